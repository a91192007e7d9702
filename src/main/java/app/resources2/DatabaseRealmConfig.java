package app.resources2;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for "patient_app.realm", passed to AppUtils.initRealm. The stored objects have kept
 * their shape across schema versions, so there is nothing to migrate.
 */
public class DatabaseRealmConfig implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
