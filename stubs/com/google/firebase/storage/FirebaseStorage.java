// Stand-in for Firebase Storage: the bucket is a folder under the app's files folder.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final Context context;
    private final File bucket;

    private FirebaseStorage(Context context) {
        this.context = context;
        bucket = new File(context.getFilesDir(), "storage");
    }

    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return app.get(FirebaseStorage.class, () -> new FirebaseStorage(app.getApplicationContext()));
    }

    public StorageReference getReference() {
        return new StorageReference(this, bucket);
    }

    /** Takes the download URLs this storage hands out (file URIs into the bucket). */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith(bucket.getPath() + "/")) {
            throw new IllegalArgumentException("Not a URL of this storage: " + url);
        }
        return new StorageReference(this, new File(path));
    }
}
