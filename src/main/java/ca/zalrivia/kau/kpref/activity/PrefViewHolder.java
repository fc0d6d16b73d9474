/*
 * Gives access to a holder's title view, subtitle view, Context and PrefItem, with each read
 * through its own getter.
 */
package ca.zalrivia.kau.kpref.activity;

import android.content.Context;
import android.view.View;
import ca.zalrivia.kau.kpref.activity.items.PrefItem;

public interface PrefViewHolder {

    View getTitleView();

    View getSubtitleView();

    Context getContext();

    PrefItem getItem();

}
