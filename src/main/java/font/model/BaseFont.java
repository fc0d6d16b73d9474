/*
 * Abstract base that holds a font's name, subset flag, glyph lookup tables and three shared
 * descriptor objects. Its protected setters forward values into the FontMetrics or FontDetails
 * instances, so a subclass fills in a font by calling them while it loads. Glyphs live in two
 * maps, one keyed by character code and one by glyph id, and callers read them through
 * getGlyphByCode and getGlyphById. The metrics and attributes objects exist from construction, but
 * details starts null, so a subclass must assign it before calling any setter that writes to it.
 */
package font.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import w7.Glyph;

public abstract class BaseFont implements Serializable {
    protected int fontType;
    protected String fontName;
    protected boolean subset;
    protected FontDetails details;
    /**
     * Raw maps with boxed int keys; the lookups box their int argument to Integer, so entries must
     * be stored with Integer keys to be found.
     */
    protected Map glyphsById = new HashMap<>();
    protected Map glyphsByCode = new HashMap<>();
    protected FontMetrics metrics = new FontMetrics();
    protected FontAttributes attributes = new FontAttributes();
    protected String encoding = "FontSpecific";

    // Removes a trailing ",Bold", ",Italic" or ",BoldItalic" from a font name.
    static String stripStyleSuffix(String s) {
        if (s == null) {
            return null;
        }
        // A name ending in ",BoldItalic" does not end in ",Bold", so the check order does not
        // matter; for example "Arial,BoldItalic" drops 11 characters and becomes "Arial".
        if (s.endsWith(",Bold")) {
            return s.substring(0, s.length() - 5);
        }
        if (s.endsWith(",Italic")) {
            return s.substring(0, s.length() - 7);
        }
        return s.endsWith(",BoldItalic") ? s.substring(0, s.length() - 11) : s;
    }

    protected void setUnderlineThickness(int thickness) {
        metrics.setUnderlineThickness(thickness);
    }

    // Makes the glyph for the space character also reachable by its glyph id.
    protected void registerSpaceGlyph() {
        // Key 32 is the space character code; if nothing is mapped to it, the id map is left
        // unchanged, so call this after glyphsByCode is filled.
        Glyph space = (Glyph) glyphsByCode.get(32);
        if (space != null) {
            glyphsById.put(space.getGlyphId(), space);
        }
    }

    public FontAttributes getAttributes() {
        return attributes;
    }

    public FontMetrics getMetrics() {
        return metrics;
    }

    public FontDetails getDetails() {
        return details;
    }

    public Glyph getGlyphByCode(int code) {
        return (Glyph) this.glyphsByCode.get(code);
    }

    public Glyph getGlyphById(int id) {
        return (Glyph) glyphsById.get(id);
    }

    public String getFontName() {
        return fontName;
    }

    public boolean isSubset() {
        return subset;
    }

    /**
     * The array must hold at least four values; they are stored as given, without the units-per-em
     * scaling that FontMetrics.setFontBBoxScaled applies.
     */
    protected void setFontBBox(int[] bbox) {
        metrics.setFontBBox(bbox[0], bbox[1], bbox[2], bbox[3]);
    }

    /**
     * Bit value 1 is the bit that FontDetails.isBold reads; the other bits are kept, so flags 3
     * with bold false become 2 and italic stays set.
     */
    protected void setBold(boolean bold) {
        if (bold) {
            FontDetails fontDetails = details;
            fontDetails.setFlags(fontDetails.getFlags() | 1);
        } else {
            FontDetails fontDetails = details;
            fontDetails.setFlags(fontDetails.getFlags() & ~1);
        }
    }

    protected void setCapHeight(int capHeight) {
        metrics.setCapHeight(capHeight);
    }

    protected void setFixedPitch(boolean fixedPitch) {
        metrics.setFixedPitch(fixedPitch);
    }

    protected void setNameTable(String name) {
        details.setNameTable(name);
    }

    /**
     * The family name becomes the style names as a single row only when no style names were set,
     * so an explicit table set earlier is preserved.
     */
    protected void setFamilyName(String familyName) {
        details.setFamilyName(familyName);
        if (details.getStyleNames() == null) {
            details.setStyleNames(familyName);
        }
    }

    protected void setStyle(String style) {
        details.setStyle(style);
    }

    @Override
    public String toString() {
        String s = getDetails().getFamilyName();
        // Falls back to Object's identity string when the family name is null or empty.
        return s == null || s.length() <= 0 ? super.toString() : s;
    }

    protected void setWeight(int weight) {
        details.setWeight(weight);
    }

    /**
     * The int angle is widened to the float that FontMetrics stores.
     */
    protected void setItalicAngle(int italicAngle) {
        metrics.setItalicAngle(italicAngle);
    }

    protected void setFlagsExtra(int flags) {
        metrics.setFlagsExtra(flags);
    }

    protected void setGapWidth(int gapWidth) {
        metrics.setGapWidth(gapWidth);
    }

    protected void setAscent(int ascent) {
        metrics.setAscent(ascent);
    }

    protected void setDescent(int descent) {
        metrics.setDescent(descent);
    }

    public abstract int getType();
}
