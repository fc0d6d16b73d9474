/*
 * Callers move on by the returned count; hexDigits maps a value from 0 to 15 to its uppercase
 * digit, so 10 gives 'A'.
 */
package translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates the text at an index of the input to the writer.
 */
public abstract class Translator {
    static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Returns how many code points of the input were consumed; 0 leaves the index to others.
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;
}
