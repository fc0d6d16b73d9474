// Stand-in for D8's desugared java.util.function.UnaryOperator (its j$ name).
package j$.util.function;

public interface UnaryOperator extends Function {
}
