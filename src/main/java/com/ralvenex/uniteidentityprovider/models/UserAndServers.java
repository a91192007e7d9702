/*
 * Mutable holder for a user's name, id, session values, version strings and messaging settings. It
 * is filled either by the seventeen-argument constructor or field by field through setters. No
 * method does more than store or return a value. The constructor leaves hasMutingCapabilities and
 * isMuteNewChatsOn false; only their setters change them.
 */
package com.ralvenex.uniteidentityprovider.models;

public class UserAndServers {
    /**
     * Primitive flags that default to false; neither one is a constructor parameter.
     */
    private boolean hasMutingCapabilities, isMuteNewChatsOn;
    /**
     * Boxed with a false initializer, so it reads false until set, but setIgnoreAssignedUnits can
     * still store null.
     */
    private Boolean ignoreAssignedUnits = false;
    /**
     * Stays 0 after the empty constructor, so comparisons on it see 0 rather than null.
     */
    private int mAxessApiVersion;
    private String
            mUniteAM,
            mAxess,
            mAxessSiteVersion,
            axessUnitePSVersion,
            mUserName,
            mSessionId,
            mSessionToken,
            mCallId,
            mFirstName,
            mLastName,
            mMessagingCapability;
    private boolean mTestEnvironment;
    private Integer mId;
    private Boolean mShowNotificationContent;
    private String organizationIdFromOpenIdConnect;

    /**
     * Leaves every String, mId and mShowNotificationContent null, mAxessApiVersion 0, the
     * primitive flags false and ignoreAssignedUnits false.
     */
    public UserAndServers() {}

    /**
     * Positional order matters, because many neighbouring parameters share the String type.
     * Swapping mSessionId and mSessionToken, for example, compiles and stores each value in the
     * other's field. mAxessApiVersion comes third and mId seventh, unlike the field order.
     */
    public UserAndServers(
            String mUniteAM,
            String mAxess,
            int mAxessApiVersion,
            String mAxessSiteVersion,
            String axessUnitePSVersion,
            String mUserName,
            Integer mId,
            String mSessionId,
            String mSessionToken,
            String mCallId,
            String mFirstName,
            String mLastName,
            Boolean mShowNotificationContent,
            String mMessagingCapability,
            boolean mTestEnvironment,
            String organizationIdFromOpenIdConnect,
            boolean ignoreAssignedUnits
    ){
        this.mUniteAM = mUniteAM;
        this.mAxess = mAxess;
        this.mAxessApiVersion = mAxessApiVersion;
        this.mAxessSiteVersion = mAxessSiteVersion;
        this.axessUnitePSVersion = axessUnitePSVersion;
        this.mUserName = mUserName;
        this.mId = mId;
        this.mSessionId = mSessionId;
        this.mSessionToken = mSessionToken;
        this.mCallId = mCallId;
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.mShowNotificationContent = mShowNotificationContent;
        this.mMessagingCapability = mMessagingCapability;
        this.mTestEnvironment = mTestEnvironment;
        this.organizationIdFromOpenIdConnect = organizationIdFromOpenIdConnect;
        // The primitive argument is boxed here, so right after construction this field is never
        // null.
        this.ignoreAssignedUnits = ignoreAssignedUnits;
    }

    public String getAxess() {
        return mAxess;
    }

    /**
     * A plain int, so it reads 0 when never set.
     */
    public int getAxessApiVersion() {
        return mAxessApiVersion;
    }

    public String getAxessSiteVersion() {
        return mAxessSiteVersion;
    }

    public String getAxessUnitePSVersion() {
        return this.axessUnitePSVersion;
    }

    public String getCallId() {
        return mCallId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public Integer getId() {
        return mId;
    }

    /**
     * Returns the Boolean as stored. It is null only after setIgnoreAssignedUnits(null), so
     * callers that unbox should check first.
     */
    public Boolean getIgnoreAssignedUnits() {
        return ignoreAssignedUnits;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getMessagingCapability() {
        return mMessagingCapability;
    }

    public String getOrganizationIdFromOpenIdConnect() {
        return organizationIdFromOpenIdConnect;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Stored separately from the session id; nothing here links or validates the two.
     */
    public String getSessionToken() {
        return mSessionToken;
    }

    /**
     * Null unless passed to the constructor or set later.
     */
    public Boolean getShowNotificationContent() {
        return mShowNotificationContent;
    }

    public String getUniteAM() {
        return mUniteAM;
    }

    public String getUserName() {
        return mUserName;
    }

    public boolean hasMutingCapabilities() {
        return hasMutingCapabilities;
    }

    public boolean isMuteNewChatsOn() {
        return isMuteNewChatsOn;
    }

    /**
     * Primitive, so it reads false when never set.
     */
    public boolean ismTestEnvironment() {
        return mTestEnvironment;
    }

    public void setAxess(String mAxess) {
        this.mAxess = mAxess;
    }

    public void setAxessApiVersion(int mAxessApiVersion) {
        this.mAxessApiVersion = mAxessApiVersion;
    }

    public void setAxessSiteVersion(String mAxessSiteVersion) {
        this.mAxessSiteVersion = mAxessSiteVersion;
    }

    public void setAxessUnitePSVersion(String axessUnitePSVersion) {
        this.axessUnitePSVersion = axessUnitePSVersion;
    }

    public void setCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setHasMutingCapabilities(boolean hasMutingCapabilities) {
        this.hasMutingCapabilities = hasMutingCapabilities;
    }

    public void setId(Integer mId) {
        this.mId = mId;
    }

    public void setIgnoreAssignedUnits(Boolean ignoreAssignedUnits) {
        this.ignoreAssignedUnits = ignoreAssignedUnits;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public void setMessagingCapability(String mMessagingCapability) {
        this.mMessagingCapability = mMessagingCapability;
    }

    /**
     * Writes the flag read by isMuteNewChatsOn.
     */
    public void setMuteNewChats(boolean muteNewChats) {
        this.isMuteNewChatsOn = muteNewChats;
    }

    public void setOrganizationIdFromOpenIdConnect(String organizationIdFromOpenIdConnect) {
        this.organizationIdFromOpenIdConnect = organizationIdFromOpenIdConnect;
    }

    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setSessionToken(String mSessionToken) {
        this.mSessionToken = mSessionToken;
    }

    public void setShowNotificationContent(Boolean mShowNotificationContent) {
        this.mShowNotificationContent = mShowNotificationContent;
    }

    public void setUniteAM(String mUniteAM) {
        this.mUniteAM = mUniteAM;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    /**
     * Writes the flag read by ismTestEnvironment; the constructor sets the same field.
     */
    public void setmTestEnvironment(boolean mTestEnvironment) {
        this.mTestEnvironment = mTestEnvironment;
    }
}
