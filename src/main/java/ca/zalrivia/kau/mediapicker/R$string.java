/*
 * Seven int constants whose define_ names and values are the same as in the adapter, searchview
 * and ui R$string classes, so a lookup gives the same number in each.
 */
package ca.zalrivia.kau.mediapicker;

public final class R$string {
    public static final int define_AndroidIconics = 2131820690;
    public static final int define_GoogleMaterialDesignIcons = 2131820691;
    public static final int define_fastadapter = 2131820696;
    public static final int define_font_GoogleMaterial = 2131820697;
    public static final int define_processor_blink_alpha = 2131820950;
    public static final int define_processor_blink_scale = 2131820951;
    public static final int define_processor_spin = 2131820952;
}
