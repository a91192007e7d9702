/*
 * Holds one message of a notification: sender name, text, message id and urgency flag. Equality
 * and hashing rest only on messageId, and that is how Notification finds an existing body to
 * update.
 */
package com.ralvenex.unitecollaboratecommon.models.notification;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Model class for a single notification message.
 *
 */
public class NotificationBody implements Serializable {
    private String message;
    private String usersName;
    private int messageId;

    private boolean isUrgentMessage;


    public NotificationBody(String usersName, String message, int messageId,boolean isUrgentMessage) {
        this.usersName = usersName;
        this.message = message;
        this.messageId = messageId;
        this.isUrgentMessage= isUrgentMessage;
    }

    /**
     * Only messageId is compared, and an object of a different runtime class, including a
     * subclass, never matches.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        NotificationBody that = (NotificationBody) obj;
        return this.messageId == that.messageId;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getUsersName() {
        return usersName;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent.
        return Objects.hash(messageId);
    }

    /**
     * True when either the sender name or the message is null or empty.
     */
    public boolean isEmpty() {
        return usersName == null || message == null || usersName.isEmpty() || message.isEmpty();
    }

    public boolean isUrgentMessage() {
        return isUrgentMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Changing the id changes equals and hashCode, so a body already held in a hash-based
     * collection would stay filed under its old hash.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setUrgentMessage(boolean urgentMessage) {
        isUrgentMessage = urgentMessage;
    }

    public void setUsersName(String usersName) {
        this.usersName = usersName;
    }

    /**
     * Builds a body that has only an id. Because equality uses only messageId, it matches any
     * stored body with the same id in indexOf or contains.
     */
    public NotificationBody(int messageId) {
        this.messageId = messageId;
    }
}
