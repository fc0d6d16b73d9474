/*
 * Checks that getUser and getPass read the login stored as UserModel 1 in the default Realm, and
 * that getUser gives null while nothing is stored. Prefs and Realm are initialized before either
 * is read.
 */
package nl.fentaro.syntess.realmData

import io.realm.Realm
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmDataTest {

    @Test
    fun getUserGivesTheStoredLoginNameOrNull() {
        val context = RuntimeEnvironment.getApplication()
        Prefs.initialize(context, "nl.fentaro.syntess.prefs")
        // The Realm setup must run before getDefaultInstance is used below.
        initializeRealm(context)
        assertNull(getUser())
        Realm.getDefaultInstance().executeTransaction {
            it.createObject(UserModel::class.java, 1L).apply { dkcfirstName = "jan.devries"; dkcpassword = "geheim" }
        }
        assertEquals("jan.devries", getUser())
        assertEquals("geheim", getPass())
    }
}
