// Stand-in for Firebase Crashlytics: recorded exceptions go to the log, with the user id set.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {
    private boolean enabled = true;
    private String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return FirebaseApp.getInstance().get(FirebaseCrashlytics.class, FirebaseCrashlytics::new);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // This stub keeps the setting only in this instance, while Crashlytics keeps it across app
        // runs.
        this.enabled = enabled;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void recordException(Throwable throwable) {
        if (enabled) Log.w("FirebaseCrashlytics", "non-fatal, user " + userId, throwable);
    }
}
