package translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates codepoints to their Unicode escaped value.
 */
public abstract class UnicodeEscaper extends CodePointTranslator {
    private final int below;
    private final int above;
    private final boolean between;

    /**
     * Constructs a UnicodeEscaper for the specified range. The <code>below</code> and <code>above</code>
     * boundaries are inclusive when <code>between</code> is <code>true</code> and exclusive when it is <code>false</code>.
     */
    protected UnicodeEscaper(int below, int above, boolean between) {
        this.below = below;
        this.above = above;
        this.between = between;
    }

    @Override
    public boolean translate(int codepoint, Writer out) throws IOException {
        // The two modes are exact opposites: when between is true only the range is escaped, and
        // when it is false everything outside the range is escaped.
        if (between) {
            if (codepoint < below || codepoint > above) {
                return false;
            }
        } else {
            if (codepoint >= below && codepoint <= above) {
                return false;
            }
        }

        // Four hex digits cannot hold a value above 0xffff, so subclasses choose the form for
        // those.
        if (codepoint > 0xffff) {
            out.write(toUtf16Escape(codepoint));
        } else {
            out.write("\\u");
            out.write(Translator.hexDigits[(codepoint >> 12) & 15]);
            out.write(Translator.hexDigits[(codepoint >> 8) & 15]);
            out.write(Translator.hexDigits[(codepoint >> 4) & 15]);
            out.write(Translator.hexDigits[codepoint & 15]);
        }
        return true;
    }

    /**
     * Escapes a codepoint above 0xffff.
     *
     * @param codepoint a Unicode code point
     * @return the escaped form of the given codepoint
     */
    protected abstract String toUtf16Escape(final int codepoint);

}
