/*
 * Keeps only a store name, schema version, encryption key and migration; Realm's builder also has
 * directory, inMemory and deleteRealmIfMigrationNeeded, and here the name keys an in-memory store
 * rather than naming a file in the app's files directory.
 */
package io.realm;

import io.realm.internal.SyncObjectServerFacade;

// Stand-in for io.realm.RealmConfiguration: names a store and the schema version, encryption key
// and migration used to open it.
public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final byte[] encryptionKey;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        encryptionKey = builder.encryptionKey;
        migration = builder.migration;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private byte[] encryptionKey;
        private RealmMigration migration;

        public Builder() {
            if (SyncObjectServerFacade.getApplicationContext() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes. Yours was: " + key.length);
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
