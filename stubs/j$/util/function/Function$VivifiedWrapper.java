// Stand-in for D8's wrapper of a platform java.util.function.Function as a j$ Function.
package j$.util.function;

public final class Function$VivifiedWrapper implements Function {
    public final java.util.function.Function a;

    private Function$VivifiedWrapper(java.util.function.Function function) {
        this.a = function;
    }

    public static Function convert(java.util.function.Function function) {
        if (function == null) {
            return null;
        }
        if (function instanceof q_2) {
            return ((q_2) function).a;
        }
        return new Function$VivifiedWrapper(function);
    }

    @Override
    public Object apply(Object obj) {
        return a.apply(obj);
    }

    @Override
    public Function andThen(Function after) {
        return convert(a.andThen(q_2.a(after)));
    }

    @Override
    public Function compose(Function before) {
        return convert(a.compose(q_2.a(before)));
    }
}
