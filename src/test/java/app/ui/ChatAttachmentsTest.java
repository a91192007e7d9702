/*
 * Robolectric tests of chat attachments on the patient detail screen, run against the stub server.
 * They cover picking a PDF, taking a camera photo or video, recording audio and receiving a shared
 * alert image, then sending the message. After sending, they fetch the stored bytes back through
 * the GetAttachment and GetThumbnail2 routes and open the attachment in the full-screen or PDF
 * viewer. setUp resets shared state and opens the main screen. Each test then calls openChat,
 * which fills the detail and chat fields that shown, send, answer and overlayShown all read, so
 * openChat must come first. Results from other apps are injected by answer, which replays a result
 * to the intent the chat last started for a result.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralvenex.collaboration.StubEnvironment;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper;
import com.ralvenex.unitecommonappservices.ServicesAppProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.chat.ui.ChatMessageViewHolder;
import app.resources2.ViewIds;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs the HostPdfRenderer shadows for every test in the class; the PDF tests read its static
 * open counter to check that closing a viewer releases its renderer.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {HostPdfRenderer.class, HostPdfRenderer.HostPage.class})
public class ChatAttachmentsTest {
    // Application context, used to grant permissions, to register fake apps in the package
    // manager, and to resolve the files and cache directories.
    private final Application ctx = ApplicationProvider.getApplicationContext();
    // Set by openChat and null before it, so every helper that dereferences it needs openChat to
    // have run.
    private ActivityController<PatientDetailActivity> detail;
    // Found by searching the whole fragment tree after the feed is visible; null if no
    // ChatFragment is present at that point.
    private ChatFragment chat;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // FileProvider keeps the roots it resolved in a static map; each test has a new cache dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it must be made accessible before its map can be
        // cleared. A stale entry would map content uris onto an earlier test's directory.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The environment is started first because the feature grant and the main screen both
        // depend on it.
        StubEnvironment.start();
        StubEnvironment.grantFeatures("Collaboration");
        StubEnvironment.openMainScreen();
        // Camera and microphone are granted up front so the capture and recording flows pass their
        // permission checks.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        StubEnvironment.stop();
        // ShareIntentHelper is a singleton, so a pending attachment left by the shared-alert test
        // would otherwise carry into the next test.
        ShareIntentHelper.INSTANCE.clearAttachment();
    }

    /** The patient screen of MRN1001 opened on its chat tab, with the feed shown. */
    private void openChat(Intent intent) {
        // setClass makes the intent explicit even when it already carries an action, as the shared
        // intent does. The extras are written onto the caller's own intent object.
        intent.setClass(ctx, PatientDetailActivity.class).putExtra("patientId", "MRN1001")
                .putExtra("patientName", "Anna Berg").putExtra("locationId", 301).putExtra("locationName", "Bed 101-A").putExtra("isSubscribed", true).putExtra("openChatFragment", true);
        detail = Robolectric.buildActivity(PatientDetailActivity.class, intent).setup();
        // The text of a known seeded message is the signal that the feed has loaded; the fragment
        // is looked up only after that.
        StubEnvironment.waitFor(() -> shown().contains("Dosage confirmed, thanks."));
        chat = find(detail.get().getSupportFragmentManager().getFragments(), ChatFragment.class);
    }

    private void openChat() {
        openChat(new Intent());
    }

    private List<String> shown() {
        return StubEnvironment.visibleText(detail.get().getWindow().getDecorView());
    }

    // Depth-first search that checks each fragment before its children, in manager order. It
    // returns the first match, or null if there is none.
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T c = find(f.getChildFragmentManager().getFragments(), type);
            if (c != null) return c;
        }
        return null;
    }

    // Pre-order walk that collects the root before its descendants; the predicate is only tried on
    // views of the requested type.
    private static <T extends View> List<T> views(View root, Class<T> type, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && test.test(type.cast(root))) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type, test));
        }
        return out;
    }

    private boolean overlayShown() {
        return detail.get().isLoading();
    }

    private void send() {
        chat.sendButton.performClick();
    }

    /** The stored attachment (or thumbnail) of a message, as GetAttachment / GetThumbnail2 return it. */
    private static byte[] fromServer(int messageId, boolean thumbnail) {
        // Routes are appended directly to the property value, so the base URL must end with the
        // path separator.
        String base = System.getProperty("stub.server.url");
        // A thumbnail is a GET with the message id in the query. The full attachment is a POST
        // whose JSON body is just the bare id, for example "5".
        Request request = thumbnail
                ? new Request.Builder().url(base + "MessageFeedService.svc/GetThumbnail2?id=" + messageId + "&sessionid=session-1").build()
                : new Request.Builder().url(base + "MessageFeedService.svc/GetAttachment?sessionid=session-1")
                        .post(RequestBody.create(String.valueOf(messageId), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-200 status yields null rather than failing, so callers can poll with waitFor
            // until the server has stored the message.
            return response.code() == 200 ? response.body().bytes() : null;
        } catch (IOException e) {
            // Network errors are turned into an AssertionError so the test fails at the point of
            // the call.
            throw new AssertionError(e);
        }
    }

    // Writes into the app's files directory, replacing any file of the same name; callers wrap the
    // result with Uri.fromFile.
    private static File file(String name, byte[] bytes) throws IOException {
        File f = new File(ApplicationProvider.getApplicationContext().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40×30 ARGB bitmap encoded as PNG. Its 40-pixel width is what the photo test
        // checks after the round trip through the server.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The chooser/camera intent the chat started, answered as the other app would. */
    private void answer(int resultCode, Intent data) {
        // Peeking leaves the started intent in the queue. receiveResult then routes the result to
        // that same request, as the other app's reply would be.
        Intent started = shadowOf(detail.get()).peekNextStartedActivityForResult().intent;
        shadowOf(detail.get()).receiveResult(started, resultCode, data);
        // A condition that is already true serves as a settle step after the result is delivered.
        StubEnvironment.waitFor(() -> true);
    }

    /** A camera app on the device, so the chat's capture intent resolves. */
    private void installCamera() {
        android.content.ComponentName camera = new android.content.ComponentName("camera.app", "camera.app.Capture");
        android.content.IntentFilter filter = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit activity resolution only matches filters that carry CATEGORY_DEFAULT, so
        // without it the capture intent would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** What the camera does with EXTRA_OUTPUT: writes the capture into the FileProvider's cache file. */
    private void writeTo(Uri output, byte[] bytes) throws IOException {
        assertEquals("com.ralvenex.collaboration.fileprovider", output.getAuthority());
        // The uri path is expected to start with "/cache/" and is mapped onto the cache directory;
        // for example "/cache/a.jpg" becomes cacheDir/a.jpg.
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getCacheDir(), output.getPath().substring("/cache/".length())))) {
            out.write(bytes);
        }
    }

    @Test
    public void imageOfAMessageOpensFullScreenAndBackClosesIt() {
        openChat();
        ChatMessageViewHolder row = rowWithText("Photo of the dressing.");
        // Clicks the first visible clickable image in the message row, which starts the
        // full-screen fragment.
        views(row.itemView, ImageView.class, v -> v.hasOnClickListeners() && v.isShown()).get(0).performClick();
        StubEnvironment.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment") != null);
        AttachmentFullFragment full = (AttachmentFullFragment) detail.get().getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment");
        // The open fragment must refer to attachment id 3, the id of the seeded photo message.
        assertEquals(3, full.getAttachmentId());
        // A non-null drawable shows that the image was downloaded and decoded, not just that the
        // fragment exists.
        StubEnvironment.waitFor(() -> !views(full.requireView(), ImageView.class, v -> v.getDrawable() != null).isEmpty());

        // Back goes through the fragment's own handler; after a settle step the tagged fragment
        // must be gone.
        full.handleBack();
        StubEnvironment.waitFor(() -> true);
        assertNull(detail.get().getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment"));
    }

    @Test
    public void jpegOfAMessageOpensAsAnImage() throws IOException {
        // Another client sends the photo under the standard JPEG type.
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        // Built as another session (session-2) would send it, so the row arrives as a received
        // message.
        message.addProperty("EntityId", "MRN1001");
        message.addProperty("Kind", 0);
        message.addProperty("Text", "Wound after cleaning.");
        message.addProperty("AttachmentContentType", "image/jpeg");
        // The bytes are PNG-encoded even though the declared types are image/jpeg and image/jpg;
        // the test checks that these declared types still lead to an image view.
        message.addProperty("Attachment", android.util.Base64.encodeToString(png(), android.util.Base64.NO_WRAP));
        message.addProperty("ThumbnailContentType", "image/jpg");
        message.addProperty("Thumbnail", android.util.Base64.encodeToString(png(), android.util.Base64.NO_WRAP));
        Request send = new Request.Builder().url(System.getProperty("stub.server.url") + "MessageFeedService.svc/Send")
                .header("SessionId", "session-2").post(RequestBody.create(message.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(send).execute()) {
            // The send must be accepted before the chat is opened, so the first feed load already
            // contains it.
            assertEquals(200, response.code());
        }
        openChat();
        StubEnvironment.waitFor(() -> shown().contains("Wound after cleaning."));
        views(rowWithText("Wound after cleaning.").itemView, ImageView.class, v -> v.hasOnClickListeners() && v.isShown()).get(0).performClick();
        StubEnvironment.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment") != null);
        View full = detail.get().getSupportFragmentManager().findFragmentByTag("AttachmentFullFragment").requireView();
        StubEnvironment.waitFor(() -> !views(full, ImageView.class, v -> v.getDrawable() != null).isEmpty());
    }

    private ChatMessageViewHolder rowWithText(String text) {
        // The chat view can hold more than one RecyclerView; the feed list is the one whose
        // adapter is a FeedAdapter.
        RecyclerView list = views(chat.requireView(), RecyclerView.class, r -> r.getAdapter() instanceof app.chat.FeedAdapter).get(0);
        // Only children currently attached to the list are scanned, so a row that is scrolled
        // off-screen is not found and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (StubEnvironment.visibleText(child).contains(text)) return (ChatMessageViewHolder) list.getChildViewHolder(child);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void pdfPickedFromTheSheetIsSentAndOpensInTheViewer() throws IOException {
        openChat();
        // A minimal PDF whose page tree counts two page objects; the viewer is expected to show
        // exactly two rows from it.
        byte[] pdf = ("%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page >> endobj\n3 0 obj << /Type /Page >> endobj\n%%EOF\n").getBytes();
        // The attach button opens the options sheet; its fourth row uploads a PDF.
        detail.get().findViewById(ViewIds.attachments_messages_button).performClick();
        StubEnvironment.waitFor(() -> true);
        app.messages.ui.AttachmentOptionsBottomSheet sheet = find(detail.get().getSupportFragmentManager().getFragments(),
                app.messages.ui.AttachmentOptionsBottomSheet.class);
        RecyclerView options = sheet.requireView().findViewById(app.resources.ResourceIds.bottom_messages_options_list);
        View pdfRow = options.getChildAt(3);
        assertEquals(ctx.getString(app.resources.StringResources.upload_pdf), StubEnvironment.visibleText(pdfRow).get(0));
        // Left and top are relative to the options list, so this point is the row's centre in the
        // list's own coordinates.
        float x = pdfRow.getLeft() + pdfRow.getWidth() / 2f, y = pdfRow.getTop() + pdfRow.getHeight() / 2f;
        // A down and up pair 50 ms apart, sent to the list itself so its item touch handling sees
        // a tap rather than a programmatic click.
        options.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        options.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        StubEnvironment.waitFor(() -> true);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail.get()).peekNextStartedActivityForResult().intent.getAction());
        // The loading overlay stays shown while the chooser is open and must be cleared once the
        // result arrives.
        assertTrue(overlayShown());
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("report.pdf", pdf))));
        assertFalse(overlayShown());
        assertEquals(View.VISIBLE, chat.attachmentsLayout.getVisibility());
        // The chip shows the picked file's name.
        assertEquals("report.pdf", chat.chipAttachment.getText().toString());

        send();
        // Id 5 is the id the new message is expected to get on the stub server; the wait lasts
        // until the upload is stored.
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        assertArrayEquals(pdf, fromServer(5, false));

        // The message's PDF opens in the viewer, downloaded through GetAttachment, one row a page.
        chat.onAttachmentClick(5, false, true, "report.pdf", false);
        StubEnvironment.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag("ViewPdfFragment") != null);
        View viewer = detail.get().getSupportFragmentManager().findFragmentByTag("ViewPdfFragment").requireView();
        RecyclerView pages = viewer.findViewById(app.resources.ResourceIds.pdf_pages);
        StubEnvironment.waitFor(() -> pages.getVisibility() == View.VISIBLE && pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, viewer.findViewById(app.resources.ResourceIds.progress).getVisibility());
        // The viewer saves the download into the cache's attachments folder under the message's
        // file name.
        assertTrue(new File(ctx.getCacheDir(), "attachments/report.pdf").exists());
    }

    @Test
    public void sentPdfIsSavedFromItsRowAndOpensInTheViewer() throws IOException {
        openChat();
        // Starts the PDF picker directly, skipping the options sheet.
        chat.onPickPdf();
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("plan.pdf",
                "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n".getBytes()))));
        send();
        RecyclerView list = views(chat.requireView(), RecyclerView.class, r -> r.getAdapter() instanceof app.chat.FeedAdapter).get(0);
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        StubEnvironment.waitFor(() -> !views(list, View.class, v -> v.hasOnClickListeners() && StubEnvironment.visibleText(v).contains("plan.pdf")).isEmpty());
        // The row holds the sent bytes: it saves them and hands the file to onFileSaved.
        List<View> clickable = views(list, View.class, v -> v.hasOnClickListeners() && StubEnvironment.visibleText(v).contains("plan.pdf"));
        // views walks in pre-order, so the last match is the deepest clickable view that holds the
        // file name.
        clickable.get(clickable.size() - 1).performClick();
        StubEnvironment.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag("ViewPdfFragment") != null);
        View viewer = detail.get().getSupportFragmentManager().findFragmentByTag("ViewPdfFragment").requireView();
        RecyclerView pages = viewer.findViewById(app.resources.ResourceIds.pdf_pages);
        StubEnvironment.waitFor(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertTrue(new File(ctx.getCacheDir(), "attachments/plan.pdf").exists());

        // A second viewer over the first: its back arrow closes it alone, and releases its
        // renderer.
        int renderers = HostPdfRenderer.open;
        clickable.get(clickable.size() - 1).performClick();
        StubEnvironment.waitFor(() -> HostPdfRenderer.open == renderers + 1);
        // One back-stack entry for each viewer.
        assertEquals(2, detail.get().getSupportFragmentManager().getBackStackEntryCount());
        List<Fragment> fragments = detail.get().getSupportFragmentManager().getFragments();
        // The most recently added fragment is taken as the top viewer.
        Fragment top = fragments.get(fragments.size() - 1);
        // The first clickable ImageButton in the top viewer's toolbar is its back arrow.
        views(top.requireView().findViewById(app.resources.ResourceIds.toolbar), android.widget.ImageButton.class, View::hasOnClickListeners).get(0).performClick();
        StubEnvironment.waitFor(() -> true);
        assertEquals(1, detail.get().getSupportFragmentManager().getBackStackEntryCount());
        // The count returning to the snapshot shows that the closed viewer released its renderer.
        assertEquals(renderers, HostPdfRenderer.open);
    }

    @Test
    public void pdfThatFailsToDownloadLeavesTheViewerEmpty() {
        openChat();
        // Message id 999 is not on the stub server, so the download fails.
        chat.onAttachmentClick(999, false, true, "missing.pdf", false);
        StubEnvironment.waitFor(() -> true);
        AudioAttachmentFragment viewer = (AudioAttachmentFragment) detail.get().getSupportFragmentManager().findFragmentByTag("ViewPdfFragment");
        StubEnvironment.waitFor(() -> viewer.requireView().findViewById(app.resources.ResourceIds.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.requireView().findViewById(app.resources.ResourceIds.pdf_pages).getVisibility());
        // No file is left in the attachments cache for a failed download.
        assertFalse(new File(ctx.getCacheDir(), "attachments/missing.pdf").exists());
    }

    @Test
    public void pdfOverTheSizeLimitIsRejected() throws IOException {
        openChat();
        chat.onPickPdf();
        // A file of 11 × 1024 × 1024 = 11,534,336 zero bytes, which must trigger the size-limit
        // toast.
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("big.pdf", new byte[11 * 1024 * 1024]))));
        assertEquals(ctx.getString(app.resources2.StringIds.file_size_exceeded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.attachmentsLayout.getVisibility());
        // A rejected pick leaves no attachment behind: the chip area is hidden and attachmentUri
        // is null.
        assertNull(chat.attachmentUri);
    }

    @Test
    public void nonPdfPickedAsPdfIsRejected() throws IOException {
        openChat();
        chat.onPickPdf();
        // A text file returned from the PDF picker must be refused with the PDF-only message.
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("notes.txt", "text".getBytes()))));
        assertEquals(ctx.getString(app.resources2.StringIds.only_pdf_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.attachmentsLayout.getVisibility());
        assertNull(chat.attachmentUri);
    }

    @Test
    public void cancellingTheCameraClearsTheLoadingOverlay() {
        openChat();
        // Without a resolvable camera the capture intent would not start, and the overlay would
        // never be shown.
        installCamera();
        chat.onTakePhoto();
        assertTrue(overlayShown());
        // A cancelled result with no data must still hide the overlay and leave no attachment
        // chip.
        answer(Activity.RESULT_CANCELED, null);
        assertFalse(overlayShown());
        assertEquals(View.GONE, chat.attachmentsLayout.getVisibility());
    }

    @Test
    public void photoFromTheCameraIsSentWithItsThumbnail() throws IOException {
        openChat();
        installCamera();
        chat.onTakePhoto();
        Intent capture = shadowOf(detail.get()).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The chat hands the camera a FileProvider content uri to write into, instead of reading
        // the photo from the result data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ralvenex.collaboration.fileprovider", output.getAuthority());
        // The camera writes the photo where the uri points.
        writeTo(output, png());
        // The result carries no data; the chat must read the photo from the file it handed out.
        answer(Activity.RESULT_OK, null);
        assertFalse(overlayShown());
        assertEquals(ctx.getString(app.resources.StringResources.photo), chat.chipAttachment.getText().toString());

        send();
        // The thumbnail route is polled because the thumbnail is stored along with the message.
        StubEnvironment.waitFor(() -> fromServer(5, true) != null);
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(fromServer(5, false), 0, fromServer(5, false).length);
        assertEquals(40, sent.getWidth());
        Bitmap thumbnail = android.graphics.BitmapFactory.decodeByteArray(fromServer(5, true), 0, fromServer(5, true).length);
        // The thumbnail decodes at 4 pixels wide, one tenth of the 40-pixel original, while the
        // full photo keeps its 40 pixels.
        assertEquals(4, thumbnail.getWidth());
    }

    @Test
    public void rotatingWhileTheCameraRecordsRecreatesTheChat() {
        openChat();
        // No camera is installed in this test; only the recreate path while a recording may be
        // pending is checked.
        chat.onRecordVideo();
        StubEnvironment.waitFor(() -> true);
        // Recreating the activity, as a rotation does, must bring the chat back with its feed
        // visible.
        detail.recreate();
        StubEnvironment.waitFor(() -> shown().contains("Dosage confirmed, thanks."));
    }

    @Test
    public void recordedVideoIsSent() throws IOException {
        openChat();
        chat.onRecordVideo();
        StubEnvironment.waitFor(() -> true);
        Intent capture = shadowOf(detail.get()).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] video = "video-bytes".getBytes();
        // The bytes are not real video; they must be stored unchanged on the server.
        writeTo(output, video);
        answer(Activity.RESULT_OK, new Intent());
        assertFalse(overlayShown());
        assertEquals(ctx.getString(app.resources.StringResources.video), chat.chipAttachment.getText().toString());
        // No RecordVideoFragment may remain after the result is handled.
        assertNull(detail.get().getSupportFragmentManager().findFragmentByTag("RecordVideoFragment"));

        send();
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        assertArrayEquals(video, fromServer(5, false));
    }

    @Test
    public void recordedAudioIsReturnedAndSent() throws Exception {
        openChat();
        chat.onRecordAudio();
        Intent start = shadowOf(detail.get()).peekNextStartedActivityForResult().intent;
        // The recorder activity is built from the exact intent the chat started, so it receives
        // the same extras.
        ActivityController<com.ralvenex.unitecollaboratecommon.activities.CommonRecordAudioActivity> recorder =
                Robolectric.buildActivity(com.ralvenex.unitecollaboratecommon.activities.CommonRecordAudioActivity.class, start).setup();
        Activity rec = recorder.get();
        rec.findViewById(app.resources.ResourceIds.record_button).performClick();
        // The microphone writes the take into the file the recorder was handed.
        java.lang.reflect.Field f = rec.getClass().getDeclaredField("outputFilePath");
        f.setAccessible(true);
        byte[] audio = "audio-bytes".getBytes();
        file(new File((String) f.get(rec)).getName(), new byte[0]);
        try (FileOutputStream out = new FileOutputStream((String) f.get(rec))) {
            out.write(audio);
        }
        // After stop, the play button must be enabled so the take can be previewed.
        rec.findViewById(app.resources.ResourceIds.stop_button).performClick();
        assertTrue(rec.findViewById(app.resources.ResourceIds.play_button).isEnabled());
        rec.findViewById(app.resources.ResourceIds.play_button).performClick();
        rec.findViewById(app.resources.ResourceIds.done_button).performClick();
        // Done finishes the recorder with a result that carries the audio type.
        assertTrue(rec.isFinishing());
        Intent result = shadowOf(rec).getResultIntent();
        assertEquals("audio/mp4", result.getStringExtra("attachment_type"));

        // The recorder's own result code and intent are forwarded to the chat as its activity
        // result.
        answer(shadowOf(rec).getResultCode(), result);
        assertFalse(overlayShown());
        assertEquals(ctx.getString(app.resources.StringResources.recording), chat.chipAttachment.getText().toString());
        send();
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        assertArrayEquals(audio, fromServer(5, false));
    }

    @Test
    public void audioMessagePlaysFromItsRow() throws IOException {
        // Every media source reports a 3000 ms duration with no preparation delay, so playback can
        // start in the shadow player.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        openChat();
        chat.onRecordAudio();
        // Skips the recorder and answers with the two extras the recorder returns: the file path
        // and the audio type.
        answer(Activity.RESULT_OK, new Intent().putExtra("Attachment", file("take.m4a", "audio-bytes".getBytes()).getPath())
                .putExtra("attachment_type", "audio/mp4"));
        send();
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        RecyclerView list = views(chat.requireView(), RecyclerView.class, r -> r.getAdapter() instanceof app.chat.FeedAdapter).get(0);
        // The play button id is resolved by name at runtime from the app's resources.
        int playId = ctx.getResources().getIdentifier("play_button", "id", ctx.getPackageName());
        StubEnvironment.waitFor(() -> !views(list, View.class, v -> v.getId() == playId && v.isShown()).isEmpty());
        View play = views(list, View.class, v -> v.getId() == playId && v.isShown()).get(0);
        play.performClick();
        // The row downloads the clip through GetAttachment and plays it.
        StubEnvironment.waitFor(play::isSelected);
        ChatMessageViewHolder row = (ChatMessageViewHolder) list.findContainingViewHolder(play);
        assertTrue(row.isPlaying());
    }

    @Test
    public void sharedAlertIsOfferedAndSentWithItsInfo() throws Exception {
        // The link list is passed through a bundle under "app_uri" and is shown in the row
        // caption.
        ArrayList<com.ralvenex.uniteidentityprovider.models.Link> links = new ArrayList<>();
        links.add(new com.ralvenex.uniteidentityprovider.models.Link("https://alerts.example/42", "Alert 42"));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("app_uri", links);
        Intent share = new Intent("com.ralvenex.collaboration.action.SHARE_ALERT").setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("alert.png", png())))
                .putExtra("title_key", "Fall alert").putExtra(Intent.EXTRA_TEXT, "Bed 101-A").putExtra("bundle_key", bundle);
        // The other app reaches the patient screen through the manifest's filter.
        assertEquals(PatientDetailActivity.class.getName(),
                ctx.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        // openChat keeps the share action and extras and only sets the explicit target class.
        openChat(share);
        // The pending attachment survives Java serialization, its Uri included.
        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(serialized)) {
            out.writeObject(ShareIntentHelper.INSTANCE.getPendingAttachment());
        }
        Object read = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(serialized.toByteArray())).readObject();
        assertEquals(ShareIntentHelper.INSTANCE.getPendingAttachment().getImageUri(),
                ((com.ralvenex.unitecollaboratecommon.models.attachment.Attachment) read).getImageUri());
        assertFalse(overlayShown());
        assertEquals(View.VISIBLE, chat.attachmentsLayout.getVisibility());
        assertEquals(ctx.getString(app.resources.StringResources.photo), chat.chipAttachment.getText().toString());

        send();
        StubEnvironment.waitFor(() -> fromServer(5, false) != null);
        // png() encodes the same blank bitmap each time, so its bytes match what was shared.
        assertArrayEquals(png(), fromServer(5, false));
        // Sending consumes the pending shared attachment.
        assertNull(ShareIntentHelper.INSTANCE.getPendingAttachment());

        // The row's caption: title, the link (clickable where a browser can open it), text.
        android.content.ComponentName browser = new android.content.ComponentName("browser.app", "browser.app.View");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(browser, filter);
        RecyclerView list = views(chat.requireView(), RecyclerView.class, r -> r.getAdapter() instanceof app.chat.FeedAdapter).get(0);
        // Rebinding the rows makes the caption pick up the newly installed browser, which decides
        // whether the link is clickable.
        list.getAdapter().notifyDataSetChanged();
        StubEnvironment.waitFor(() -> !views(list, android.widget.TextView.class, t -> t.getText().toString().startsWith("Fall alert")).isEmpty());
        android.widget.TextView caption = views(list, android.widget.TextView.class, t -> t.getText().toString().startsWith("Fall alert")).get(0);
        // The caption is three lines: title, link label and text.
        assertEquals("Fall alert\nAlert 42\nBed 101-A", caption.getText().toString());
        // Robolectric's text layout does not map a touch to the link's offset, so the span the
        // movement method would dispatch to is clicked directly.
        assertTrue(caption.getMovementMethod() instanceof com.ralvenex.unitecollaboratecommon.utils.ClickableSpanMovementMethod);
        int offset = caption.getText().toString().indexOf("Alert 42");
        // The 8-character range covers exactly the link label; exactly one clickable span must
        // cover it.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) caption.getText()).getSpans(offset, offset + 8, android.text.style.ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(caption);
        // The span must start a VIEW intent for the link's uri.
        Intent opened = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://alerts.example/42"), opened.getData());
    }
}
