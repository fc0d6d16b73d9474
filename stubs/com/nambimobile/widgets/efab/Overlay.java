// Stand-in for efab's Overlay: a screen shown behind an open ExpandableFab; a tap on it shuts the fab.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Overlay extends View {

    private float overlayAlpha = 1f;

    public Overlay(Context context) {
        this(context, null);
    }

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOverlayAlpha(float overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
    }

    void setOpen(boolean open, ExpandableFab fab, long durationMs) {
        setOnClickListener(open ? v -> fab.setOpen(false) : null);
        ExpandableFab.fade(this, open, overlayAlpha, durationMs);
    }
}
