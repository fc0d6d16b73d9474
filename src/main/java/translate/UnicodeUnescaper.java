/*
 * Decodes one Unicode escape at the given index into a single char and returns how many input
 * chars it consumed, or 0 when no escape starts there.
 */
package translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates escaped Unicode values: a backslash, one or more 'u's, an optional '+' and four hex digits.
 */
public class UnicodeUnescaper extends Translator {
    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        if (input.charAt(index) == '\\') {
            if (index + 1 < input.length() && input.charAt(index + 1) == 'u') {
                // count the u's
                int i = 2;
                while (index + i < input.length() && input.charAt(index + i) == 'u') {
                    i++;
                }
                // At most one plus sign is skipped after the run of u's.
                if (index + i < input.length() && input.charAt(index + i) == '+') {
                    i++;
                }
                // Exactly four chars are read; if fewer remain, the escape is rejected instead of
                // returning 0.
                if (index + i + 4 <= input.length()) {
                    // Get 4 hex digits
                    CharSequence unicode = input.subSequence(index + i, index + i + 4);
                    try {
                        // Non-hex chars among the four make parseInt fail, which is rethrown as
                        // IllegalArgumentException with the offending text.
                        out.write((char) Integer.parseInt(unicode.toString(), 16));
                    } catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException(
                                "Unable to parse unicode value: " + unicode, nfe);
                    }
                    return i + 4;
                } else {
                    throw new IllegalArgumentException(
                            "Less than 4 hex digits in unicode value: '"
                                    + input.subSequence(index, input.length())
                                    + "' due to end of CharSequence");
                }
            }
        }
        return 0;
    }
}
