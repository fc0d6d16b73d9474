/*
 * Int constants: the seven define_ entries, whose names and values match those in the adapter,
 * mediapicker, searchview and ui classes, plus one string_ entry.
 */
package ca.zalrivia.kau.kpref.activity;

public final class R$string {
    public static final int define_AndroidIconics = 2131820690;
    public static final int define_GoogleMaterialDesignIcons = 2131820691;
    public static final int define_fastadapter = 2131820696;
    public static final int define_font_GoogleMaterial = 2131820697;
    public static final int define_processor_blink_alpha = 2131820950;
    public static final int define_processor_blink_scale = 2131820951;
    public static final int define_processor_spin = 2131820952;
    /**
     * This is the only constant here outside the shared define_ set.
     */
    public static final int string_7f1102f8 = 2131821304;
}
