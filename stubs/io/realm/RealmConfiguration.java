// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store (directory and file name) and whether it takes writes on the UI thread.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final String path;
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.name).getAbsolutePath();
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";
        private boolean allowWritesOnUiThread;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        // An in-memory store has no schema on disk that could need a migration.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        // An in-memory store has no file to compact.
        public Builder compactOnLaunch() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
