// Stand-in for efab's FabOption: a button shown, with its label beside it, while its ExpandableFab is open; a tap shuts the fab.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabOption extends FloatingActionButton {

    private final Label label;
    private long openingAnimationDurationMs = 125;
    private long closingAnimationDurationMs = 75;

    public FabOption(Context context) {
        this(context, null);
    }

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new Label(context);
        // The icon keeps the colour it is given, not the theme's colorOnSecondary.
        setImageTintList(null);
        setVisibility(GONE);
    }

    public Label getLabel() {
        return label;
    }

    public void setFabOptionIcon(Drawable fabOptionIcon) {
        setImageDrawable(fabOptionIcon);
    }

    public void setOpeningAnimationDurationMs(long openingAnimationDurationMs) {
        this.openingAnimationDurationMs = openingAnimationDurationMs;
    }

    public void setClosingAnimationDurationMs(long closingAnimationDurationMs) {
        this.closingAnimationDurationMs = closingAnimationDurationMs;
    }

    // A chosen option shuts its fab, with the options and the overlay.
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ExpandableFab) {
                ((ExpandableFab) parent.getChildAt(i)).setOpen(false);
            }
        }
        return handled;
    }

    void setOpen(boolean open) {
        ExpandableFab.fade(this, open, 1f, open ? openingAnimationDurationMs : closingAnimationDurationMs);
        if (label.getParent() == null && label.getText().length() > 0) {
            ((ViewGroup) getParent()).addView(label, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        label.setOpen(open);
        // Once laid out, the label sits left of this option, centred on it.
        label.post(() -> {
            label.setX(getX() - label.getWidth() - getWidth() / 4f);
            label.setY(getY() + (getHeight() - label.getHeight()) / 2f);
        });
    }
}
