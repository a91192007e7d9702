/*
 * Mutable data holder with getters and setters and no logic, covering a user's profile, session
 * and notification settings. The full constructor fills fourteen of the eighteen fields. Until
 * their setters run, alertStateUi and sortBy stay 0, showHeadsUpNotification stays null and
 * isDisEnvironment stays false. Most fields are object types, so getters can return null, and
 * callers that unbox must check first.
 */
package com.ralvenex.uniteidentityprovider.models;

public class AxessUserDataForContentProvider {
    /**
     * Both are primitives that default to 0, and no constructor sets them.
     */
    private int alertStateUi, sortBy;
    private String mCallId,
            mFirstName,
            mInitials,
            mLastName,
            mProfilePictureUrl,
            mExternalPrefix,
            mIsServicesEnabled,
            mSessionId,
            mUserName,
            mMessagingCapability;
    private Long mSessionValidTo;
    private Integer mId;
    /**
     * Only isDisEnvironment has an initializer; the other three Booleans on this line start as
     * null.
     */
    private Boolean mRememberMe, showHeadsUpNotification, mShowNotificationContent, isDisEnvironment = false;

    /**
     * Creates an empty holder: all strings, mId, mSessionValidTo and three of the Booleans are
     * null, the ints are 0 and isDisEnvironment is false.
     */
    public AxessUserDataForContentProvider() {
    }

    /**
     * Parameter order differs from field order, with mId third and mRememberMe ninth. Many
     * neighbouring parameters are Strings, so swapping mSessionId and mUserName, for example,
     * compiles and stores each value in the wrong field. Always pass arguments in this exact list
     * order.
     */
    public AxessUserDataForContentProvider(
            String mCallId,
            String mFirstName,
            Integer mId,
            String mInitials,
            String mLastName,
            String mProfilePictureUrl,
            String mExternalPrefix,
            String mIsServicesEnabled,
            Boolean mRememberMe,
            String mSessionId,
            Long mSessionValidTo,
            String mUserName,
            Boolean mShowNotificationContent,
            String mMessagingCapability
    ){
        this.mCallId = mCallId;
        this.mFirstName = mFirstName;
        this.mId = mId;
        this.mInitials = mInitials;
        this.mLastName = mLastName;
        this.mProfilePictureUrl = mProfilePictureUrl;
        this.mExternalPrefix = mExternalPrefix;
        this.mIsServicesEnabled = mIsServicesEnabled;
        this.mRememberMe = mRememberMe;
        this.mSessionId = mSessionId;
        this.mSessionValidTo = mSessionValidTo;
        this.mUserName = mUserName;
        this.mShowNotificationContent = mShowNotificationContent;
        this.mMessagingCapability = mMessagingCapability;
    }

    public int getAlertStateUi() {
        return alertStateUi;
    }

    public String getMessagingCapability() {
        return mMessagingCapability;
    }

    public Boolean getShowHeadsUpNotification() {
        return showHeadsUpNotification;
    }

    public Boolean getShowNotificationContent() {
        return mShowNotificationContent;
    }

    public int getSortBy() {
        return sortBy;
    }

    public String getmCallId() {
        return mCallId;
    }

    public String getmExternalPrefix() {
        return mExternalPrefix;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public Integer getmId() {
        return mId;
    }

    public String getmInitials() {
        return mInitials;
    }

    /**
     * Held as a String rather than a Boolean; nothing here parses or checks its content.
     */
    public String getmIsServicesEnabled() {
        return mIsServicesEnabled;
    }

    public String getmLastName() {
        return mLastName;
    }

    public String getmProfilePictureUrl() {
        return mProfilePictureUrl;
    }

    public Boolean getmRememberMe() {
        return mRememberMe;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    /**
     * Returned exactly as stored; nothing here compares it with the current time.
     */
    public Long getmSessionValidTo() {
        return mSessionValidTo;
    }

    public String getmUserName() {
        return mUserName;
    }

    /**
     * Returns false unless changed, but returns null after setDisEnvironment(null).
     */
    public Boolean isDisEnvironment() {
        return isDisEnvironment;
    }

    /**
     * Writes the value that getAlertStateUi reads.
     */
    public void setAlertStatesUi(int alertStateUi) {
        this.alertStateUi = alertStateUi;
    }


    public void setDisEnvironment(Boolean disEnvironment) {
        isDisEnvironment = disEnvironment;
    }

    public void setMessagingCapability(String mMessagingCapability) {
        this.mMessagingCapability = mMessagingCapability;
    }

    public void setShowHeadsUpNotification(Boolean showHeadsUpNotification) {
        this.showHeadsUpNotification = showHeadsUpNotification;
    }

    /**
     * Also reachable through the constructor's mShowNotificationContent parameter; the setter
     * overwrites whatever the constructor stored.
     */
    public void setShowNotificationContent(Boolean mShowNotificationContent) {
        this.mShowNotificationContent = mShowNotificationContent;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public void setmCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    public void setmExternalPrefix(String mExternalPrefix) {
        this.mExternalPrefix = mExternalPrefix;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public void setmInitials(String mInitials) {
        this.mInitials = mInitials;
    }

    public void setmIsServicesEnabled(String mIsServicesEnabled) {
        this.mIsServicesEnabled = mIsServicesEnabled;
    }

    public void setmLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public void setmProfilePictureUrl(String mProfilePictureUrl) {
        this.mProfilePictureUrl = mProfilePictureUrl;
    }

    public void setmRememberMe(Boolean mRememberMe) {
        this.mRememberMe = mRememberMe;
    }

    public void setmSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setmSessionValidTo(Long mSessionValidTo) {
        this.mSessionValidTo = mSessionValidTo;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
