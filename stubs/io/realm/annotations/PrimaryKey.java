package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Stand-in for io.realm.annotations.PrimaryKey: marks the field whose value identifies a stored
// object; copyToRealmOrUpdate/insertOrUpdate replace the stored object with the same value.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
