package io.realm;

// Stand-in for io.realm.DynamicRealm: handed to RealmMigration.migrate. The in-memory store has
// no schema to edit, so it offers nothing yet.
public class DynamicRealm {
    DynamicRealm() {
    }
}
