/*
 * Holds a font's measurements expressed in a 1000-unit em. Most setters multiply the raw value by
 * scale and truncate it to int, so setUnitsPerEm must run before them; a value set earlier keeps
 * the old scale and is not rescaled. Flags, default width, glyph count, italic angle, fixed pitch,
 * gap width, glyph indexes and setFontBBox store values unchanged. The field defaults describe a
 * generic 1000-unit font until a loader overwrites them. getFontBBox returns the internal array
 * itself, so writes into it change these metrics.
 */
package font.model;

import java.io.Serializable;

public class FontMetrics implements Serializable {
    private int maxY;
    private int xHeight;
    private float italicAngle;
    private int glyphCount;
    private boolean fixedPitch;
    private int flags;
    private int stemV;
    private int stemH;
    private int minY;
    private int minX;
    private int avgWidth;
    private int[] glyphIndexes;
    private int maxX;
    private int spaceWidth;
    private int maxWidth;
    private int leading;
    /**
     * Default cap height in 1000-unit em space, used until setCapHeight overrides it.
     */
    private int capHeight = 700;
    // Factor that converts font units to a 1000-unit em.
    protected float scale = 1.0f;
    private int unitsPerEm = 1000;
    private int ascent = 800;
    private int descent = -200;
    private int underlineThickness = 0;
    private int defaultWidth = 50;
    /**
     * One array shared by both bounding-box setters, which overwrite its four slots in place; the
     * order is minimum x, minimum y, maximum x, maximum y.
     */
    private int[] fontBBox = {-50, -200, 1000, 900};
    private int underlinePosition = -100;
    private int flagsExtra = 0;
    private int gapWidth = 80;

    protected void setStemV(int stem) {
        // The int cast truncates toward zero; with 2048 units per em, a stem of 100 gives 48.828
        // and is stored as 48.
        this.stemV = (int) (stem * this.scale);
    }

    protected void setStemH(int stem) {
        this.stemH = (int) (stem * this.scale);
    }

    protected void setLeading(int leading) {
        this.leading = (int) (leading * this.scale);
    }

    protected void setSpaceWidth(int spaceWidth) {
        this.spaceWidth = (int) (spaceWidth * this.scale);
    }

    protected void setMaxWidth(int width) {
        this.maxWidth = (int) (width * this.scale);
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    protected void setAscent(int ascent) {
        this.ascent = (int) (ascent * this.scale);
    }

    protected void setDescent(int descent) {
        // Truncation toward zero also applies to negative values: a descent of -434 at 2048 units
        // per em gives -211.91 and is stored as -211.
        this.descent = (int) (descent * this.scale);
    }

    protected void setUnderlinePosition(int pos) {
        this.underlinePosition = (int) (pos * this.scale);
    }

    protected void setDefaultWidth(int dw) {
        // Unlike most size setters, the default width is stored as given, without scaling.
        this.defaultWidth = dw;
    }

    protected void setUnitsPerEm(int unitsPerEm) {
        // The raw units-per-em is kept for getUnitsPerEm, while scale holds the factor the other
        // setters use.
        this.unitsPerEm = unitsPerEm;
        // With 2048 units per em the scale is about 0.488, so an ascent of 1638 is stored as 799.
        this.scale = 1000.0f / unitsPerEm;
    }

    protected void setMinX(int minX) {
        this.minX = (int) (minX * this.scale);
    }

    protected void setMinY(int minY) {
        this.minY = (int) (minY * this.scale);
    }

    protected void setUnderlineThickness(int ut) {
        this.underlineThickness = (int) (ut * this.scale);
    }

    /**
     * Each float corner is scaled and then truncated, unlike setFontBBox, which stores ints as
     * given.
     */
    protected void setFontBBoxScaled(float x1, float y1, float x2, float y2) {
        this.fontBBox[0] = (int) (x1 * this.scale);
        this.fontBBox[1] = (int) (y1 * this.scale);
        this.fontBBox[2] = (int) (x2 * this.scale);
        this.fontBBox[3] = (int) (y2 * this.scale);
    }

    public int[] getFontBBox() {
        return this.fontBBox;
    }

    public int getCapHeight() {
        return this.capHeight;
    }

    public float getItalicAngle() {
        return this.italicAngle;
    }

    public int getGlyphCount() {
        return this.glyphCount;
    }

    public int getFlagsExtra() {
        return this.flagsExtra;
    }

    public int getGapWidth() {
        return this.gapWidth;
    }

    public int getAscent() {
        return this.ascent;
    }

    public int getDescent() {
        return this.descent;
    }

    public int getUnitsPerEm() {
        return this.unitsPerEm;
    }

    public int getMinX() {
        return this.minX;
    }

    public int getMinY() {
        return this.minY;
    }

    public int getUnderlineThickness() {
        return this.underlineThickness;
    }

    public boolean isFixedPitch() {
        return this.fixedPitch;
    }

    protected void setMaxX(int maxX) {
        this.maxX = (int) (maxX * this.scale);
    }

    protected void setMaxY(int maxY) {
        this.maxY = (int) (maxY * this.scale);
    }

    /**
     * Public and unscaled: the values must already be in 1000-unit em space, as
     * BaseFont.setFontBBox passes them.
     */
    public void setFontBBox(int x1, int y1, int x2, int y2) {
        this.fontBBox[0] = x1;
        this.fontBBox[1] = y1;
        this.fontBBox[2] = x2;
        this.fontBBox[3] = y2;
    }

    protected void setCapHeight(int capHeight) {
        this.capHeight = (int) (capHeight * this.scale);
    }

    protected void setXHeight(int xHeight) {
        this.xHeight = (int) (xHeight * this.scale);
    }

    /**
     * Stores the caller's array reference, not a copy.
     */
    protected void setGlyphIndexes(int[] indexes) {
        this.glyphIndexes = indexes;
    }

    protected void setFixedPitch(boolean fixedPitch) {
        this.fixedPitch = fixedPitch;
    }

    protected void setItalicAngle(float italicAngle) {
        this.italicAngle = italicAngle;
    }

    protected void setAvgWidth(int avgWidth) {
        this.avgWidth = (int) (avgWidth * this.scale);
    }

    protected void setGlyphCount(int gc) {
        this.glyphCount = gc;
    }

    protected void setFlagsExtra(int flags) {
        this.flagsExtra = flags;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }
}
