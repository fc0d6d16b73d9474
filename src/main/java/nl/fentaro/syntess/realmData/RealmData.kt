/*
 * Keeps a single Realm database set up and exposes helpers that work on it and on the app's
 * Firebase and file data. initializeRealm must run first, since the other Realm helpers open the
 * default instance it configures and store it in the shared top-level realm. The profile helpers
 * look up a UserModel by id, change one field in a transaction and push the new value into the
 * Material Drawer header. retrieveUserImage copies the Firebase image into Prefs, and the JSON
 * helpers write and read one fixed text file.
 */
package nl.fentaro.syntess.realmData

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

import kotlin.properties.Delegates

import com.mikepenz.materialdrawer.AccountHeader

import com.mikepenz.materialdrawer.model.ProfileDrawerItem

import nl.fentaro.syntess.R
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.reStart

import ca.zalrivia.kau.utils.runOnUiThread

/**
 * Reading this before any function has assigned it throws IllegalStateException. Each Realm helper
 * below replaces it with a fresh default instance.
 */
var realm: Realm by Delegates.notNull()
var profilePic: String? = null

//functions realmConfiguration
fun Context.initializeRealm() {
    // Realm must be initialised before a configuration can be built or used.
    Realm.init(this)
    val builder = RealmConfiguration.Builder()
    // A schema change wipes the stored data instead of migrating it.
    builder.deleteRealmIfMigrationNeeded()
    builder.directory(getRealmPath(this))
    builder.name(Prefs.dkcRealmName)
    // This lets the helpers below run their transactions on the main thread.
    builder.allowWritesOnUiThread(true)
    builder.compactOnLaunch()
    // Every later Realm.getDefaultInstance() call uses this configuration, which is why
    // initializeRealm has to run before them.
    Realm.setDefaultConfiguration(builder.build())
}

/**
 * Returns the app-specific external files directory. The !! throws NullPointerException when that
 * directory is unavailable.
 */
fun getRealmPath(context: Context): File {
    val file: File
    val state: String = Environment.getExternalStorageState()
    file = if (Environment.MEDIA_MOUNTED != state) {
        context.getExternalFilesDir("ACME/ACME RealmDataBase/")!!
    } else {
        context.getExternalFilesDir("ACME/ACME RealmDataBase/")!!
    }
    return file

}

//ProfileSetting Functions
fun updateDataBaseProfile(profileRealmId: Long, admin: String, drawerHeader: AccountHeader, addAccountProfile: ProfileSettingDrawerItem) {

    Log.e("UpdateDataBaseProfile:", profileRealmId.toString())
    // The id is saved to Prefs before the lookup, so it changes even when no record matches.
    Prefs.profileRealmId = profileRealmId

    //intialize data_base
    val drawerItem = drawerHeader.activeProfile

    realm = Realm.getDefaultInstance()
    // findFirst returns null when no UserModel has this id, and then nothing below runs.
    val results: UserModel? = realm.where(UserModel::class.java).equalTo("id", profileRealmId).findFirst()

    results?.let {
        Log.e("UpdateDataBaseProfile2:", results.toString())
        // Only adminKeuze is persisted. The drawer calls run inside the transaction but change
        // only the UI.
        realm.executeTransaction() {
            val mResults = results
            mResults.adminKeuze = admin
            drawerItem.withEmail(mResults.adminKeuze)
            addAccountProfile.withName("Account settings")
            drawerHeader.updateProfile(addAccountProfile)
            drawerItem.withIcon(Prefs.getProfilePic)
            Log.e("UpdateDataBaseProfile3:", Prefs.getProfilePic)
            drawerHeader.updateProfile(drawerItem)

        }
    }
}

fun profilePic(profileId: Long, image: String, drawer: AccountHeader, activity: Activity) {

    Log.e("profilePic:", profileId.toString())

    // Prefs.getActiveProfile is used as an index into the header's profiles. An index out of
    // range, or an item that is not a ProfileDrawerItem, throws.
    val profileDrawerItem = drawer.profiles[Prefs.getActiveProfile] as ProfileDrawerItem
    realm = Realm.getDefaultInstance()
    val User: UserModel? = realm.where(UserModel::class.java).equalTo("id", profileId).findFirst()
    User?.let {
        realm.executeTransaction {
            val result = User
            result.profileImage = image
            profileDrawerItem.withIcon(result.profileImage)
            drawer.updateProfile(profileDrawerItem)
            // The activity restart is requested while the transaction is still open.
            reStart(activity)

        }
    }
}

fun Context.retrieveUserImage():String {

    // This fallback is returned while profilePic is still null.
    var defaultPic: String = "http://www.profile-image.example"
            val userCurrentId = FirebaseAuth.getInstance().currentUser?.uid
            val usersRef: DatabaseReference = FirebaseDatabase.getInstance().reference

        try {

                // The background thread does nothing but post the listener registration to the UI
                // thread.
                Thread({
                    runOnUiThread {

                        userCurrentId?.let {
                            // The listener stays attached and fires on every change to
                            // Users/<uid>. Each call to retrieveUserImage adds another listener.
                            usersRef.child("Users").child(userCurrentId!!).addValueEventListener(object : ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        if (dataSnapshot.hasChild("image")) {
                                            profilePic = dataSnapshot.child("image").getValue().toString()

                                            Prefs.apply {
                                                getProfilePic = profilePic.toString()
                                            }
                                            Log.e("Realmdata1-profileImage", profilePic.toString())
                                            Log.e("Realmdata1-ProfilePic", Prefs.getProfilePic)
                                        }
                                    }
                                }
                                override fun onCancelled(databaseError: DatabaseError) {

                                }
                            })
                        }
                    }

           }).start()

        } catch (e: NullPointerException) {
            e.printStackTrace()
            }
    // This returns at once, without waiting for Firebase. The result is whatever an earlier
    // callback stored in profilePic, or defaultPic if none has run yet.
    return profilePic?.toString() ?: defaultPic
}

//functies delete or write json file
fun deleteDir(dir: File?) :Boolean{
    if (dir != null) {
        return if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
            // The directory is now empty so delete it
            dir.delete()
        } else if (dir.isFile) {
            dir.delete()
        } else
            false
    }
    else {
        return false
    }
}

fun writeJsonData(aantal: String) {
    // The folder is created if missing so that the file write below has a parent directory.
    val folder = File("/storage/emulated/0/Download/ACME/ACME Koudereg")

    if (!folder.exists()) {
        folder.mkdirs()
    }
    val fileLocation = File("$folder/werkbonnenbalans.json")

    if (fileLocation.exists()) {
        try {
            writeJsonFile(fileLocation, aantal)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    } else {
        try {
            writeJsonFile(fileLocation, aantal)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}

@Throws(IOException::class)
fun readJSONDataFromFile(): String {

    // Reads the file that writeJsonData writes and throws FileNotFoundException if it is absent.
    // Every line gets "\n" appended, so "a\r\nb" comes back as "a\nb\n".
    val file = File("/storage/emulated/0/Download/ACME/ACME Koudereg/werkbonnenbalans.json")
    val fileReader = FileReader(file)
    val bufferedReader = BufferedReader(fileReader)
    val stringBuilder = StringBuilder()
    var line = bufferedReader.readLine()
    while (line != null) {
        stringBuilder.append(line).append("\n")
        line = bufferedReader.readLine()
    }
    bufferedReader.close()

    return stringBuilder.toString()
}

/**
 * FileWriter truncates the file, so json replaces the old contents. The finally block closes the
 * writer whether or not the write succeeded.
 */
fun writeJsonFile(file: File, json: String) {
    var bw: BufferedWriter? = null
    try {
        if (!file.exists()) {
            file.createNewFile()
            Log.e("App", "file not exist")
        }
        bw = BufferedWriter(FileWriter(file))
        bw.write(json)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            bw?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}

//Get Realm user
fun getUser(): String? {
    realm = Realm.getDefaultInstance()
    val results: RealmResults<UserModel> = realm.where(UserModel::class.java).findAll()

    // Returns the first stored user with a non-null id. getPass scans in the same order, so both
    // return values from the same record while the data is unchanged.
    for (i in 0 until results.size) { //toLoop through result set

        val result = results[i]
        if (result != null && result.id != null) {
            return result.dkcfirstName
        }
    }
    return null
}

/**
 * Returns null when no user is stored or none has an id.
 */
fun getPass(): String? {
    realm = Realm.getDefaultInstance()
    val results: RealmResults<UserModel> = realm.where(UserModel::class.java).findAll()


    for (i in 0 until results.size) { //toLoop through result set

        val result = results[i]
        if (result != null && result.id != null) {
           return result.dkcpassword
        }

    }
    return null
}

/** initializeRealm, retrieveUserImage and adminKeuze in the form their callers use: the context first. */
@JvmName("initializeRealmOf")
fun initializeRealm(context: Context) = context.initializeRealm()

@JvmName("retrieveUserImageOf")
fun retrieveUserImage(context: Context): String = context.retrieveUserImage()

@JvmName("adminKeuzeOf")
fun adminKeuze(context: Context): String = context.adminKeuze()

/**
 * The flags are checked in the order 01, 09, 03, 04 and the first true one wins. For example,
 * admin01 and admin04 both true give inloginstallatie01.
 */
fun Context.adminKeuze(): String {

    return if (Prefs.admin01) {
        this.getString(R.string.inloginstallatie01)
    } else if (Prefs.admin09) {
        this.getString(R.string.inlogelectro02)
    } else if (Prefs.admin03) {
        "Ingelogd bij ACME Werkbonnen"
    } else if (Prefs.admin04) {
        this.getString(R.string.inlogkoude04)
    } else {
        this.getString(R.string.geen_keuze)
    }
}
