/*
 * Serializable message that carries a type code plus one of two payloads, depending on the
 * constructor used: a message id with a last-modified time and an optional patient id, or a socket
 * id. Fields a constructor does not set keep Java defaults, 0 for numbers and null for strings.
 * There are no setters, so the values stay as the constructor left them.
 */
package com.ralvenex.collaboration.models.socket;

import java.io.Serializable;

public class SocketMessage implements Serializable {

    private int mType;
    private int mMessageId;

    public long getmLastModified() {
        return mLastModified;
    }

    private long mLastModified;

    public int getmMessageId() {
        return mMessageId;
    }

    public String getmPatiendId() {
        return mPatientId;
    }

    private String mPatientId;

    public String getmSocketId() {
        return mSocketId;
    }

    private String mSocketId;

    public int getmType() {
        return mType;
    }

    public SocketMessage(int type, int messageId, long lastModified, String patientId) {
        mType = type;
        mMessageId = messageId;
        mLastModified = lastModified;
        mPatientId = patientId;
    }

    public SocketMessage(int type, int messageId, long lastModified) {
        mType = type;
        mMessageId = messageId;
        mLastModified = lastModified;
    }

    public SocketMessage(int type, String socketId) {
        mType = type;
        mSocketId = socketId;
    }
}
