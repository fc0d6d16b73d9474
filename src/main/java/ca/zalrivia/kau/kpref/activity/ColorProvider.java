package ca.zalrivia.kau.kpref.activity;

import hc.Color;

/**
 * ColorHolder's getters return exactly the value last passed to the matching setter.
 */
public interface ColorProvider {

    void setTextColor(Color textColor);

    void setAccentColor(Color accentColor);

    Color getAccentColor();

    Color getTextColor();
}
