/*
 * Rebuilds full.ids from one snapshot. The list is cleared, then each child key is added in
 * snapshot order, so an empty snapshot leaves it empty.
 */
package nl.fentaro.syntess.koudemapfirebase

import android.util.Log

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class IdsValueListener(private val full: KoudeActivityFull) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {

        full.ids.clear()
        for (data in dataSnapshot.children) {
            full.ids.add(data.key!!)
            Log.e("dataSnapshot1", full.ids.toString())

        }
    }

    /**
     * Errors are ignored, and full.ids keeps its previous contents.
     */
    override fun onCancelled(databaseError: DatabaseError) {}
}
