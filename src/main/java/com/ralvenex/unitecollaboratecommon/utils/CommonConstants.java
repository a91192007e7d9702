/*
 * Holds shared constants; Status names five stages, from SENDING through READ, in declaration
 * order.
 */
package com.ralvenex.unitecollaboratecommon.utils;

public abstract class CommonConstants {

    public enum Status {
        SENDING,
        NOT_SENT,
        SENT,
        DELIVERED,
        READ
    }
}
