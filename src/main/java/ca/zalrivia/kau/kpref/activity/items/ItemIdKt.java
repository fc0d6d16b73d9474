package ca.zalrivia.kau.kpref.activity.items;

import xb.IntPair;

public abstract class ItemIdKt {


    /**
     * d() 3 and e() 7 pack to 307. This round-trips only while e() stays within 0 to 99.
     */
    private static final int pack(IntPair pair) {
        return ((Number)pair.d()).intValue() * 100 + ((Number)pair.e()).intValue();
    }

    private static final IntPair unpack(int v) {
        return new IntPair(v / 100, v % 100);
    }

    public static final int encode(IntPair pair) {
        return pack(pair);
    }

    public static final IntPair decode(int id) {
        return unpack(id);
    }
}
