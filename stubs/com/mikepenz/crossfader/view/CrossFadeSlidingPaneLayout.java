// Stand-in for Crossfader's CrossFadeSlidingPaneLayout: the sliding pane layout a Crossfader builds.
package com.mikepenz.crossfader.view;

import android.content.Context;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class CrossFadeSlidingPaneLayout extends SlidingPaneLayout {

    public CrossFadeSlidingPaneLayout(Context context) {
        super(context);
    }
}
