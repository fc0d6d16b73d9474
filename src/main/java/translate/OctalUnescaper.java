/*
 * Converts one octal escape, a backslash with one to three octal digits, into the single character
 * it encodes, and reports 0 when no escape starts at the index.
 */
package translate;

import java.io.IOException;
import java.io.Writer;

public class OctalUnescaper extends Translator {
    private boolean isOctalDigit(char ch) {
        return ch >= '0' && ch <= '7';
    }

    private boolean isZeroToThree(char ch) {
        return ch >= '0' && ch <= '3';
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        int remaining = input.length() - index - 1; // how many characters left, ignoring the first \
        StringBuilder builder = new StringBuilder();
        if (input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1))) {
            int next = index + 1;
            int next2 = index + 2;
            int next3 = index + 3;

            // the first octal digit is always taken; a third one only follows a first digit of 0-3
            builder.append(input.charAt(next));

            // The second digit is optional; for example, \477 keeps only 4 and 7, writes character
            // 39 and returns 3, leaving the trailing 7 as plain text.
            if (remaining > 1 && isOctalDigit(input.charAt(next2))) {
                builder.append(input.charAt(next2));
                if (remaining > 2 && isZeroToThree(input.charAt(next)) && isOctalDigit(input.charAt(next3))) {
                    builder.append(input.charAt(next3));
                }
            }

            out.write(Integer.parseInt(builder.toString(), 8));
            // Counts the backslash plus the digits consumed, so \101 writes character 65 and
            // returns 4.
            return 1 + builder.length();
        }
        return 0;
    }
}
