package translate;

import java.io.Writer;

/**
 * Claims surrogate code points (0xD800 - 0xDFFF) without writing anything, so they are dropped.
 */
public class SurrogateRangeMatcher extends CodePointTranslator {
    @Override
    public boolean translate(int codePoint, Writer out) {
        // Returning true with no output marks the code point as handled, so it is dropped.
        return (codePoint >= Character.MIN_SURROGATE && codePoint <= Character.MAX_SURROGATE);
    }
}
