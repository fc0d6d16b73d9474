/*
 * Declares the four callbacks an implementer supplies: the RecyclerView in use, a factory that
 * builds an item view from the previous holder, the parent and a view type, and hooks to bind and
 * unbind a holder at a position.
 */
package ca.zalrivia.kau.about;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Delegate to render about screen
 */

public interface AboutRecyclerDelegate {


    RecyclerView getRecyclerView();

    void bindItem(AboutItemHolder aboutItemHolder, int position);

    void unbindItem(AboutItemHolder aboutItemHolder, int position);

    View createItemView(AboutItemHolder lastHolder, ViewGroup viewParent, int viewType);
}
