package com.ralvenex.collaboration.models.chat;

import java.util.List;

public class Chat {

    private String mLastMessage;
    private String mLastMessageDate;
    private List<String> mParticipants;
    private boolean mMessageRead;
    private boolean mPatientChat;

    /**
     * Leaves participants null, so getParticipantsText needs the other constructor.
     */
    public Chat() {}

    public String getLastMessage() {
        return mLastMessage;
    }

    public String getLastMessageDate() {
        return mLastMessageDate;
    }

    public List<String> getParticipants() {
        return mParticipants;
    }

    /*
    * Creates a string with the participants name added to it.
    * If more than one participant is in the chat and the string gets too long, a "+" with the
    * amount of participants left gets added at the end.
    * */
    public String getParticipantsText() {
        // At least one participant is required. An empty or null list throws.
        String participants = "" + mParticipants.get(0);
        int characterCount = mParticipants.get(0).length();
        int i;
        // The loop stops once 16 or more name characters are counted, and separators are not
        // counted. For example, Anna, Benjamin, Carl, Dora counts 4, then 12, then 16, giving
        // "Anna, Benjamin, Carl+1".
        for(i = 1; i < mParticipants.size() && characterCount < 16; i++) {
            String part = mParticipants.get(i);
            characterCount += part.length();
            participants = participants + ", " + part;
        }
        if(i < mParticipants.size()) participants = participants + "+" + (mParticipants.size() - i );
        return participants;
    }

    public boolean isMessageRead() {
        return mMessageRead;
    }

    public boolean isPatientChat() {
        return mPatientChat;
    }

    public Chat(List<String> participants, String lastMessage, String lastMessageDate,
                boolean isPatientChat, boolean messageRead) {
        mParticipants = participants;
        mLastMessage = lastMessage;
        mLastMessageDate = lastMessageDate;
        mPatientChat = isPatientChat;
        mMessageRead = messageRead;
    }
}
