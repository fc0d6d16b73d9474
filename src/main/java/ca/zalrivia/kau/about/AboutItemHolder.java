/*
 * Wraps the view of one about-list row as a RecyclerView holder, adding no state or behaviour.
 */
package ca.zalrivia.kau.about;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view of one item of the about screen.
 */
public class AboutItemHolder extends RecyclerView.ViewHolder {

    public AboutItemHolder(View itemView) {
        super(itemView);
    }
}
