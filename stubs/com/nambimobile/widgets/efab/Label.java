// Stand-in for efab's Label: the text shown beside a FabOption.
package com.nambimobile.widgets.efab;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class Label extends AppCompatTextView {

    private long hiddenToVisibleAnimationDurationMs = 75;
    private long visibleToHiddenAnimationDurationMs = 50;

    public Label(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setLabelText(CharSequence text) {
        setText(text);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }

    public void setLabelBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setHiddenToVisibleAnimationDurationMs(long durationMs) {
        hiddenToVisibleAnimationDurationMs = durationMs;
    }

    public void setVisibleToHiddenAnimationDurationMs(long durationMs) {
        visibleToHiddenAnimationDurationMs = durationMs;
    }

    void setOpen(boolean open) {
        if (getParent() != null) {
            ExpandableFab.fade(this, open, 1f, open ? hiddenToVisibleAnimationDurationMs : visibleToHiddenAnimationDurationMs);
        }
    }
}
