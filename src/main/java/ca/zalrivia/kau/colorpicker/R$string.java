/*
 * Twelve int constants: six define_ entries, which match the values in the other R$string classes,
 * but with no define_fastadapter, plus six string_ entries.
 */
package ca.zalrivia.kau.colorpicker;

public final class R$string {
    public static final int define_AndroidIconics  = 2131820690;
    public static final int define_GoogleMaterialDesignIcons  = 2131820691;
    public static final int define_font_GoogleMaterial  = 2131820697;
    public static final int define_processor_blink_alpha  = 2131820950;
    public static final int define_processor_blink_scale  = 2131820951;
    public static final int define_processor_spin  = 2131820952;
    /**
     * The six string_ constants appear only in this class among those shown, with values rising
     * from 2131821254 to 2131821284.
     */
    public static final int string_7f1102c6  = 2131821254;
    public static final int string_7f1102c9  = 2131821257;
    public static final int string_7f1102ce  = 2131821262;
    public static final int string_7f1102d2  = 2131821266;
    public static final int string_7f1102e3  = 2131821283;
    public static final int string_7f1102e4  = 2131821284;
}
