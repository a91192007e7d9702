/*
 * Robolectric tests of the chat tab's feed against the stub server: loading patient and location
 * feeds, periodic refresh, sending and refused sends, mentions, quick replies, read receipts,
 * delete, clear, recall and the mute banner. Each test opens the screen with open, which stores
 * the controller in screen and waits until either the message list or the empty-text view is
 * visible. The view helpers resolve the fragment through chat() on every call, so they see the new
 * fragment after a reopen. server posts JSON as a chosen session, which lets a test act as another
 * user (session-2) or read stored state back through feed. Tests that send first call
 * awaitOtherTabs so the other tabs have finished loading.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.activities.PatientScreens;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;

/** The patient chat tab, on the licensed tab set, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ChatFragmentTest {

    /**
     * Null until open runs; open replaces it on each call.
     */
    private ActivityController<PatientDetailActivity> screen;

    @Before
    public void setUp() {
        StubEnvironment.start();
        StubEnvironment.grantFeatures("Collaboration");
        // The session is set up before each test; open then starts the screen.
        PatientScreens.login();
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
    }

    // ---- helpers ----

    private static ChatFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ChatFragment) return (ChatFragment) f;
            ChatFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Searches again on every call, so after the screen is reopened it returns the new fragment.
     */
    private ChatFragment chat() {
        return find(screen.get().getSupportFragmentManager().getFragments());
    }

    private static Intent patientChat(String patientId, int locationId, boolean subscribed, boolean muted) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PatientDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", "Anna Berg");
        intent.putExtra("locationName", "Bed 101-A");
        intent.putExtra("locationId", locationId);
        intent.putExtra("isSubscribed", subscribed);
        // The Muted extra decides whether the mute banner is shown, as the two banner tests check.
        intent.putExtra("Muted", muted);
        intent.putExtra("openChatFragment", true);
        return intent;
    }

    /** Opens the screen on the chat tab and waits until the feed has loaded. */
    private ChatFragment open(Intent intent) {
        screen = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup();
        // The empty-text check lets an empty location feed also count as loaded.
        StubEnvironment.waitFor(() -> chat() != null && chat().getView() != null
                && (list().getVisibility() == View.VISIBLE || view(ViewIds.warning_text).getVisibility() == View.VISIBLE));
        return chat();
    }

    /**
     * Waits for the screen's other tabs: the Info tab stores the location that a send reads, and
     * each care-team load of the Staff tab replaces the mention suggestions (waits until none has
     * come for half a second).
     */
    private void awaitOtherTabs(int locationId) {
        // Polls the local store until the Info tab has saved the location with this id.
        StubEnvironment.waitFor(() -> app.feed.RealmStorage.getRealm(ApplicationProvider.getApplicationContext())
                .where(com.ralvenex.collaboration.models.locations.Location.class).equalTo("id", locationId).findFirst() != null);
        // One-element arrays because the lambda may only capture effectively final locals. They
        // hold the last adapter seen and the time it was last replaced.
        Object[] adapter = {null};
        long[] since = {0};
        StubEnvironment.waitFor(() -> {
            Object now = ((RecyclerView) view(ViewIds.care_team_list)).getAdapter();
            if (now != adapter[0]) {
                adapter[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // For example, if the adapter is replaced at t = 1000 ms, the wait ends on the first
            // poll after 1500 ms where no further replacement has happened.
            return now != null && System.currentTimeMillis() - since[0] > 500;
        });
    }

    private View view(int id) {
        // requireView throws if the chat has no view yet.
        return chat().requireView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(ViewIds.messages_list);
    }

    private List<String> texts() {
        return StubEnvironment.visibleText(list());
    }

    /**
     * Matches on a substring, so part can be a fragment of a longer row text.
     */
    private static boolean containsText(List<String> texts, String part) {
        for (String t : texts) if (t.contains(part)) return true;
        return false;
    }

    /** The row view whose text contains part. */
    private View row(String part) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(StubEnvironment.visibleText(list.getChildAt(i)), part)) return list.getChildAt(i);
        }
        // The error lists every visible text to help diagnose a missing row.
        throw new AssertionError("no row with " + part + " in " + texts());
    }

    private void type(String text) {
        // Key by key at the cursor, as typing does.
        EditText input = (EditText) view(ViewIds.new_message);
        input.requestFocus();
        for (char c : text.toCharArray()) {
            // Each character is inserted at the current cursor, so text watchers fire per
            // keystroke and the mention lookup sees every prefix.
            input.getText().insert(input.getSelectionStart(), String.valueOf(c));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static View findText(View root, String text) {
        // Needs an exact text match on a shown TextView; the first match in depth-first order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger tap on the view, through the touch events its parents see. */
    private static void tap(View target) {
        int[] at = new int[2];
        // Window coordinates are used because the events are dispatched from the root view.
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        View root = target.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        // Dispatching from the root lets every parent intercept, so the tap travels the same path
        // as a real finger.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the row and picks the menu entry with this text. */
    private void menu(String rowText, String entry) {
        // The menu opens from a long press on the row's bubble, not on the row itself.
        row(rowText).findViewById(ViewIds.bubble_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu entry is looked up by exact text in the most recent dialog.
        View button = findText(latestDialog().getWindow().getDecorView(), entry);
        assertNotNull("menu entry " + entry, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the stub server as a session; the answer's JSON, or the status as a number. */
    private static JsonElement server(String session, String route, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stub.server.url") + route).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("SessionId", session);
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any non-200 status comes back as a number primitive rather than throwing, so a test
            // can assert on refusals.
            if (c.getResponseCode() != 200) return new com.google.gson.JsonPrimitive(c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // An empty 200 body is reported as the number 200.
                return text.isEmpty() ? new com.google.gson.JsonPrimitive(200) : JsonParser.parseString(text);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonArray feed(String entityId, int kind) {
        // The feed is read as session-1. getAsJsonArray throws if the call returned a status
        // number.
        return server("session-1", "MessageFeedService.svc/GetMessagesByEntityIds2",
                "{\"entityIds\":[{\"EntityId\":\"" + entityId + "\",\"Kind\":" + kind + "}]}").getAsJsonArray();
    }

    private static JsonObject last(JsonArray feed) {
        // Throws if the feed is empty.
        return feed.get(feed.size() - 1).getAsJsonObject();
    }

    // ---- jobs ----

    @Test
    public void patientFeedShowsSentReceivedAndEventRows() {
        // A care-team change on the server becomes an event row of the feed.
        server("session-1", "MessageFeedService.svc/AddSubscriptionForUser",
                "{\"userId\":5,\"subscriptions\":[{\"EntityId\":\"MRN1001\",\"Kind\":0}]}");
        // The subscription was added on the server before opening, so its event row is already in
        // the first feed load.
        open(patientChat("MRN1001", 301, false, false));
        List<String> rows = texts();
        assertTrue(rows.contains("Maria Lind"));
        assertTrue(rows.contains("Patient in 101-A needs a new IV line."));
        // Own message: the {2} tag reads as the mentioned name.
        assertTrue(rows.contains("On it. @Maria Lind could you check the dosage?"));
        assertTrue(rows.contains("Photo of the dressing."));
        assertTrue(rows.contains("You added Tom Persson to the chat"));
        // Received rows: the sender's avatar.
        assertEquals(View.VISIBLE, row("Photo of the dressing.").findViewById(ViewIds.chat_icon).getVisibility());
        // Five items: the four messages the server feed holds, plus the event row.
        assertEquals(5, list().getAdapter().getItemCount());
        // The photo row shows its thumbnail (GetThumbnail2).
        StubEnvironment.waitFor(() -> ((android.widget.ImageView) row("Photo of the dressing.")
                .findViewById(ViewIds.attachments_view)).getDrawable() != null);
    }

    private static Intent locationChat(String name, int locationId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PatientDetailActivity.class);
        intent.putExtra("locationName", name);
        intent.putExtra("locationId", locationId);
        intent.putExtra("openChatFragment", true);
        return intent;
    }

    @Test
    public void locationFeedShowsTheLocationsMessages() {
        // Sent as another session so the message appears as a received row.
        server("session-2", "MessageFeedService.svc/Send",
                "{\"EntityId\":\"201\",\"Kind\":1,\"UnitId\":11,\"Text\":\"Room 101 is ready.\"}");
        // The same id as a patient feed (Kind 0) is another feed.
        server("session-2", "MessageFeedService.svc/Send",
                "{\"EntityId\":\"201\",\"Kind\":0,\"UnitId\":11,\"Text\":\"Other feed.\"}");
        open(locationChat("Room 101", 201));
        // Skips the first entry and checks the sender line and the text that follow it.
        assertEquals(List.of("Maria Lind", "Room 101 is ready."), texts().subList(1, 3));
        assertFalse(containsText(texts(), "Other feed."));
    }

    @Test
    public void locationFeedWithoutMessagesShowsTheEmptyText() {
        // A location with no messages shows the empty text in place of the list.
        open(locationChat("Room 102", 202));
        assertEquals(View.VISIBLE, view(ViewIds.warning_text).getVisibility());
        assertEquals("No messages", ((TextView) view(ViewIds.warning_text)).getText().toString());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void feedRefreshesOnTheInterval() {
        open(patientChat("MRN1001", 301, false, false));
        server("session-2", "MessageFeedService.svc/Send",
                "{\"EntityId\":\"MRN1001\",\"Kind\":0,\"UnitId\":11,\"Text\":\"Lab results are in.\"}");
        // Nothing new after 29 seconds; one more second reaches the 30-second mark, and the
        // refresh must bring in the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(containsText(texts(), "Lab results are in."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubEnvironment.waitFor(() -> containsText(texts(), "Lab results are in."));
    }

    @Test
    public void sentMessageComesBackInTheNextFeedLoad() {
        open(patientChat("MRN1001", 301, false, false));
        awaitOtherTabs(301);
        type("Blood pressure is stable.");
        view(ViewIds.send_message_button).performClick();
        // The feed grows from four to five once the send is stored.
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).size() == 5);
        assertEquals("Blood pressure is stable.", last(feed("MRN1001", 0)).get("Text").getAsString());
        // The row's delivery status turns to sent once the server has it.
        StubEnvironment.waitFor(() -> StubEnvironment.visibleText(row("Blood pressure is stable.").findViewById(ViewIds.message_status_layout))
                .contains("Sent"));
        // Destroying and reopening the screen proves the row now comes from the server, not from
        // the local send.
        screen.pause().stop().destroy();
        open(patientChat("MRN1001", 301, false, false));
        assertTrue(texts().contains("Blood pressure is stable."));
    }

    @Test
    public void refusedSendShowsTheServerError() {
        open(patientChat("MRN1001", 301, false, false));
        awaitOtherTabs(301);
        // 1001 characters, which the server refuses.
        type("x".repeat(1001));
        view(ViewIds.send_message_button).performClick();
        String refused = ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.general_server_error_message);
        StubEnvironment.waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && StubEnvironment.visibleText(latestDialog().getWindow().getDecorView()).contains(refused));
        // The server feed still holds its four messages.
        assertEquals(4, feed("MRN1001", 0).size());
        // The local row is never marked sent.
        List<String> status = StubEnvironment.visibleText(row("xxxxxxxxxx").findViewById(ViewIds.message_status_layout));
        // The status area must show something, and that something must not be Sent.
        assertTrue(status.toString(), !status.isEmpty() && !status.contains("Sent"));
    }

    @Test
    public void mentionSendsTheUserTagAndShowsTheName() {
        open(patientChat("MRN1001", 301, false, false));
        awaitOtherTabs(301);
        // The partial name after @ filters the care-team suggestions.
        type("Ask @Mar");
        RecyclerView suggestions = (RecyclerView) view(ViewIds.care_team_list);
        assertEquals(View.VISIBLE, view(ViewIds.care_team_bottom_sheet).getVisibility());
        assertEquals(List.of("Maria Lind"), fullNames(StubEnvironment.visibleText(suggestions)));
        suggestions.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = (EditText) view(ViewIds.new_message);
        assertEquals("Ask @Maria Lind", input.getText().toString().trim());
        view(ViewIds.send_message_button).performClick();
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).size() == 5);
        JsonObject sent = last(feed("MRN1001", 0));
        // The name is sent as a "{2}" placeholder, with user id 2 in TaggedUsers, and shown again
        // as the name once the feed reloads.
        assertEquals("Ask {2}", sent.get("Text").getAsString().trim());
        assertEquals(2, sent.getAsJsonArray("TaggedUsers").get(0).getAsInt());
        StubEnvironment.waitFor(() -> texts().contains("Ask @Maria Lind"));
    }

    private static List<String> fullNames(List<String> texts) {
        // Drops single-word texts from the suggestion rows and keeps only entries that contain a
        // space.
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (String t : texts) if (t.contains(" ")) names.add(t);
        return names;
    }

    @Test
    public void mentionOfUserOutsideTheCareTeamTagsNoOne() {
        open(patientChat("MRN1001", 301, false, false));
        awaitOtherTabs(301);
        // Peter Nyberg is a user of the site but not subscribed to this patient's chat.
        type("Ask @Pet");
        // No suggestion matches, so the sheet stays hidden; the text is sent exactly as typed,
        // with no tags.
        assertEquals(View.GONE, view(ViewIds.care_team_bottom_sheet).getVisibility());
        view(ViewIds.send_message_button).performClick();
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).size() == 5);
        JsonObject sent = last(feed("MRN1001", 0));
        assertEquals("Ask @Pet", sent.get("Text").getAsString());
        assertTrue(sent.getAsJsonArray("TaggedUsers").isEmpty());
    }

    @Test
    public void quickReplyIsInsertedAtTheCursor() {
        open(patientChat("MRN1001", 301, false, false));
        StubEnvironment.waitFor(() -> view(ViewIds.predefined_messages_button).isEnabled());
        type("Hello  thanks");
        ((EditText) view(ViewIds.new_message)).setSelection(6);
        view(ViewIds.predefined_messages_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quick-reply sheet is added to the parent fragment manager under this tag.
        Fragment sheet = chat().getParentFragmentManager().findFragmentByTag("BottomSheetTag");
        assertNotNull(sheet);
        View sheetView = ((androidx.fragment.app.DialogFragment) sheet).getDialog().getWindow().getDecorView();
        List<String> replies = StubEnvironment.visibleText(sheetView);
        assertTrue(replies.toString(), replies.contains("I am on my way.") && replies.contains("Please call me when you can."));
        // Only the user's own unit's replies (Cardiology), not Surgery's.
        assertFalse(replies.contains("The patient is ready for surgery."));
        // A real touch through the dialog window, as a finger would select the reply.
        tap(findText(sheetView, "I am on my way."));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) view(ViewIds.new_message)).getText().toString(),
                ((EditText) view(ViewIds.new_message)).getText().toString().startsWith("Hello I am on my way."));
    }

    @Test
    public void readReceiptsListWhoReadAnOwnMessageAndShownRowsBecomeRead() {
        open(patientChat("MRN1001", 301, false, false));
        // Message 4 from Maria Lind was unread by the user; shown rows are marked read on scroll.
        assertFalse(last(feed("MRN1001", 0)).get("ReadByCaller").getAsBoolean());
        // A small scroll followed by two idle seconds lets the visible rows report themselves as
        // read.
        list().smoothScrollBy(0, -20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StubEnvironment.waitFor(() -> last(feed("MRN1001", 0)).get("ReadByCaller").getAsBoolean());
        menu("On it. @Maria Lind", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.states_history));
        // The states area lists who read it, from GetMessageUserProperties.
        StubEnvironment.waitFor(() -> StubEnvironment.visibleText(row("On it. @Maria Lind").findViewById(ViewIds.read_by_user_list))
                .contains("Maria Lind"));
    }

    @Test
    public void deleteRemovesAnOwnMessage() {
        open(patientChat("MRN1001", 301, false, false));
        menu("On it. @Maria Lind", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.context_delete));
        // Confirming the delete drops the server feed from four messages to three.
        latestDialog().findViewById(ViewIds.confirm_button).performClick();
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).size() == 3);
        StubEnvironment.waitFor(() -> !containsText(texts(), "On it."));
        // The other messages stay shown and the chat can still be written to.
        assertTrue(containsText(texts(), "Dosage confirmed"));
        assertTrue(view(ViewIds.new_message).isEnabled());
    }

    @Test
    public void clearFeedAsksForConfirmation() throws Exception {
        // This chat is opened as subscribed.
        open(patientChat("MRN1001", 301, true, false));
        menu("Dosage confirmed", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.context_clear_feed));
        Dialog confirm = latestDialog();
        assertTrue(StubEnvironment.visibleText(confirm.getWindow().getDecorView()).contains("Clear all messages from this feed?"));
        // Cancel must leave all four messages on the server.
        confirm.findViewById(ViewIds.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, feed("MRN1001", 0).size());
        menu("Dosage confirmed", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.context_clear_feed));
        latestDialog().findViewById(ViewIds.confirm_button).performClick();
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).size() == 0);
        // The services app's clear-chat push reloads the open chat, which empties.
        StubEnvironment.push("{\"T\":12,\"D\":{\"Id\":0}}");
        StubEnvironment.waitFor(() -> view(ViewIds.warning_text).getVisibility() == View.VISIBLE);
        assertEquals("No messages", ((TextView) view(ViewIds.warning_text)).getText().toString());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void recallMarksTheMessageRecalled() {
        open(patientChat("MRN1001", 301, false, false));
        menu("On it. @Maria Lind", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.recall_message));
        latestDialog().findViewById(ViewIds.confirm_button).performClick();
        // Index 1 of the feed is the own message; a non-zero RecalledTime marks it as recalled.
        StubEnvironment.waitFor(() -> feed("MRN1001", 0).get(1).getAsJsonObject().get("RecalledTime").getAsLong() != 0);
        // The own row shows the recalled mark.
        StubEnvironment.waitFor(() -> row("On it. @Maria Lind").findViewById(ViewIds.recalled_icon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recallOfAnAlreadyRecalledMessageShowsTheError() {
        open(patientChat("MRN1001", 301, false, false));
        // Recalled meanwhile from another device of the same user.
        server("session-1", "MessageFeedService.svc/RecallMessages", "[2]");
        menu("On it. @Maria Lind", ApplicationProvider.getApplicationContext().getString(app.resources2.StringIds.recall_message));
        Dialog recall = latestDialog();
        recall.findViewById(ViewIds.confirm_button).performClick();
        // The error dialog is a different dialog from the recall confirmation.
        StubEnvironment.waitFor(() -> latestDialog() != recall && latestDialog().isShowing());
        assertTrue(StubEnvironment.visibleText(latestDialog().getWindow().getDecorView()).contains("Something went wrong. Please try again."));
        // After the failed recall, the row shows no recalled mark.
        assertEquals(View.GONE, row("On it. @Maria Lind").findViewById(ViewIds.recalled_icon).getVisibility());
    }

    @Test
    public void unmuteBannerUnmutesAMutedChat() {
        open(patientChat("MRN1002", 302, false, true));
        assertEquals(View.VISIBLE, view(ViewIds.chat_muted_banner).getVisibility());
        List<Object> events = new java.util.ArrayList<>();
        // Collects every event bus argument, so the unmute can be seen as the patient id being
        // posted.
        app.events.EventBus.getInstance().addObserver((o, arg) -> events.add(arg));
        view(ViewIds.chat_muted_dismiss_banner).performClick();
        StubEnvironment.waitFor(() -> events.contains("MRN1002"));
        // Unmuting hides both the banner and its dismiss control.
        assertEquals(View.GONE, view(ViewIds.chat_muted_banner).getVisibility());
        assertEquals(View.GONE, view(ViewIds.chat_muted_dismiss_banner).getVisibility());
    }

    @Test
    public void unmutedChatHasNoBanner() {
        open(patientChat("MRN1001", 301, false, false));
        assertEquals(View.GONE, view(ViewIds.chat_muted_banner).getVisibility());
    }
}
