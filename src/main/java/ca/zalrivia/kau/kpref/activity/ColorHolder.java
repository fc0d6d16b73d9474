package ca.zalrivia.kau.kpref.activity;

import kotlin.jvm.functions.Function0;

/**
 * Default color provider; the accent color starts out as the text color
 */
public final class ColorHolder implements ColorProvider {

    private Function0<Integer> textColor;
    private Function0<Integer> accentColor;

    @Override
    public void setTextColor(Function0<Integer> textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setAccentColor(Function0<Integer> accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public Function0<Integer> getAccentColor() {
        return accentColor;
    }

    @Override
    public Function0<Integer> getTextColor() {
        return textColor;
    }

    {
        // Accent follows the current text color until it is set explicitly.
        setAccentColor(() -> getTextColor().invoke());
    }
}
