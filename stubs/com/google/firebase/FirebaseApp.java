// Stand-in for Firebase's FirebaseApp: the default app of this process, holding its context and one instance of each service.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** A new application context (a new process, or a new test) starts with empty services. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        // Firebase returns the existing default app whatever context is passed, while this stub
        // replaces it on a different application context, which drops every service.
        if (instance == null || instance.context != application) instance = new FirebaseApp(application);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public synchronized <T> T get(Class<T> service, Supplier<T> create) {
        Object found = services.get(service);
        if (found == null) {
            found = create.get();
            services.put(service, found);
        }
        return service.cast(found);
    }
}
