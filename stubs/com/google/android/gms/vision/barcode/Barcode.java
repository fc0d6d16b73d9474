// Stand-in for Play services vision's Barcode: what one barcode reads.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public String displayValue;
    public Email email;

    public static class Email {
        public String address;
    }
}
