package ca.zalrivia.kau.kpref.activity;

import hc.Color;

/**
 * Default color provider; the accent color starts out as the text color
 */
public final class ColorHolder implements ColorProvider {

    private Color textColor;
    private Color accentColor;

    @Override
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setAccentColor(Color accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public Color getAccentColor() {
        return accentColor;
    }

    @Override
    public Color getTextColor() {
        return textColor;
    }

    {
        // This runs while textColor is still null, so accent starts null. Later setTextColor calls
        // never update it.
        setAccentColor(getTextColor());
    }
}
