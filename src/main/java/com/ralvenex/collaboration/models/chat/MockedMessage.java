/*
 * Holds a plain message for display with its type, text, user name and date. The constructor fixes
 * all four values, since the class has no setters.
 */
package com.ralvenex.collaboration.models.chat;

public class MockedMessage {


    /**
     * These are the values for mType. Unlike FeedMessage, this set adds a subscriber-change type.
     */
    public static final int TYPE_MESSAGE_RECEIVED = 0;
    public static final int TYPE_MESSAGE_SENT = 1;
    public static final int TYPE_SUBSCRIBER_CHANGE = 2;

    private String mMessage;
    private String mUser;
    private int mType;
    private String mDate;

    public MockedMessage(int type, String message, String user, String date) {
        mType = type;
        mMessage = message;
        mUser = user;
        mDate = date;
    }

    public String getDate() {
        return mDate;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getType() {
        return mType;
    }

    public String getUser() {
        return mUser;
    }
}
