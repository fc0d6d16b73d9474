// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter over the children of a query, kept up to date while listening.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> snapshots = new ArrayList<>();

    private final ChildEventListener listener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int at = indexOf(previousChildName) + 1;
            snapshots.add(at, snapshot);
            notifyItemInserted(at);
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int at = indexOf(snapshot.getKey());
            snapshots.set(at, snapshot);
            notifyItemChanged(at);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int at = indexOf(snapshot.getKey());
            snapshots.remove(at);
            notifyItemRemoved(at);
        }

        // Moves are dropped here, so rows keep their old order, while FirebaseUI moves the row and
        // tells the adapter.
        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }

        // Errors go nowhere here, while FirebaseUI passes them to the adapter's onError.
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addChildEventListener(listener);
    }

    /** Stops the updates and empties the rows until listening starts again. */
    public void stopListening() {
        options.query.removeEventListener(listener);
        snapshots.clear();
        notifyDataSetChanged();
    }

    /** Read from the row's latest snapshot when the row is bound. */
    public T getItem(int position) {
        return snapshots.get(position).getValue(options.modelClass);
    }

    public DatabaseReference getRef(int position) {
        return snapshots.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) if (snapshots.get(i).getKey().equals(key)) return i;
        return -1;
    }
}
