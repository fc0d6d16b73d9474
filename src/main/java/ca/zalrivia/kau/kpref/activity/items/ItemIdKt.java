package ca.zalrivia.kau.kpref.activity.items;

import kotlin.Pair;

public abstract class ItemIdKt {


    /**
     * A first of 3 and a second of 7 pack to 307. This round-trips only while the second stays within 0 to 99.
     */
    private static final int pack(Pair pair) {
        return ((Number)pair.getFirst()).intValue() * 100 + ((Number)pair.getSecond()).intValue();
    }

    private static final Pair unpack(int v) {
        return new Pair(v / 100, v % 100);
    }

    public static final int encode(Pair pair) {
        return pack(pair);
    }

    public static final Pair decode(int id) {
        return unpack(id);
    }
}
