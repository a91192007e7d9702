/*
 * Mutable holder for chat-permission and availability values. Every field is boxed, so any of them
 * reads null until it is set.
 */
package com.ralvenex.uniteidentityprovider.models;

public class AvailabilityStatusInformation {
    private Integer allowChatEnum;
    private Boolean allowChats;
    private Integer availability;
    private Long availabilityTime;

    /**
     * Named availability codes. setAvailability does not compare against them and accepts any
     * Integer, including null or values outside 0, 1, 3 and 9.
     */
    public final static int ONLINE = 0;
    public final static int BUSY   = 1;
    public final static int DND    = 3;
    public final static int OFFLINE     = 9;

    public Integer getAllowChatEnum() {
        return allowChatEnum;
    }

    public Boolean getAllowChats() {
        return allowChats;
    }

    public Integer getAvailability() {
        return availability;
    }

    public Long getAvailabilityTime() {
        return availabilityTime;
    }

    public void setAllowChatEnum(Integer allowChatEnum) {
        this.allowChatEnum = allowChatEnum;
    }

    public void setAllowChats(Boolean allowChats) {
        this.allowChats = allowChats;
    }

    public void setAvailability(Integer availability) {
        this.availability = availability;
    }

    public void setAvailabilityTime(Long availabilityTime) {
        this.availabilityTime = availabilityTime;
    }
}
