/*
 * Three-state result marker (SUCCESS, ERROR or LOADING). getEntries returns the Kotlin enum
 * entries in that declaration order.
 */
package com.ralvenex.unitecollaboratecommon.models.resource;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING;

    private static final EnumEntries<Status> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Status> getEntries() {
        return $ENTRIES;
    }
}
