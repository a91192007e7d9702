/*
 * Holds one notification, identified by its id, together with a list of message bodies. Equality
 * and hash code use only the id, so a set or map keeps at most one Notification per id.
 * addOrUpdateNotificationBody matches bodies by messageId through NotificationBody.equals, and the
 * title and summary text are derived from the stored fields.
 */
package com.ralvenex.unitecollaboratecommon.models.notification;

import app.resources.StringResources;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class for a notification and its message bodies.
 *
 */
public class Notification implements Serializable {

    private int id;

    private boolean isGroupChat;
    private int userId;
    private String title;
    private List<NotificationBody> body;
    private String patientId;
    private String locationName;
    private int patientLocation;
    private String patientName;
    /**
     * Boxed so it can be null. The id-only constructor leaves it null, which isVisible reports as
     * false; the full constructor sets it to true.
     */
    private Boolean isVisible;
    private boolean isTeamChat;


    public Notification(int id) {
        this.id = id;
    }

    /**
     * Creates the list on first use. indexOf relies on NotificationBody.equals, which compares
     * only messageId. For example, adding id 7 "hello" when id 7 "hi" is already present changes
     * the text to "hello", keeps the list size at 1 and leaves the sender name and urgency
     * unchanged.
     */
    public void addOrUpdateNotificationBody(NotificationBody notificationBody) {

        if (body == null)
            body = new ArrayList<>();

        int indexWhereUserExist = body.indexOf(notificationBody);
        if(indexWhereUserExist != -1) {
            body.get(indexWhereUserExist).setMessage(notificationBody.getMessage());
        }
        else{
            body.add(notificationBody);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Notification)) return false;
        Notification notification = (Notification) obj;
        return notification.getId() == this.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public Notification(int id, boolean isGroupChat, String title, List<NotificationBody> body,
                        int userId, String patientId,
                        String locationName, int patientLocation, String patientName, boolean isTeamsChat) {
        this.id = id;
        this.isGroupChat = isGroupChat;
        this.userId = userId;
        this.title = title;
        this.body = body;
        this.patientId = patientId;
        this.locationName = locationName;
        this.patientLocation = patientLocation;
        this.patientName = patientName;
        this.isVisible=true;
        this.isTeamChat= isTeamsChat;
    }

    public List<NotificationBody> getBody() {
        return body;
    }

    public int getId() {
        return id;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPatientId() {
        return patientId;
    }

    public int getPatientLocation() {
        return patientLocation;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * The count comes from body.size(), so body must be non-null. An id-only instance therefore
     * needs an addOrUpdateNotificationBody or setBody call before this is used.
     */
    public String getSummaryText(Context context) {
        return context.getString(StringResources.new_messages, body.size());
    }

    /**
     * The location name takes priority over the title; when both are null an empty string is
     * returned.
     */
    public String getTitle() {
        if (locationName != null) return locationName;
        if (title != null) return title;
        return "";
    }

    public int getUserId() {
        return userId;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }


    public boolean isTeamChat() {
        return isTeamChat;
    }

    public Boolean isVisible() {
        return isVisible == null ? false : isVisible;
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list do not
     * affect this notification.
     */
    public void setBody(List<NotificationBody> notificationBodyList) {
        this.body = new ArrayList<>();
        this.body.addAll(notificationBodyList);
    }

    public void setIsTeamChat(boolean teamChat) {
       isTeamChat= teamChat;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }
}
