/*
 * Writes a total weight under Users/currentUserID/Flessen/getFlesnr/childKey for each child of a
 * delivered snapshot, changing only the totalegewicht field.
 */
package nl.fentaro.syntess.koudemapfirebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class FlesTotaalListener(private val gewicht : String, private val activity: KoudeActivityFull) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        for (ds in dataSnapshot.children) {
            val post_key = ds.key
            val hashMap: HashMap<String, Any> =
                    HashMap()
            // For example, "1,25" becomes the string "1.25", and no numeric parsing takes place.
            hashMap["totalegewicht"] = gewicht.replace(",", ".")
            // Null currentUserID, getFlesnr or key throw through !!, while a null RootRef silently
            // skips the update.
            activity.RootRef
                ?.child("Users")
                ?.child(activity.currentUserID!!)
                ?.child("Flessen")
                ?.child(activity.getFlesnr!!)
                ?.child(post_key!!)
                ?.updateChildren(hashMap)
        }
    }

    /**
     * Rethrowing makes a cancelled read an uncaught exception.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        throw databaseError.toException()
    }
}
