/*
 * Reads the code point at the index, a surrogate pair counting as one, and reports 1 consumed when
 * the subclass handled it, else 0.
 */
package translate;

import java.io.IOException;
import java.io.Writer;

/**
 * A translator that handles one code point at a time.
 */
public abstract class CodePointTranslator extends Translator {

    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException {
        return translate(Character.codePointAt(input, index), out) ? 1 : 0;
    }

    public abstract boolean translate(int codePoint, Writer out) throws IOException;
}
