// Stand-in for Realm's android-adapters io.realm.RealmRecyclerViewAdapter: an adapter over a live result, redrawn after each commit when it updates itself.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final OrderedRealmCollection<T> adapterData;
    private final boolean hasAutoUpdates;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each commit redraws the whole list, whereas Realm's adapter passes fine-grained range
     * insertions, removals and changes.
     */
    private final Runnable listener = () -> handler.post(this::notifyDataSetChanged);

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        adapterData = data;
        hasAutoUpdates = autoUpdate;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).addListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeListener(listener);
        }
    }
}
