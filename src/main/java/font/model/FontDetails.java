/*
 * Mutable, serializable record of a font's naming and style data: family name, name tables,
 * weight, style, embedding and a flags word whose low two bits mean bold and italic. Name tables
 * are arrays of string rows. The single-string setters wrap their value as one row with three
 * empty leading columns and the value in the fourth. The entries map holds lists of string-array
 * rows per id, which getEntryRows copies into a two-dimensional array. Most setters are protected,
 * so only package classes and subclasses fill it in.
 */
package font.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import v7.FontWeights;

public class FontDetails implements Serializable {
    protected Map entries;
    private boolean embedded;
    private String[][] nameTable;
    private String[][] styleNames;
    /**
     * Defaults of weight 400 and style "Normal" stand until a loader overrides them.
     */
    private int weight = 400;
    private String style = "Normal";
    private String[][] altNames;
    private String displayName = "";
    private String familyName;
    private String fontName;
    private int flags;

    /**
     * Copies row references into a new outer array; each list element must be a String[],
     * otherwise the cast throws ClassCastException.
     */
    private String[][] toRows(List rows) {
        String[][] dest = new String[rows.size()][];
        for (int i = 0; i < rows.size(); i++) {
            dest[i] = (String[]) rows.get(i);
        }
        return dest;
    }

    public boolean isEmbedded() {
        return this.embedded;
    }

    public String[][] getNameTable() {
        return this.nameTable;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public int getWeight() {
        return this.weight;
    }

    public String[][] getStyleNames() {
        return this.styleNames;
    }

    protected int getFlags() {
        return this.flags;
    }

    /**
     * Needs setEntries to have been called first; returns null rather than an empty array when the
     * id has no list or an empty list.
     */
    public String[][] getEntryRows(int id) {
        List l = (List) this.entries.get(id);
        if (l == null || l.size() <= 0) {
            return null;
        }
        return toRows(l);
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public boolean isBold() {
        // Bit value 1 is the bold bit that BaseFont.setBold sets and clears.
        return (this.flags & 1) != 0;
    }

    public boolean isItalic() {
        // Bit value 2 marks italic; nothing in BaseFont sets it.
        return (this.flags & 2) != 0;
    }

    protected void setEntries(Map entries) {
        this.entries = entries;
    }

    protected void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    protected void setFontName(String fontName) {
        this.fontName = fontName;
    }

    protected void setNameTable(String table) {
        // Three empty columns come before the value, matching the row shape that
        // setStyleNames(String) also builds.
        this.nameTable = new String[][]{{"", "", "", table}};
    }

    protected void setNameTable(String[][] table) {
        this.nameTable = table;
    }

    protected void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    protected void setStyle(String style) {
        this.style = style;
    }

    protected void setWeight(int weight) {
        // The value kept is whatever FontWeights.normalizeWeight returns, so getWeight may differ
        // from the argument.
        this.weight = FontWeights.normalizeWeight(weight);
    }

    protected void setStyleNames(String styleNames) {
        this.styleNames = new String[][]{{"", "", "", styleNames}};
    }

    protected void setStyleNames(String[][] styleNames) {
        this.styleNames = styleNames;
    }

    protected void setFlags(int flags) {
        this.flags = flags;
    }

    protected void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    protected void setAltNames(String[][] altNames) {
        this.altNames = altNames;
    }

    @Override
    public String toString() {
        String s = getFamilyName();
        if (s != null && s.length() > 0) {
            return s;
        }
        return super.toString();
    }
}
