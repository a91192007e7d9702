/*
 * Models one chat feed message read from JSON, with its text, timestamps, owner id, read and
 * delivery flags and optional attachment data. User tags in the text are numbers wrapped in
 * braces: hasTag detects them and getTaggedUserIds extracts them. getAttachmentInfo parses the
 * attachment details from a stored JSON string on demand. The recall time is mirrored into an
 * ObservableLong so that bound views can follow it, and equality and hashing use only the message
 * id.
 */
package com.ralvenex.collaboration.models.chat;

import app.model.ChatMessage;

import androidx.databinding.ObservableLong;

import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class FeedMessage implements ChatMessage {


    /**
     * These are the values for mType, set by the constructors or setType, and they tell received
     * messages apart from sent ones.
     */
    public static final int TYPE_MESSAGE_RECEIVED = 0;
    public static final int TYPE_MESSAGE_SENT = 1;


    @SerializedName("Id")
    private int mId;
    @SerializedName("Text")
    private String mText;
    @SerializedName("ReceivedTime")
    private long mReceivedTime;
    @SerializedName("LastModified")
    private long mLastModified;
    @SerializedName("Owner")
    private int mOwnerId;
    @SerializedName("EntityId")
    private String mEntityId;
    @SerializedName("Kind")
    private int mKind;

    @Expose
    @SerializedName("AttachmentFilename")
    private String mFileName;
    @Expose
    @SerializedName("AttachmentBase64")
    private String mAttachmentBase64;
    @Expose
    @SerializedName("AttachmentContentType")
    private String mAttachmentContentType;
    @Expose
    @SerializedName("ThumbnailBase64")
    private String mThumbnail;
    @Expose
    @SerializedName("ThumbnailContentType")
    private String mThumbnailContentType;
    @Expose
    @SerializedName("Read")
    private boolean read;
    @Expose
    @SerializedName("ReadByCaller")
    private boolean readByCaller;

    /**
     * Holds raw JSON text that stays unparsed here; each getAttachmentInfo call turns it into an
     * AttachmentInfo.
     */
    @SerializedName("AttachmentInfo")
    private String attachmentInfo;

    private User mOwner;

    private int mType;
    /**
     * No constructor sets this field, so isDelivered returns null until setDelivered is called.
     */
    private Boolean mDelivered;

    /**
     * This field is transient, so Gson skips it and only recalledTime below takes the RecalledTime
     * value. The initializer runs because Gson builds instances through the no-argument
     * constructor.
     */
    @Expose
    @SerializedName("RecalledTime")
    private transient final ObservableLong recalledObservable = new ObservableLong(0);

    @Expose
    @SerializedName("RecalledTime")
    private long recalledTime;

    private int socketFeedMessageSubType;

    public FeedMessage() {
    }

    public String getAttachmentBase64() {
        return mAttachmentBase64;
    }

    public String getAttachmentContentType() {
        return mAttachmentContentType;
    }

    /**
     * Parses a fresh AttachmentInfo from the stored JSON on each call. It returns null when no
     * string is stored, and also when Gson rejects the syntax, which it logs at debug level.
     */
    public AttachmentInfo getAttachmentInfo() {
        if (attachmentInfo != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<AttachmentInfo>(){}.getType();
            try {
                return gson.fromJson(attachmentInfo, type);
            }
            catch (JsonSyntaxException ex) {
                Logger.debug(FeedMessage.class.getSimpleName(),
                        "Older version of attachment info, we ignore it");
                return null;
            }
        }
        else {
            return null;
        }
    }

    public String getEntityId() {
        return mEntityId;
    }

    /**
     * Returns an empty string instead of null, so callers can use the name without a null check.
     */
    public String getFileName() {
        if(null != mFileName){
            return mFileName;
        }
        return "";
    }

    public int getId() {
        return mId;
    }

    public int getKind() {
        return mKind;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public User getOwner() {
        return mOwner;
    }

    public int getOwnerId() {
        return mOwnerId;
    }

    /**
     * Pushes recalledTime into the observable before reading it back, so a value that Gson wrote
     * straight into recalledTime reaches the observable on the first read.
     */
    @Override
    public long getRecalledTime() {
        recalledObservable.set(recalledTime);
        return recalledObservable.get();
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    /**
     * Collects the user ids tagged in the text as {id}.
     *
     * @return the tagged user ids in order of appearance, empty list if no tag is present.
     */
    public List<Integer> getTaggedUserIds() {
        // A null text holds no tags, so this returns an empty list.
        if (mText == null) {
            return new ArrayList<>();
        }

        List<Integer> ids = new ArrayList<>();

        // The pattern matches one or more digits inside braces, and the range from start+1 to
        // end-1 drops the braces. For example, "hi {12} and {7}" gives [12, 7], while "{x}" or
        // "{}" is skipped. Digits beyond the int range make parseInt throw NumberFormatException.
        Pattern p = Pattern.compile("\\{\\d+}");
        Matcher m = p.matcher(mText);
        while (m.find()) {
            String res = mText.subSequence(m.start() + 1, m.end() - 1).toString();
            ids.add(Integer.parseInt(res));
        }

        return ids;
    }

    public String getText() {
        return mText;
    }

    public String getThumbnailContentType() {
        return mThumbnailContentType;
    }

    public int getType() {
        return mType;
    }

    /**
     * Reports whether the text holds at least one brace-wrapped number, using the same pattern as
     * getTaggedUserIds. It only finds the match and does not parse the number.
     */
    public boolean hasTag() {
        if (mText == null) {
            return false;
        }

        final Pattern pattern = Pattern.compile("\\{\\d+}");

        Matcher m = pattern.matcher(mText);
        return m.find();
    }

    /**
     * Hashes only mId, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * Each isAttachment check compares the thumbnail content type, not the attachment content
     * type, by an exact case-sensitive match. A null type gives false.
     */
    public boolean isAttachmentAudio() {
        return mThumbnailContentType != null && mThumbnailContentType.equals("audio/mp4");
    }

    public boolean isAttachmentPdf() {
        return mThumbnailContentType != null && mThumbnailContentType.equals("application/pdf");
    }

    public boolean isAttachmentPhotoOrVideo() {
        return mThumbnailContentType != null &&
                (mThumbnailContentType.equals("image/jpg") ||
                        mThumbnailContentType.equals("image/png") ||
                        mThumbnailContentType.equals("video/mp4"));
    }

    public Boolean isDelivered() {
        return mDelivered;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReadByCaller() {
        return readByCaller;
    }

    public void setDelivered(Boolean delivered) {
        mDelivered = delivered;
    }

    public void setId(int id) {
       mId = id;
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }

    public void setOwner(User owner) {
        mOwner = owner;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadByCaller(boolean readByCaller) {
        this.readByCaller = readByCaller;
    }

    /**
     * Updates both the plain field and the observable, so observers see the new value at once.
     */
    public void setRecalledTime(long recalledTime) {
        this.recalledTime = recalledTime;
        this.recalledObservable.set(recalledTime);
    }

    public void setReceivedTime(long receivedTime) {
        mReceivedTime = receivedTime;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setType(int type) {
        mType = type;
    }

    public FeedMessage(long receivedTime, int ownerId, String entityId, int kind, String text, int type) {
        mReceivedTime = receivedTime;
        mOwnerId = ownerId;
        mEntityId = entityId;
        mKind = kind;
        mText = text;
        mType = type;
    }

    /**
     * This constructor also stores the attachment data, with attachmentInfo given as JSON text for
     * getAttachmentInfo. The id, owner and delivery state stay unset.
     */
    public FeedMessage(long receivedTime, int ownerId, String entityId, int kind, String text, int type, String attachmentBase64,
                       String attachmentContentType, String thumbnailBase64, String thumbnailContentType, String attachmentFilename, String attachmentInfo) {
        mReceivedTime = receivedTime;
        mOwnerId = ownerId;
        mEntityId = entityId;
        mKind = kind;
        mText = text;
        mType = type;
        mAttachmentBase64 = attachmentBase64;
        mAttachmentContentType = attachmentContentType;
        mThumbnail = thumbnailBase64;
        mThumbnailContentType = thumbnailContentType;
        mFileName = attachmentFilename;
        this.attachmentInfo = attachmentInfo;
    }

    /**
     * Compares only the class and mId, so two messages with the same id are equal whatever their
     * text. Instances never given an id keep 0 and therefore equal each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedMessage feedMessage = (FeedMessage) o;

        return mId == feedMessage.mId;
    }
}
