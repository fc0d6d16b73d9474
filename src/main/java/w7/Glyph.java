/*
 * Holds a glyph id fixed at construction; with no equals, two Glyphs with the same id are distinct
 * objects.
 */
package w7;

import java.io.Serializable;

/**
 * One glyph of a font, known by its id.
 */
public class Glyph implements Serializable {
    private final int glyphId;

    public Glyph(int glyphId) {
        this.glyphId = glyphId;
    }

    public int getGlyphId() {
        return glyphId;
    }
}
