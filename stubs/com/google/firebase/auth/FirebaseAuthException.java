// Stand-in for Firebase Authentication's FirebaseAuthException: why a sign-in, sign-up or reset failed.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    FirebaseAuthException(String message) {
        super(message);
    }
}
