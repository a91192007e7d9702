/*
 * Pushes payloads through StubEnvironment.push, which returns the final WorkInfo state of the work
 * each push starts. The tests then check what the app produced: notifications held by the
 * Robolectric NotificationManager shadow, events posted on EventBus, the notification list kept by
 * CommonSharedPreferencesManager, and Realm contents. Every test first starts the stub environment
 * and logs user 1 in through SessionBroadcastsTest.logIn, so the feed and patient locations are
 * stored before anything is pushed. Messages from another sender are created by posting straight
 * to the stub server under session "session-2", and the returned id is then named in the pushed
 * payload.
 */
package com.ralvenex.collaboration.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.widget.WidgetSubscriptionModel;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.stream.Collectors;

import app.events.EventBus;
import app.events.FeedMessageEvent;
import app.feed.RealmStorage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Payloads pushed by the services app: PatientMessageBroadcastReceiver enqueues
 * PatientMessageListenableWorker, which turns them into notifications, bus events and resyncs.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedMessagesTest {

    private Application app;

    @Before
    public void setUp() {
        // Started before logging in, because logIn reads the stub server url from a system
        // property and waits through StubEnvironment.
        StubEnvironment.start();
        app = ApplicationProvider.getApplicationContext();
        // logIn returns only once patient locations are in Realm, so each test begins with a
        // populated feed.
        SessionBroadcastsTest.logIn(app);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    /** Sends a message as user 2 (Maria Lind) through the server; returns its id. */
    private int sendAsUser2(String entityId, String text) throws Exception {
        // Delegates with kind 0; the location-chat test calls the three-argument form with 1
        // instead.
        return sendAsUser2(entityId, 0, text);
    }

    /**
     * Builds the body from EntityId, Kind and Text, posts it to the Send endpoint and reads the
     * numeric Id from the answer. post yields null for a body that is not a JSON object, so this
     * relies on Send answering with an object.
     */
    private int sendAsUser2(String entityId, int kind, String text) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("EntityId", entityId);
        body.addProperty("Kind", kind);
        body.addProperty("Text", text);
        JsonObject sent = post("MessageFeedService.svc/Send", body.toString());
        return sent.get("Id").getAsInt();
    }

    private JsonObject post(String path, String json) throws Exception {
        // The SessionId header "session-2" differs from the "session-1" the app logged in with, so
        // these messages arrive from a sender other than the logged-in user.
        Request request = new Request.Builder().url(System.getProperty("stub.server.url") + path)
                .header("SessionId", "session-2")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // try-with-resources closes the response, and any status other than 200 fails the test
        // right here, before the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            String text = response.body().string();
            // Only a body starting with '{' is parsed. Any other body yields null, which the
            // RecallMessages calls accept because they ignore the result.
            return text.startsWith("{") ? com.google.gson.JsonParser.parseString(text).getAsJsonObject() : null;
        }
    }

    /** The subscriptions change payload: stores the user's subscriptions, as the main screen does. */
    private void syncSubscriptions() throws Exception {
        // A successful work result alone is not enough: the stored count is then polled until it
        // reaches the four subscriptions these tests rely on, since storing can finish after the
        // work reports.
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":18,\"D\":{}}"));
        StubEnvironment.waitFor(() -> RealmStorage.getWidgetSubscriptions(app).size() == 4);
    }

    private List<Notification> messageNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Group summaries are filtered out, so counts and indexes refer only to per-message
        // notifications, not to the bundle's summary entry.
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> !n.isGroupSummary()).collect(Collectors.toList());
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into the string "null" instead of throwing, so an
        // absent text shows up as an assertion mismatch.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void newMessageShowsANotificationForThePatient() throws Exception {
        // Message 4 already exists on the stub server, so no send is needed first. The title is
        // the patient's name and the text is the sender's name, a colon, and the message.
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":4}}"));
        List<Notification> shown = messageNotifications();
        assertEquals(1, shown.size());
        assertEquals("Anna Berg", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Maria Lind: Dosage confirmed, thanks.", text(shown.get(0)));
    }

    @Test
    public void patientOutsideTheUsersUnitsIsPlacedThroughItsLocationAndOrganization() throws Exception {
        // Gustav Holm lies in Surgery's Bed 201-A, whose locations the user's feed does not hold;
        // the user follows him through a persistent subscription.
        syncSubscriptions();
        // MRN1004 is the entity of a subscription that syncSubscriptions stored just above.
        int id = sendAsUser2("MRN1004", "Transfer at noon");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + "}}"));
        List<Notification> shown = messageNotifications();
        assertEquals(1, shown.size());
        assertEquals("Gustav Holm", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The sub-text joins organization, room and bed with ", ", giving a three-part place
        // string for a patient the feed holds no location for.
        assertEquals("Surgery, Room 201, Bed 201-A",
                String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
    }

    @Test
    public void locationChatMessageShowsANotification() throws Exception {
        syncSubscriptions();
        // Kind 1 with entity id "202" sends to a location rather than to a patient MRN. The
        // notification text still has the form sender, colon, message.
        int id = sendAsUser2("202", 1, "Room 102 is ready");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + "}}"));
        List<Notification> shown = messageNotifications();
        assertEquals(1, shown.size());
        assertEquals("Maria Lind: Room 102 is ready", text(shown.get(0)));
    }

    @Test
    public void taggedUsersAreShownByName() throws Exception {
        // "{3}" in the text tags user 3. The notification replaces it with "@" followed by that
        // user's name.
        int id = sendAsUser2("MRN1001", "Ask {3} to check the line");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + "}}"));
        // The tagged names are looked up after the work has finished.
        StubEnvironment.waitFor(() -> !messageNotifications().isEmpty());
        List<Notification> shown = messageNotifications();
        assertEquals(1, shown.size());
        // The regex accepts any two-word name after "@". Passing the text as the assertion message
        // shows the actual notification text when the match fails.
        assertTrue(text(shown.get(0)), text(shown.get(0)).matches("Maria Lind: Ask @\\S+ \\S+ to check the line"));
    }

    @Test
    public void braceNumberTooLargeForAnIdIsShownAsText() throws Exception {
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), so the braces cannot be read
        // as a user id and the text is shown exactly as sent.
        int id = sendAsUser2("MRN1001", "Lab order {99999999999} is in");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + "}}"));
        assertEquals("Maria Lind: Lab order {99999999999} is in", text(messageNotifications().get(0)));
    }

    @Test
    public void messageOnAMutedPatientShowsNoNotification() throws Exception {
        // Despite its name, this variable holds the id of the first message, the one whose
        // notification is shown before muting.
        int shown = sendAsUser2("MRN1002", "Carl is awake");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + shown + "}}"));
        assertEquals(1, messageNotifications().size());
        // The user mutes Carl Dahl's chat (as the chat's mute switch stores it).
        RealmStorage.updatePatientMutedStatus(app, "MRN1002", 0, true);
        int id = sendAsUser2("MRN1002", "Carl needs a new IV line");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + "}}"));
        // The count stays at 1 and the text is still the first message's, so the second message
        // neither added a notification nor replaced the existing one.
        assertEquals(1, messageNotifications().size());
        assertEquals("Maria Lind: Carl is awake", text(messageNotifications().get(0)));
    }

    @Test
    public void recalledMessageIsShownAsRecalledAndReachesTheChat() throws Exception {
        int id = sendAsUser2("MRN1001", "Wrong patient, sorry");
        // The message is recalled on the server before the push. The payload then carries both the
        // single Id and an Ids list, together with ST 3.
        post("MessageFeedService.svc/RecallMessages", "[" + id + "]");
        List<Object> events = new ArrayList<>();
        // Records every bus event posted during the push. EventBus is a shared instance, so the
        // observer is removed in finally even if the push assertion throws.
        Observer chat = (o, event) -> events.add(event);
        EventBus.getInstance().addObserver(chat);
        try {
            assertEquals(WorkInfo.State.SUCCEEDED,
                    StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":" + id + ",\"Ids\":[" + id + "],\"ST\":3}}"));
        } finally {
            EventBus.getInstance().deleteObserver(chat);
        }
        List<Notification> shown = messageNotifications();
        assertEquals(1, shown.size());
        // A recalled message shows the message_recalled string resource after the sender's name,
        // not its original text.
        assertEquals("Maria Lind: " + app.getString(com.ralvenex.collaboration.R.string.message_recalled), text(shown.get(0)));
        assertEquals(1, events.size());
        // Exactly one event reaches the chat, and its type equals the payload's ST value of 3.
        assertEquals(3, ((FeedMessageEvent) events.get(0)).getType());
    }

    @Test
    public void recallOfSeveralMessagesFromOneSenderNotifiesEach() throws Exception {
        int first = sendAsUser2("MRN1001", "Wrong patient, sorry");
        int second = sendAsUser2("MRN1001", "And this one too");
        // Both messages are recalled in one call, and the push below names the later one as Id
        // with both listed in Ids.
        post("MessageFeedService.svc/RecallMessages", "[" + first + "," + second + "]");
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push(
                "{\"T\":12,\"D\":{\"Id\":" + second + ",\"Ids\":[" + first + "," + second + "],\"ST\":3}}"));
        // The first stored notification's body has two entries, one for each recalled message from
        // this sender, kept under a single notification.
        assertEquals(2, CommonSharedPreferencesManager.getInstance(app).getNotificationList().get(0).getBody().size());
    }

    @Test
    public void deletedMessagesReachTheChatAndLeaveTheNotifications() throws Exception {
        // The result is not asserted; this push only creates the notification that the deletion
        // below must remove.
        StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":4}}");
        List<Object> events = new ArrayList<>();
        Observer chat = (o, event) -> events.add(event);
        EventBus.getInstance().addObserver(chat);
        try {
            // A different payload type with ST 2 lists message 4 as deleted, and the work must
            // still succeed.
            assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":13,\"D\":{\"Id\":4,\"Ids\":[4],\"ST\":2}}"));
        } finally {
            EventBus.getInstance().deleteObserver(chat);
        }
        assertEquals(1, events.size());
        FeedMessageEvent event = (FeedMessageEvent) events.get(0);
        assertEquals(2, event.getType());
        // The event carries the deleted message itself, so the chat can tell which one to drop.
        assertEquals(4, event.getMessages().get(0).getMessage().getId());
        assertTrue(messageNotifications().isEmpty());
        // Both the shown notifications and the stored notification list are emptied by the
        // deletion.
        assertTrue(CommonSharedPreferencesManager.getInstance(app).getNotificationList().isEmpty());
    }

    @Test
    public void malformedPayloadFailsTheWorkWithoutNotification() throws Exception {
        // The JSON is cut off after "D":, so the work ends FAILED and no notification appears.
        assertEquals(WorkInfo.State.FAILED, StubEnvironment.push("{\"T\":12,\"D\":"));
        assertTrue(messageNotifications().isEmpty());
    }

    @Test
    public void shiftUpdateReloadsThePatients() throws Exception {
        // The stored assignments are from before the shift change.
        io.realm.Realm realm = RealmStorage.getRealm(app);
        realm.beginTransaction();
        realm.where(com.ralvenex.collaboration.models.user.UserOrganizationsAndAssignments.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        RealmStorage.clearPatientsOrWidgets(true, app);
        assertTrue(RealmStorage.getAllPatientLocations(app).isEmpty());
        assertEquals(WorkInfo.State.SUCCEEDED, StubEnvironment.push("{\"T\":17,\"D\":{}}"));
        // Locations return only through the reload the push starts, so they are polled rather than
        // checked once.
        StubEnvironment.waitFor(() -> !RealmStorage.getAllPatientLocations(app).isEmpty());
    }

    @Test
    public void subscriptionsChangeResyncsTheSubscriptions() throws Exception {
        // Login alone stores no subscriptions, so any that appear afterwards come from the push.
        assertTrue(RealmStorage.getWidgetSubscriptions(app).isEmpty());
        syncSubscriptions();
        List<String> ids = RealmStorage.getWidgetSubscriptions(app).stream()
                .map(WidgetSubscriptionModel::getEntityId).collect(Collectors.toList());
        // ids.toString() as the failure message lists the entity ids that were actually stored.
        assertTrue(ids.toString(), ids.contains("MRN1004"));
    }

    @Test
    public void clearNotificationsActionClearsThem() throws Exception {
        StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":4}}");
        assertFalse(messageNotifications().isEmpty());
        // setPackage keeps the broadcast inside the app, and idling the main looper delivers it to
        // the receiver before the assertions run.
        app.sendBroadcast(new Intent("com.ralvenex.collaboration.clear_notifications").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messageNotifications().isEmpty());
        // Unlike a swipe, the clear action also empties the stored notification list.
        assertTrue(CommonSharedPreferencesManager.getInstance(app).getNotificationList().isEmpty());
    }

    @Test
    public void swipedNotificationIsMarkedNotVisible() throws Exception {
        StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":4}}");
        Notification shown = messageNotifications().get(0);
        // Firing the deleteIntent does what the system does when the notification is swiped away.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<com.ralvenex.unitecollaboratecommon.models.notification.Notification> stored =
                CommonSharedPreferencesManager.getInstance(app).getNotificationList();
        assertEquals(1, stored.size());
        // The stored entry is kept, but it is flagged not visible instead of being removed.
        assertFalse(stored.get(0).isVisible());
    }
}
