/*
 * Base for translators that process the whole input in one call to translateInput and so accept
 * only a start index of 0.
 */
package translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates the entire input at once.
 */
abstract class WholeInputTranslator extends Translator {
    private String getClassName() {
        final Class<?> clz = getClass();
        return clz.isAnonymousClass() ? clz.getName() : clz.getSimpleName();
    }

    @Override
    public int translate(final CharSequence input, final int index, final Writer out)
            throws IOException {
        if (index != 0) {
            throw new IllegalArgumentException(getClassName() + ".translate(final CharSequence input, final int index, "
                    + "final Writer out) can not handle a non-zero index.");
        }
        translateInput(input, out);
        // Reports every code point as consumed; for example, input of a letter followed by one
        // supplementary character returns 2, though it is 3 chars long.
        return Character.codePointCount(input, index, input.length());
    }

    abstract void translateInput(CharSequence input, Writer out) throws IOException;
}
