// Stand-in for Firebase Authentication's FirebaseUser: one in-memory e-mail and password account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private final String password;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /**
     * This stub removes the account at once, while Firebase can refuse when the sign-in is not
     * recent.
     */
    public Task<Void> delete() {
        auth.delete(this);
        return Tasks.forResult(null);
    }

    boolean hasPassword(String password) {
        return this.password.equals(password);
    }
}
