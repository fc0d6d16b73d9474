// Stand-in for Firebase Authentication's AuthResult: the account a sign-in or sign-up gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
