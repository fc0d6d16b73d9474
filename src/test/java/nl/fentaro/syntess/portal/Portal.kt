/*
 * Shared setup for the portal tests. RecordingWebView is a WebView shadow that records scripts and
 * stop calls, page reaches that shadow from MainActivity, and loggedIn writes the account the way
 * the login does before starting MainActivity. The shadow applies only in test classes that list
 * it in @Config shadows, as PortalTest does.
 */
package nl.fentaro.syntess.portal

import android.content.Intent
import android.webkit.ValueCallback
import android.webkit.WebView
import io.realm.Realm
import nl.fentaro.syntess.activity.MainActivity
import nl.fentaro.syntess.model.UserModel
import nl.fentaro.syntess.prefs.Prefs
import nl.fentaro.syntess.prefs.generateUser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The WebView as Robolectric has it, keeping every script the app runs in the page and whether it was stopped. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    /**
     * Every script passed to evaluateJavascript, in order. The parent shadow is still called so
     * its own handling stays in place.
     */
    val scripts = mutableListOf<String>()
    var stopped = false

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }

    /**
     * Replaces stopLoading with a flag and nothing else, so tests can see that a stop was asked
     * for.
     */
    @Implementation
    fun stopLoading() {
        stopped = true
    }
}

/**
 * Shadow.extract returns whatever shadow is attached to binding.web; the cast holds only while
 * RecordingWebView is the WebView shadow in use.
 */
val MainActivity.page: RecordingWebView get() = Shadow.extract(binding.web)

/** The account stored as the login stores it (Realm UserModel 1, Prefs, the chat account), then MainActivity started by the login's intent. */
fun loggedIn(extra: Intent.() -> Unit = {}): MainActivity {
    // UserModel id 1 with the same name and password that go into Prefs below, matching what the
    // login stores.
    Realm.getDefaultInstance().executeTransaction {
        it.createObject(UserModel::class.java, 1L).apply { dkcfirstName = "jan.devries"; dkcpassword = "geheim" }
    }
    Prefs.getUser = "jan.devries"
    Prefs.getUserName = "Jan.Devries"
    Prefs.getPassword = "geheim"
    Prefs.userId = 1
    Prefs.profileRealmId = 1
    generateUser(1199, "jan.devries@bedrijf.example", "geheim12345")
    // Uses the extra keys the login's intent uses; extra can add more, such as a notification's
    // action.
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra("arg_user_name", Prefs.getUser).putExtra("arg_user_password", Prefs.getPassword).apply(extra)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}
