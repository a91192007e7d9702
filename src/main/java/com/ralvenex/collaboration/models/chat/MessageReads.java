/*
 * Records that one user read a message at a given time. The matching User object is attached later
 * through setUser.
 */
package com.ralvenex.collaboration.models.chat;

import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.google.gson.annotations.SerializedName;

public final class MessageReads {

    @SerializedName("ReadTime")
    private final long readTime;

    @SerializedName("UserId")
    private final int userId;

    /**
     * The constructor does not set this field, so getUser returns null until setUser is called.
     */
    private User user;

    public MessageReads(int userId, long readTime) {
        this.userId = userId;
        this.readTime = readTime;
    }

    public final long getReadTime() {
        return readTime;
    }

    public final User getUser() {
        return user;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUser(User param) {
        this.user = param;
    }
}
