package com.ralvenex.unitecollaboratecommon.utils;

public enum CommonConstants$Status {
    SENDING,
    NOT_SENT,
    SENT,
    DELIVERED,
    READ
}
