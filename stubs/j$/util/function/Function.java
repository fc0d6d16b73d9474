// Stand-in for D8's desugared java.util.function.Function (its j$ name).
package j$.util.function;

public interface Function {
    Object apply(Object obj);

    Function andThen(Function after);

    Function compose(Function before);
}
