/*
 * Adapts a java.util.function.UnaryOperator to the j$.util.function.UnaryOperator interface by
 * holding it in field a and forwarding apply, composition, equality and hashing to it.
 */
package j$.util.function;

public final class UnaryOperator$VivifiedWrapper implements UnaryOperator {
    public final java.util.function.UnaryOperator a;

    private UnaryOperator$VivifiedWrapper(java.util.function.UnaryOperator unaryOperator) {
        this.a = unaryOperator;
    }

    /**
     * Returns null for null input, and for a c0_2 argument returns that object's field a instead
     * of building a new wrapper.
     */
    public static UnaryOperator convert(java.util.function.UnaryOperator unaryOperator) {
        if (unaryOperator == null) {
            return null;
        }
        if (unaryOperator instanceof c0_2) {
            return ((c0_2) unaryOperator).a;
        }
        return new UnaryOperator$VivifiedWrapper(unaryOperator);
    }

    @Override // j$.util.function.Function
    public final Function andThen(Function function) {
        // The argument passes through q_2.a before the wrapped operator sees it, and the result
        // goes through Function$VivifiedWrapper.convert; compose does the same.
        return Function$VivifiedWrapper.convert(this.a.andThen(q_2.a(function)));
    }

    @Override // j$.util.function.Function
    public final Object apply(Object obj) {
        return this.a.apply(obj);
    }

    @Override // j$.util.function.Function
    public final Function compose(Function function) {
        return Function$VivifiedWrapper.convert(this.a.compose(q_2.a(function)));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof UnaryOperator$VivifiedWrapper) {
            obj = ((UnaryOperator$VivifiedWrapper) obj).a;
        }
        return this.a.equals(obj);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.a.hashCode();
    }
}
