package io.realm;

// Stand-in for io.realm.RealmMigration: called when a configuration with a higher schemaVersion
// opens a store created with a lower one.
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
