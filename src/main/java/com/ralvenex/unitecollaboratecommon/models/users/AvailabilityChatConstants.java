/*
 * Holds three chat-availability codes, 0, 1 and 2, as compile-time int constants. The private
 * constructor leaves the static INSTANCE as the only object.
 */
package com.ralvenex.unitecollaboratecommon.models.users;

public final class AvailabilityChatConstants {
    public static final AvailabilityChatConstants INSTANCE;
    public static final int ALLOW_CHAT_ALL = 0;
    public static final int ALLOW_CHAT_URGENT = 1;
    public static final int ALLOW_CHAT_NONE = 2;

    static {
        AvailabilityChatConstants instance = new AvailabilityChatConstants();
        INSTANCE = instance;
    }

    private AvailabilityChatConstants() {
    }
}
