// Stand-in for the Firebase Realtime Database's DatabaseException: a value that cannot be stored or read as asked.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
