/*
 * Text and accent colors pass in and out as zero-argument functions that yield an Integer, and a
 * caller gets the value by invoking one.
 */
package ca.zalrivia.kau.kpref.activity;

import kotlin.jvm.functions.Function0;

public interface ColorProvider {

    void setTextColor(Function0<Integer> textColor);

    void setAccentColor(Function0<Integer> accentColor);

    Function0<Integer> getAccentColor();

    Function0<Integer> getTextColor();
}
