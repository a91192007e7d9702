package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

// Stand-in internals for Realm: the in-memory data of one configuration (what would be one Realm
// file), shared by all Realm instances open on it, and the reflection helpers that copy, link and
// match model objects. Stored rows are the store's own objects; callers' objects are copied in.
final class RealmStore {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String name;
    final ReentrantLock writeLock = new ReentrantLock();
    /** Open instances by thread; guarded by Realm.class. */
    final Map<Thread, Realm> instances = new HashMap<>();
    private final byte[] encryptionKey;
    private long schemaVersion;
    private Map<Class<?>, List<Object>> tables = new HashMap<>();
    private Set<Object> managed = identitySet();

    RealmStore(RealmConfiguration configuration) {
        name = configuration.name;
        encryptionKey = configuration.encryptionKey;
        schemaVersion = configuration.schemaVersion;
    }

    /** Checks a configuration opening this existing store and runs its migration if needed. */
    void open(RealmConfiguration configuration) {
        if (!Arrays.equals(configuration.encryptionKey, encryptionKey)) {
            throw new IllegalArgumentException("Wrong encryption key for Realm '" + name + "'");
        }
        if (configuration.schemaVersion < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
        if (configuration.schemaVersion > schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(), schemaVersion, configuration.schemaVersion);
            }
            schemaVersion = configuration.schemaVersion;
        }
    }

    /** Returns an action that puts the tables back as they are now (field edits on rows stay). */
    synchronized Runnable snapshot() {
        Map<Class<?>, List<Object>> savedTables = new HashMap<>();
        tables.forEach((type, rows) -> savedTables.put(type, new ArrayList<>(rows)));
        Set<Object> savedManaged = identitySet();
        savedManaged.addAll(managed);
        return () -> {
            synchronized (this) {
                tables = savedTables;
                managed = savedManaged;
            }
        };
    }

    synchronized List<Object> rows(Class<?> type) {
        return new ArrayList<>(tables.getOrDefault(type, List.of()));
    }

    /**
     * Stores src and the models it links to: a row with the same primary key is updated in place,
     * otherwise a new row is added (models without a primary key always add one). A row of this
     * store is kept and only its links are stored. done maps each source to its row.
     */
    synchronized Object put(Object src, Map<Object, Object> done) {
        Object row = done.get(src);
        if (row != null) {
            return row;
        }
        Class<?> type = src.getClass();
        if (managed.contains(src)) {
            row = src;
        } else {
            Field key = primaryKey(type);
            if (key != null) {
                Object value = get(key, src);
                for (Object candidate : table(type)) {
                    if (Objects.equals(get(key, candidate), value)) {
                        row = candidate;
                        break;
                    }
                }
            }
            if (row == null) {
                row = newInstance(type);
                table(type).add(row);
                managed.add(row);
            }
        }
        done.put(src, row);
        copyFields(src, row, value -> value instanceof RealmObject ? put(value, done) : value);
        return row;
    }

    /** An unmanaged deep copy of src and the models it links to. */
    synchronized Object detach(Object src, Map<Object, Object> done) {
        Object copy = done.get(src);
        if (copy == null) {
            copy = newInstance(src.getClass());
            done.put(src, copy);
            copyFields(src, copy, value -> value instanceof RealmObject ? detach(value, done) : value);
        }
        return copy;
    }

    /** Removes the rows; links to them become null and lists drop them. */
    synchronized void delete(Collection<?> rows) {
        Set<Object> gone = identitySet();
        for (Object row : rows) {
            if (managed.remove(row)) {
                gone.add(row);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<Object> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (List<Object> table : tables.values()) {
            for (Object row : table) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value != null && gone.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof List<?> list) {
                        list.removeIf(gone::contains);
                    }
                }
            }
        }
    }

    synchronized void clear() {
        tables.clear();
        managed.clear();
    }

    private List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    // Reflection helpers

    /** Stored fields, own then inherited: not static, transient, synthetic or @Ignore. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> c = t; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    out.add(field);
                }
            }
            return out;
        });
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Resolves a dotted query path such as "mPatient.mPatientId"; a list steps into its element type. */
    static List<Field> path(Class<?> type, String path) {
        List<Field> out = new ArrayList<>();
        for (String name : path.split("\\.", -1)) {
            Field found = null;
            for (Field field : fields(type)) {
                if (field.getName().equals(name)) {
                    found = field;
                    break;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            out.add(found);
            type = found.getType();
            if (List.class.isAssignableFrom(type) && found.getGenericType() instanceof ParameterizedType p
                    && p.getActualTypeArguments()[0] instanceof Class<?> element) {
                type = element;
            }
        }
        return out;
    }

    /** Adds the values at the end of path from obj; a list on the way gives one per element. */
    static void collect(Object obj, List<Field> path, int index, List<Object> out) {
        if (index == path.size()) {
            out.add(obj);
        } else if (obj != null) {
            Object value = get(path.get(index), obj);
            if (value instanceof List<?> list && index + 1 < path.size()) {
                for (Object element : list) {
                    collect(element, path, index + 1, out);
                }
            } else {
                collect(value, path, index + 1, out);
            }
        }
    }

    private static void copyFields(Object src, Object dst, UnaryOperator<Object> link) {
        for (Field field : fields(src.getClass())) {
            Object value = get(field, src);
            if (value instanceof List<?> list) {
                List<Object> copy = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
                for (Object element : list) {
                    copy.add(link.apply(element));
                }
                value = copy;
            } else {
                value = link.apply(value);
            }
            set(field, dst, value);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor to be stored", e);
        }
    }

    private static Object get(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<Object> identitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
