/*
 * Backs Kotlin properties with one private SharedPreferences file. A subclass declares delegated
 * properties through kpref, and each read or write goes to the prefs that initialize opens, so
 * initialize must run before any such property is touched. Reads and writes pick their typed call
 * from the runtime class of the value, and a write runs the delegate's postSetter afterwards.
 */
package ca.zalrivia.kau.kpref

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A set of preferences kept in one SharedPreferences file; subclasses declare them with [kpref]. */
open class KPref {
    /**
     * Lateinit, so reading any kpref property before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
        private set

    /** Opens the file [name] and removes the keys of [deleteKeys]. */
    fun initialize(context: Context, name: String) {
        // Uses the application context, so the prefs do not hold on to an activity passed in.
        prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        // The first apply is Kotlin's scope function, which returns the editor. The second is
        // Editor.apply, which changes memory at once and writes the file in the background.
        // Removing a key that is absent does nothing.
        prefs.edit().apply { deleteKeys().forEach { remove(it) } }.apply()
    }

    /** Keys no longer used, removed on [initialize]. */
    open fun deleteKeys(): Array<String> = emptyArray()
}

/** A preference of type Int, Long, String or Boolean under [key], read as [fallback] while unset. */
fun <T : Any> KPref.kpref(key: String, fallback: T, postSetter: (T) -> Unit = {}) = KPrefDelegate(this, key, fallback, postSetter)

/** One preference under [key]; [postSetter] runs after each write with the new value. */
class KPrefDelegate<T : Any> internal constructor(
    private val pref: KPref, private val key: String, private val fallback: T, private val postSetter: (T) -> Unit
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(pref.prefs) {
        // The typed call comes from the fallback, not the stored value: a fallback of 5 reads with
        // getInt and 5L with getLong. Anything not Int, Long or Boolean is cast to String, so a
        // fallback of any other type throws ClassCastException.
        when (fallback) {
            is Int -> getInt(key, fallback)
            is Long -> getLong(key, fallback)
            is Boolean -> getBoolean(key, fallback)
            else -> getString(key, fallback as String)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        pref.prefs.edit().apply {
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value as String)
            }
        }.apply()
        // Runs after Editor.apply, which has already updated the in-memory prefs, so a postSetter
        // that reads the property sees the new value.
        postSetter(value)
    }
}
