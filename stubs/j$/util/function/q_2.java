// Stand-in for D8's wrapper of a j$ Function as a platform java.util.function.Function.
package j$.util.function;

public final class q_2 implements java.util.function.Function {
    public final Function a;

    private q_2(Function function) {
        this.a = function;
    }

    public static java.util.function.Function a(Function function) {
        if (function == null) {
            return null;
        }
        if (function instanceof Function$VivifiedWrapper) {
            return ((Function$VivifiedWrapper) function).a;
        }
        return new q_2(function);
    }

    @Override
    public Object apply(Object obj) {
        return a.apply(obj);
    }
}
