package io.realm;

import android.content.Context;

import io.realm.internal.SyncObjectServerFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for io.realm.Realm: an in-process object store. Each configuration name has one
// RealmStore shared by every instance opened on it; instances are cached per thread and
// reference counted (each getDefaultInstance needs a close). Writes need a transaction, and
// transactions of different threads on one store run one at a time. Queries return the stored
// objects themselves; copyFromRealm gives unmanaged copies.
public class Realm {
    private static final Map<String, RealmStore> STORES = new HashMap<>(); // guarded by Realm.class
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private final Thread thread = Thread.currentThread();
    private int references; // guarded by Realm.class
    private Runnable rollback; // set while in a write transaction

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * Remembers the application context and sets a default configuration ("default.realm"). A new
     * application context (a new app process, e.g. a new Robolectric test) starts with no stored
     * data, as a fresh data directory would.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application == SyncObjectServerFacade.getApplicationContext()) {
            return;
        }
        STORES.clear();
        SyncObjectServerFacade.setApplicationContext(application);
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmStore store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new RealmStore(defaultConfiguration);
            STORES.put(store.name, store);
        } else {
            store.open(defaultConfiguration);
        }
        Realm realm = store.instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(store);
            store.instances.put(realm.thread, realm);
        }
        realm.references++;
        return realm;
    }

    /** Empties the store of the configuration; false while an instance of it is still open. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store != null && !store.instances.isEmpty()) {
            return false;
        }
        STORES.remove(configuration.name);
        return true;
    }

    /** Releases one reference; the last one cancels an unfinished transaction. */
    public void close() {
        synchronized (Realm.class) {
            if (references == 0 || --references > 0) {
                return;
            }
            store.instances.remove(thread, this);
        }
        if (rollback != null) {
            cancelTransaction();
        }
    }

    public boolean isClosed() {
        synchronized (Realm.class) {
            return references == 0;
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (rollback != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        rollback = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        rollback = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return rollback != null;
    }

    public void cancelTransaction() {
        rollback.run();
        rollback = null;
        store.writeLock.unlock();
    }

    /** Runs transaction in a write transaction, cancelled if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (rollback != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        return put(object, new IdentityHashMap<>());
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(put(object, done));
        }
        return stored;
    }

    public void insertOrUpdate(Object object) {
        put(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<?> objects) {
        copyToRealmOrUpdate(objects);
    }

    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E object) {
        checkOpen();
        return (E) store.detach(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) store.detach(object, done));
        }
        return copies;
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    public void deleteAll() {
        checkInTransaction();
        store.clear();
    }

    RealmStore store() {
        return store;
    }

    void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (rollback == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E put(E object, Map<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.put(object, done);
    }
}
