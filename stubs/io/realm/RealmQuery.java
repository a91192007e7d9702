/*
 * Offers only String, Integer and Boolean equality and an Integer in(), with no Case argument,
 * range, sort or group methods as Realm's RealmQuery has; each condition is tested by reflection
 * against every stored row of the class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

// Stand-in for io.realm.RealmQuery: filters the stored objects of one class. Conditions are
// joined by AND; or() starts a new alternative (AND binds tighter) and not() negates the next
// condition. Field names are the declared Java field names, dotted paths follow linked objects.
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    /** Matches any of values; an empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, Integer[] values) {
        if (values == null) {
            throw new IllegalArgumentException("Non-null 'values' required.");
        }
        return add(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        for (Object row : realm.store().rows(type)) {
            if (matches(row)) {
                matches.add(type.cast(row));
            }
        }
        // A fixed list of the rows matched at this call, whereas Realm's RealmResults is live and
        // updates itself as the data changes.
        return new RealmResults<>(realm, matches);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        realm.checkOpen();
        for (Object row : realm.store().rows(type)) {
            if (matches(row)) {
                return type.cast(row);
            }
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        List<Field> path = RealmStore.path(type, fieldName);
        boolean negate = negateNext;
        negateNext = false;
        alternatives.get(alternatives.size() - 1).add(row -> {
            List<Object> values = new ArrayList<>();
            RealmStore.collect(row, path, 0, values);
            return values.stream().anyMatch(test) != negate;
        });
        return this;
    }

    private boolean matches(Object row) {
        for (List<Predicate<Object>> conditions : alternatives) {
            if (conditions.stream().allMatch(c -> c.test(row))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object fieldValue, Integer value) {
        if (fieldValue instanceof Number number && value != null) {
            return number.longValue() == value.longValue();
        }
        return Objects.equals(fieldValue, value);
    }
}
