// Stand-in for efab's ExpandableFab: a button with a plus that opens and shuts the FabOptions and the Overlay that share its parent.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

public class ExpandableFab extends FloatingActionButton {

    private static final long CLOSING_ANIMATION_DURATION_MS = 250;

    private long openingAnimationDurationMs = 250;
    private boolean open;

    public ExpandableFab(Context context) {
        this(context, null);
    }

    public ExpandableFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon keeps its own colour, not the theme's colorOnSecondary.
        setImageTintList(null);
        setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_add).color(Color.WHITE).sizeDp(24));
        super.setOnClickListener(v -> setOpen(!open));
    }

    public void setOpeningAnimationDurationMs(long openingAnimationDurationMs) {
        this.openingAnimationDurationMs = openingAnimationDurationMs;
    }

    void setOpen(boolean open) {
        this.open = open;
        long duration = open ? openingAnimationDurationMs : CLOSING_ANIMATION_DURATION_MS;
        animate().rotation(open ? 45f : 0f).setDuration(duration).start();
        // Any parent works here, and every FabOption and Overlay under it is toggled; in efab
        // these views sit in an ExpandableFabLayout, which lays the options out by the fab.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof FabOption) {
                ((FabOption) child).setOpen(open);
            } else if (child instanceof Overlay) {
                ((Overlay) child).setOpen(open, this, duration);
            }
        }
    }

    // Fades a view in to the given alpha, or out and then away.
    static void fade(View view, boolean in, float alpha, long durationMs) {
        view.animate().cancel();
        if (in) {
            view.setAlpha(0f);
            view.setVisibility(VISIBLE);
            view.animate().alpha(alpha).setDuration(durationMs).start();
        } else {
            view.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> view.setVisibility(GONE)).start();
        }
    }
}
