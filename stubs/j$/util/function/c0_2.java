// Stand-in for D8's wrapper of a j$ UnaryOperator as a platform java.util.function.UnaryOperator.
package j$.util.function;

public final class c0_2 implements java.util.function.UnaryOperator {
    public final UnaryOperator a;

    public c0_2(UnaryOperator unaryOperator) {
        this.a = unaryOperator;
    }

    @Override
    public Object apply(Object obj) {
        return a.apply(obj);
    }
}
