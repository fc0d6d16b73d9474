/*
 * GridLayoutManager subclass that overrides getExtraLayoutSpace and builds its parent through the
 * four-argument constructor, which takes a context, span count, orientation and reverse-layout
 * flag.
 */
package ca.zalrivia.kau.mediapicker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaPickerCore$initializeRecycler$$inlined$apply$lambda$1 extends GridLayoutManager {
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        throw null;
    }

    /**
     * The constructor is protected, so only subclasses or this package can create instances.
     */
    protected MediaPickerCore$initializeRecycler$$inlined$apply$lambda$1() {
        super((Context)null, (int)0, (int)0, (boolean)false);
    }
}
