/*
 * showNextPrefs takes one title id and a raw Function1 builder, and reloadByTitle takes any number
 * of title ids.
 */
package ca.zalrivia.kau.kpref.activity;

import kotlin.jvm.functions.Function1;

public interface PrefNavigator {

    void showNextPrefs(
            int titleId,
            Function1 builderFunction);

    void reloadByTitle(int... titleIds);
}
