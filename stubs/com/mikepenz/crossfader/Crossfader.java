// Stand-in for Crossfader's Crossfader: puts a content view over a side pane that fades from a narrow (second) to a wide (first) view as it slides open.
package com.mikepenz.crossfader;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.mikepenz.crossfader.view.CrossFadeSlidingPaneLayout;

/**
 * Unlike the library class, this stub has no saveInstanceState.
 */
public class Crossfader {

    private View content;
    private View first;
    private int firstWidth;
    private View second;
    private int secondWidth;
    private boolean gmailStyleSwiping;
    private SlidingPaneLayout.PanelSlideListener panelSlideListener;
    private CrossFadeSlidingPaneLayout crossFadeSlidingPaneLayout;

    public Crossfader withContent(View content) {
        this.content = content;
        return this;
    }

    public Crossfader withFirst(View first, int width) {
        this.first = first;
        firstWidth = width;
        return this;
    }

    public Crossfader withSecond(View second, int width) {
        this.second = second;
        secondWidth = width;
        return this;
    }

    // As in Gmail: the content is not dimmed while the pane slides over.
    public Crossfader withGmailStyleSwiping() {
        gmailStyleSwiping = true;
        return this;
    }

    public Crossfader withPanelSlideListener(SlidingPaneLayout.PanelSlideListener panelSlideListener) {
        this.panelSlideListener = panelSlideListener;
        return this;
    }

    // This crossfader saves no state of its own, so there is nothing to restore.
    public Crossfader withSavedInstance(Bundle savedInstance) {
        return this;
    }

    // The pane layout takes the content's place in its parent: the side pane holds both views, the content slides beside it.
    public Crossfader build() {
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);

        crossFadeSlidingPaneLayout = new CrossFadeSlidingPaneLayout(content.getContext());
        if (gmailStyleSwiping) {
            crossFadeSlidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);
        }
        FrameLayout pane = new FrameLayout(content.getContext());
        pane.addView(detach(first), new FrameLayout.LayoutParams(firstWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        pane.addView(detach(second), new FrameLayout.LayoutParams(secondWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        crossFadeSlidingPaneLayout.addView(pane, new SlidingPaneLayout.LayoutParams(firstWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        SlidingPaneLayout.LayoutParams contentParams = new SlidingPaneLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.leftMargin = secondWidth;
        crossFadeSlidingPaneLayout.addView(content, contentParams);
        parent.addView(crossFadeSlidingPaneLayout, index, params);

        fade(0f);
        crossFadeSlidingPaneLayout.addPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                fade(slideOffset);
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelSlide(panel, slideOffset);
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                fade(1f);
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelOpened(panel);
                }
            }

            @Override
            public void onPanelClosed(View panel) {
                fade(0f);
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelClosed(panel);
                }
            }
        });
        return this;
    }

    public CrossFadeSlidingPaneLayout getCrossFadeSlidingPaneLayout() {
        return crossFadeSlidingPaneLayout;
    }

    public boolean isCrossFaded() {
        return crossFadeSlidingPaneLayout.isOpen();
    }

    public void crossFade() {
        if (isCrossFaded()) {
            crossFadeSlidingPaneLayout.closePane();
        } else {
            crossFadeSlidingPaneLayout.openPane();
        }
    }

    private void fade(float openness) {
        first.setAlpha(openness);
        second.setAlpha(1f - openness);
        first.setVisibility(openness > 0f ? View.VISIBLE : View.GONE);
        second.setVisibility(openness < 1f ? View.VISIBLE : View.GONE);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
