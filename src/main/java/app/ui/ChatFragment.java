/*
 * Shows the message feed of one entity and lets the user write to it. FeedMessagesApiCalls loads
 * the feed into setItems, which gathers the user ids the feed refers to; UserFetcher returns those
 * users to applyDiff, which merges them into the items, hands the list to FeedAdapter and reveals
 * the list. The composer offers @-mentions, quick replies and photo, video, audio and PDF
 * attachments, and its send goes back through the same loader. EventBus and StatusObservable push
 * new, read, recalled and deleted messages and app visibility into update. The entity setters and
 * setUserVisibleHint must run before onCreateView, which starts the first fetch with those values;
 * the scroll fields are shared by the scroll listener, the root layout listener and the feed
 * callbacks.
 */
package app.ui;

import app.chat.FeedAdapter;
import app.chat.SuggestionAdapter;
import app.attachments.ItemClickTouchListener;
import app.ui.binding.ChatLayoutBinding;
import app.messages.ui.AttachmentOptionsBottomSheet;
import app.messages.ui.ErrorDialogController;
import app.messages.ui.QuickReplyBottomSheet;
import chat.ChatEventListener;
import app.collaboration.ApiClientProvider;
import app.collaboration.FeedActions;
import app.collaboration.FeedMessagesApiCalls;
import app.collaboration.FeedSubscriptionManager;
import app.collaboration.PredefinedMessagesApiCalls;
import app.collaboration.UserFetcher;
import app.dialogs.FeedDialog;
import display.AttachmentActionListener;
import app.chat.attachment.AttachmentDisplayInterface;
import display.PlaybackListener;
import display.RecordingResultListener;
import app.events.EventBus;
import app.events.FeedMessageEvent;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import app.dnd.MessageAttachmentSheet;
import app.dnd.Camera2VideoFragment;
import logging.Logger;
import com.linkedin.android.spyglass.tokenization.impl.MentionTokenConfig;
import com.linkedin.android.spyglass.tokenization.impl.MentionTokenizer;
import app.presentation.ConnectionPresenter;
import app.presentation.ErrorView;
import app.presentation.FeedUpdateListener;
import app.presentation.ItemsView;
import app.presentation.ListUpdateView;
import app.presentation.LoadingView;
import app.presentation.MessageView;
import app.presentation.RecyclerPresenter;
import app.presentation.SelectionListener;
import app.presentation.ToggleView;
import app.resources2.AppLayouts;
import app.resources2.DimensionIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import app.chat.ui.ChatMessageViewHolder;
import viewmodel.ChatViewModel;

import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.models.chat.FeedMessage;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.collaboration.models.chat.PredefinedMessage;
import com.ralvenex.collaboration.models.chat.Subscriber;
import com.ralvenex.collaboration.models.chat.Suggestion;
import com.ralvenex.collaboration.widget.WidgetSubscriptionModel;
import com.ralvenex.unitecollaboratecommon.activities.CommonRecordAudioActivity;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.models.resource.Status;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.AttachmentPathUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper;
import com.ralvenex.uniteoneappexperiencelibrary.utils.AppStatus;
import com.ralvenex.uniteoneappexperiencelibrary.utils.StatusObservable;
import com.google.gson.Gson;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses inherited fields that it assigns as its own (newMessageInput, sendButton,
 * attachmentsLayout, chipAttachment, attachmentUri, attachmentPath, attachmentType). The one
 * instance serves as the feed loader's view and list listener, as the adapter's listeners, as the
 * EventBus and StatusObservable observer, and as the mention tokenizer's query receiver and
 * suggestion visibility manager.
 */
public class ChatFragment extends MessageAttachmentSheet implements RecyclerPresenter, MessageView, ListUpdateView, Observer, FeedUpdateListener, ItemsView,
        LoadingView, AttachmentActionListener, AttachmentDisplayInterface,
        ConnectionPresenter, RecordingResultListener, PlaybackListener, SelectionListener, SuggestionAdapter.SuggestionClickListener, SuggestionsVisibilityManager, QueryTokenReceiver, ChatEventListener {
    private static final String TAG = "i0.C";
    private final int maxLength = 100;
    /**
     * Set to 3 in the constructor and passed to the mention tokenizer as its minLength.
     */
    private final int triggerLength;
    /**
     * Set to 1 in the constructor and passed as maxSpaces, so a mention query may contain at most
     * one space.
     */
    private final int suggestionLength;
    private final MentionTokenConfig mentionTokenConfig;
    /**
     * Fixed at construction from the server API version (11 or higher). When false, onCreateView
     * installs no tokenizer or mention watcher, so onQueryReceived is not hooked up and
     * selectedMentions stays empty.
     */
    private final boolean mentionsEnabled;
    /**
     * Package-visible and not assigned in this class; onCreate passes it to ViewModelProvider, so
     * it has to be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private ChatViewModel chatViewModel;
    private LinearLayoutManager layoutManager;
    /**
     * Created in onCreateView. It runs the first fetch, every send, the 30-second refetch and the
     * refetch on an EventBus message with id 0.
     */
    private FeedMessagesApiCalls feedLoader;
    /**
     * Reports to this fragment's own applyDiff, which also replaces the adapter's list; it exists
     * only once setItems has found user ids.
     */
    private UserFetcher initialUserLoader;
    /**
     * Reports to the inner listener built in initUserLoader, which only merges users and redraws
     * the rows.
     */
    private UserFetcher refreshUserLoader;
    private String entityId;
    /**
     * Used only by markMessagesRead for type-0 entities; every other lookup goes by entityId.
     */
    private String entityKey;
    private int entityType;
    /**
     * Written by saveScrollPosition and replayed through scrollToPositionWithOffset; -1 marks the
     * position as stale while the user is dragging.
     */
    private int savedScrollPosition = 0;
    /**
     * Pixel offset of the first visible child's top from the list's top padding, always restored
     * together with savedScrollPosition.
     */
    private int savedScrollOffset = 0;
    private ImageButton attachmentsButton;
    private ImageButton collapseButton;
    /**
     * Absolute path of the file the camera writes into; set by onTakePhoto and read back when
     * request code 1 returns.
     */
    private String pendingFilePath;
    /**
     * Display name of a picked PDF, handed to the loader by sendMessage.
     */
    private String pendingFileName;
    /**
     * Sent alongside entityId, and parsed by updateReadStatus when entityId is null.
     */
    private String entityNumericId;
    private ImageButton predefinedMessagesButton;
    /**
     * Written only through setUserVisibleHint; passed to every fetch and required by
     * updateReadStatus.
     */
    private boolean isGroup = false;
    private ProgressBar progressBar;
    private ImageButton scrollDownButton;
    private TextView emptyText;
    private TextView unreadMessagesIcon;
    /**
     * Rebuilt from the care team on each onSelectionChanged and used as the full source list of
     * every SuggestionAdapter created here.
     */
    private Set<Suggestion> mentionSuggestions = new HashSet<>();
    /**
     * The mentions currently in the input, kept by the mention watcher, sent with the message and
     * cleared by showMessage.
     */
    private final Set<Suggestion> selectedMentions = new HashSet<>();
    /**
     * Quick-reply texts, filled from Realm or replaced by addItems. Its emptiness decides whether
     * the quick-reply button is enabled and which side buttons show on focus.
     */
    private List<String> predefinedMessages = new ArrayList<>();
    /**
     * Replaced whole by setItems and appended to by showMessage; user details are written into its
     * items in place.
     */
    private List<FeedMessageEnriched> feedMessages = new ArrayList<>();
    /**
     * True while the list is pinned to the bottom. A scroll that leaves the last item out of view
     * sets it false; resetUnread sets it true again.
     */
    private Boolean autoScroll = true;
    private int unreadCount = 0;
    /**
     * Adapter size at the last resetUnread; onFeedUpdated counts everything above it as unread.
     */
    private int previousItemCount = 0;
    /**
     * True from the start of a drag or fling until the list goes idle; while set, the layout and
     * feed callbacks do not reapply the saved position.
     */
    private Boolean userScrolling = false;
    /**
     * Last vertical delta from onScrolled; the root layout listener restores the saved position
     * only while it is 0.
     */
    private int scrollDy = 0;
    private AttachmentOptionsBottomSheet attachmentSheet;
    private QuickReplyBottomSheet predefinedSheet;
    private ErrorDialogController progressDialog;
    /**
     * Set by clearFeed while a message is highlighted; resetScrollState only acts when it is set.
     */
    private boolean scrollPositionSaved;
    /**
     * False from showLoading until showMessages; updateSendButton needs it to enable the
     * quick-reply button.
     */
    private boolean inputEnabled;
    private FeedDialog contextMenuDialog;
    private RecyclerView messagesList;
    private FeedAdapter messagesAdapter;
    /**
     * One player shared with the adapter for every playback, released in onDestroy.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Handler on the constructing thread's looper; defers the send and is shared with the adapter.
     */
    private final Handler mainHandler = new Handler();
    private PredefinedMessagesApiCalls predefinedMessagesLoader;
    private FeedActions messageActionHandler;
    private ErrorView keyboardListener;
    /**
     * Passed to the adapter when visible messages are marked read.
     */
    private ToggleView messageFilter;
    /**
     * Set by the host. When true the 30-second timer is not started, the clear-feed button stays
     * in the message menu and the menu also opens for messages that are not type 1.
     */
    private boolean readOnly = false;
    private final long refreshIntervalMs = 30000; // 30 seconds
    private CountDownTimer refreshTimer;
    /**
     * Set by startRefresh and cleared by stopRefresh; while set, feed loads and new messages
     * schedule applyMessageFilter 500 ms later, and visibility events apply it at once.
     */
    private boolean refreshRunning = false;
    /**
     * Together with refreshRunnable forms the presence loop: each run refetches users and reposts
     * itself after the presence interval, until stopRefresh removes it.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Read from the host in onStart and updated by AppStatus events; applyMessageFilter does
     * nothing while it is false.
     */
    private boolean activityVisible;
    /**
     * The last attachment viewer opened by id or path; shouldRemove and remove act on it only
     * while it is visible.
     */
    private AttachmentFullFragment fullscreenFragment;
    /**
     * Only decides, in onCreateView, whether the muted banner, its divider and its dismiss control
     * are shown, so it must be set before the view is created.
     */
    private boolean attachmentsEnabled = false;
    public final int modeOne = 1;
    public final int modeTwo = 2;
    /**
     * The holder that last asked to play; requestWith stops it when another holder asks, so one
     * item plays at a time.
     */
    private ChatMessageViewHolder activeMediaItem;
    private ChatLayoutBinding binding;
    /**
     * Static, so the largest root height is shared across instances; written by the root layout
     * listener.
     */
    private static int maxViewHeight;

    /**
     * The server API version is read once here, so the mention setting is fixed for the fragment's
     * life and later preference changes do not affect it.
     */
    public ChatFragment() {
        boolean newMentions = CommonSharedPreferencesManager.getInstance(getContext())
                .getAxessServerApiVersion() >= 11;
        mentionsEnabled = newMentions;

        triggerLength = 3;
        suggestionLength = 1;
        // Space separates tokens; a query needs at least 3 characters and may span one space
        // before the tokenizer passes it to onQueryReceived.
        mentionTokenConfig =
                new MentionTokenConfig.Builder()
                        .delimiter(" ")
                        .minLength(triggerLength)
                        .maxSpaces(suggestionLength)
                        .build();
    }

    /**
     * Shows or hides the loading overlay of the parent activity.
     */
    private void setParentLoading(boolean show) {
        // Throws when getActivity() returns null, and fails the cast if the host is not
        // PatientDetailActivity; hideParentLoading is the null-tolerant variant.
        PatientDetailActivity activity = (PatientDetailActivity) getActivity();
        Objects.requireNonNull(activity);
        activity.showLoading(show);
    }

    /**
     * Shows the general error. Any earlier error dialog is closed first so only one is on screen.
     */
    private void showGeneralError() {
        if (progressDialog != null)
            progressDialog.dismissIfShowing();
        progressDialog = new ErrorDialogController(getActivity(), null);
        progressDialog.showError(0);
    }

    /**
     * Shows the count only while the user is away from the bottom and the count is positive; it
     * never hides the badge, which is left to resetUnread.
     */
    private void updateUnreadBadge() {
        if (!autoScroll && unreadCount > 0) {
            unreadMessagesIcon.setText(String.valueOf(unreadCount));
            unreadMessagesIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins fetched users onto the feed by id: a message gets its owner, a subscriber event gets
     * both its acting and its affected user. Every user is checked against every item, and the
     * group read marker is refreshed first.
     */
    private void applyUserDetails(List<User> resources) {
        updateReadStatus();
        for (User resource : resources) {
            for (FeedMessageEnriched item : feedMessages) {
                FeedMessage message = item.getMessage();
                Subscriber subscriber = item.getSubscriber();
                if (message != null) {
                    if (message.getOwnerId() == resource.getId().intValue())
                        message.setOwner(resource);
                } else if (subscriber != null) {
                    if (Integer.valueOf(subscriber.getUserId()).equals(resource.getId()))
                        subscriber.setUserDetails(resource);
                    if (Integer.valueOf(subscriber.getAffectedUserId()).equals(resource.getId()))
                        subscriber.setAffectedUser(resource);
                }
            }
        }
    }

    /**
     * Builds the long-press menu for one item. Any highlight from clearFeed is cleared before the
     * menu opens, and each button dismisses the menu before its action starts.
     */
    private void showMessageMenu(FeedMessageEnriched enriched, boolean ownMessage) {
        resetScrollState();
        Context context = getContext();
        contextMenuDialog = createMessageMenuDialog(StringIds.states_history, StringIds.context_delete, StringIds.context_clear_feed);
        FeedMessage message = enriched.getMessage();

        // The first button survives only when the message is null or is a type-1 message of the
        // user's that has been read; its click highlights the pressed row through clearFeed.
        if (message != null && !(message.getType() == 1 && ownMessage && message.isRead())) {
            messageMenuBinding.firstMenuButton.button.setVisibility(View.GONE);
        }
        // Delete is offered only for the user's own message; clearing the whole feed only in
        // readOnly mode.
        if (!ownMessage)
            messageMenuBinding.secondMenuButton.button.setVisibility(View.GONE);
        if (!readOnly)
            messageMenuBinding.thirdMenuButton.button.setVisibility(View.GONE);

        messageMenuBinding.secondMenuButton.button.setOnClickListener(v ->
        {
            contextMenuDialog.dismiss();
            FeedUtils.showDeleteMessageDialog(context, messagesAdapter, enriched, messageActionHandler);
        });
        messageMenuBinding.firstMenuButton.button.setOnClickListener(v ->
        {
            contextMenuDialog.dismiss();
            clearFeed();
        });
        messageMenuBinding.thirdMenuButton.button.setOnClickListener(v ->
        {
            contextMenuDialog.dismiss();
            FeedUtils.showClearFeedDialog(context, entityId, entityType, messageActionHandler);
        });
        // Recall is hidden for type-0 messages and for messages that already carry a non-zero
        // recall time.
        if (message != null && (message.getType() == 0 || message.getRecalledTime() != 0))
            messageMenuBinding.fifthMenuButton.button.setVisibility(View.GONE);
        messageMenuBinding.fifthMenuButton.button.setOnClickListener(v ->
        {
            contextMenuDialog.dismiss();
            showRecallDialog(message);
        });
        contextMenuDialog.show();
    }

    /**
     * Marks the long-pressed row as selected and sets the flag that lets resetScrollState undo it.
     * The position is saved before and replayed after the rebind, so the view stays put unless
     * autoScroll sends it to the bottom.
     */
    private void clearFeed() {
        saveScrollPosition();
        messagesAdapter.setSelectedPosition(messagesAdapter.getLongPressPosition(), true);
        scrollPositionSaved = true;
        restoreScrollPosition();
    }

    /**
     * A confirm tap observes the view model's recall LiveData for the view's lifetime: the
     * progress bar follows LOADING, SUCCESS closes the dialog and tells the adapter, ERROR closes
     * it and shows the general error. Each tap starts a new request with its own observer.
     */
    private void showRecallDialog(FeedMessage message) {
        FeedDialog recallDialog = new FeedDialog(requireContext());
        recallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recallDialog.setContentView(AppLayouts.delete_or_recall_message_dialog);
        LinearLayout linearLayout = recallDialog.findViewById(ViewIds.rootLayout);
        TextView txtMessage = recallDialog.findViewById(ViewIds.text);
        txtMessage.setText(StringIds.recall_messages_dialog_text);
        Button confirmButton = recallDialog.findViewById(ViewIds.confirm_button);
        Button cancelButton = recallDialog.findViewById(ViewIds.cancel_button);

        recallDialog.attachRootLayout(linearLayout);
        confirmButton.setOnClickListener(v -> {
            chatViewModel.recallMessage(message).observe(getViewLifecycleOwner(), resource -> {
                binding.progressBar.setVisibility(resource.getStatus() == Status.LOADING ? View.VISIBLE : View.GONE);
                if (resource.getStatus() == Status.SUCCESS) {
                    recallDialog.dismiss();
                    messagesAdapter.onRecallSelected();
                } else if (resource.getStatus() == Status.ERROR) {
                    recallDialog.dismiss();
                    showGeneralError();
                }
            });
        });
        cancelButton.setOnClickListener(v -> recallDialog.dismiss());
        recallDialog.show();
    }

    private void startRefreshTimer() {
        // Interval equals the total time, so the empty onTick does no periodic work. onFinish
        // fetches and starts a new timer, giving one fetch every 30 s until onStop cancels it.
        refreshTimer = new CountDownTimer(refreshIntervalMs, refreshIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "Update feed and restart refresh timer");
                // Passes true as the last argument, where the first load and the EventBus refetch
                // pass false.
                feedLoader.fetchEntityMessages(entityId, entityType, isGroup, true);
                startRefreshTimer();
            }
        }.start();
        Log.d(TAG, "Started refresh timer");
    }

    /**
     * Runs only when mark-as-read is enabled in preferences. Type-0 entities are addressed by
     * entityKey and type-1 by entityId; any other type marks nothing.
     */
    private void markMessagesRead() {
        if (CommonSharedPreferencesManager.getInstance(getContext()).isMarkAsReadEnabled()) {
            switch (entityType) {
                case 0:
                    EventBus.getInstance().markRead(entityKey, entityType);
                    break;
                case 1:
                    EventBus.getInstance().markRead(entityId, entityType);
                    break;
            }
        }
    }

    /**
     * Acts on the quick-reply button, not the send button: it is enabled only when there are
     * predefined messages and input is enabled, so texts that arrive during loading stay disabled
     * until enableInput calls this again.
     */
    private void updateSendButton() {
        predefinedMessagesButton.setEnabled(!predefinedMessages.isEmpty() && inputEnabled);
    }

    private void updateReadStatus() {
        FragmentActivity activity = getActivity();
        // Only for groups, and only while getActivity() returns an activity.
        if (!isGroup || activity == null)
            return;
        // With entityId set, AppUtils turns it into a number; otherwise entityNumericId must parse
        // as an int or parseInt throws NumberFormatException.
        int id = entityId != null ? AppUtils.toNumericId(entityId) : Integer.parseInt(entityNumericId);
        AppUtils.markEntityRead(requireContext(), id);
    }

    /**
     * Called by showLoading; the send button is left to AppUtils.updateSendButtonState, which sets
     * it from the text and the attachment.
     */
    private void disableInput() {
        inputEnabled = false;
        predefinedMessagesButton.setEnabled(false);
        attachmentsButton.setEnabled(false);
        newMessageInput.setEnabled(false);
    }

    /**
     * Chooses by adapter size alone, so it also reveals the list that showLoading hid once the
     * adapter has rows.
     */
    private void updateEmptyState() {
        if (messagesAdapter.getItemCount() > 0) {
            messagesList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            messagesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turning autoScroll off makes restoreScrollPosition keep the user's place and lets
     * updateUnreadBadge show new rows.
     */
    private void showScrollDownButton() {
        autoScroll = false;
        scrollDownButton.setVisibility(View.VISIBLE);
    }

    private void enableInput() {
        inputEnabled = true;
        updateSendButton();
        attachmentsButton.setEnabled(true);
        newMessageInput.setEnabled(true);
    }

    /**
     * Gathers each distinct user id the feed refers to, in first-seen order: message owners and
     * tagged users, or the acting and affected user of subscriber events. E.g. two messages by
     * user 7 tagging 9 and one event where 7 affects 12 give [7, 9, 12].
     */
    private List collectUserIds() {
        List<Integer> ids = new ArrayList<>();
        for (FeedMessageEnriched item : feedMessages) {
            FeedMessage message = item.getMessage();
            Subscriber subscriber = item.getSubscriber();
            if (message != null) {
                if (!ids.contains(message.getOwnerId()))
                    ids.add(message.getOwnerId());
                if (message.hasTag()) {
                    for (int tagId : message.getTaggedUserIds()) {
                        if (!ids.contains(tagId)) {
                            ids.add(tagId);
                        }
                    }
                }
            } else if (subscriber != null) {
                if (!ids.contains(subscriber.getUserId()))
                    ids.add(subscriber.getUserId());
                if (!ids.contains(subscriber.getAffectedUserId()))
                    ids.add(subscriber.getAffectedUserId());
            }
        }
        return ids;
    }

    /**
     * Prefers the Realm copy: distinct non-null texts are appended through a HashSet, so
     * duplicates collapse and order is not kept. Only when Realm holds none is the server asked,
     * whose answer arrives in addItems. The texts are copied into Strings before the Realm
     * instance is closed.
     */
    private void loadPredefinedMessages() {
        Realm realm = RealmStorage.getRealm(getContext());
        List<PredefinedMessage> predefinedMessages = realm.where(PredefinedMessage.class).findAll();
        if (!predefinedMessages.isEmpty()) {
            Set<String> updatedMessages = new HashSet<>();
            for (PredefinedMessage predefinedMessage : predefinedMessages) {
                if (predefinedMessage.getMessage() != null)
                    updatedMessages.add(predefinedMessage.getMessage());
            }
            this.predefinedMessages.addAll(updatedMessages);
            updateSendButton();
        } else {
            predefinedMessagesLoader = new PredefinedMessagesApiCalls(getActivity(), this);
            predefinedMessagesLoader.fetchPredefinedMessagesForUser(CommonSharedPreferencesManager.getInstance(getContext()).getUserId());
        }
        realm.close();
    }

    /**
     * Undoes the highlight set by clearFeed and clears its flag, saving and restoring the position
     * around the rebind. Runs on any item tap and when a message menu opens.
     */
    private void resetScrollState() {
        if (scrollPositionSaved) {
            saveScrollPosition();
            messagesAdapter.setSelectedPosition(messagesAdapter.getSelectedPosition(), false);
            scrollPositionSaved = false;
            restoreScrollPosition();
        }
    }

    /**
     * The closing step of a load or update: hides the spinner, shows the list or the empty text,
     * and enables input.
     */
    private void showMessages() {
        progressBar.setVisibility(View.GONE);
        messagesList.setVisibility(View.VISIBLE);
        updateEmptyState();
        enableInput();
    }

    /**
     * Pins the list to the bottom again and records the current size as the baseline for counting
     * unread rows.
     */
    private void resetUnread() {
        autoScroll = true;
        scrollDownButton.setVisibility(View.GONE);
        unreadMessagesIcon.setVisibility(View.GONE);
        unreadCount = 0;
        previousItemCount = messagesAdapter.getItemCount();
    }

    private void setupListeners() {
        newMessageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit so the send button follows whether there is text or an
                // attachment.
                AppUtils.updateSendButtonState(newMessageInput, attachmentUri, sendButton);
            }
        });
        // Runs on every layout pass, so keyboardListener can receive the same shown or hidden call
        // many times. Its showError/dismissError hide and show the host's tabs.
        newMessageInput.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            if (keyboardListener != null) {
                if (isKeyboardVisible(newMessageInput.getRootView()))
                    keyboardListener.showError();
                else
                    keyboardListener.dismissError();
            }
        });
        // Order: mark read, hide the attachment chip and jump to the bottom, then post the send to
        // the UI thread's queue, so it runs after this listener has returned.
        sendButton.setOnClickListener(v ->
        {
            markMessagesRead();
            attachmentsLayout.setVisibility(View.GONE);
            scrollToBottom(true);
            mainHandler.post(() ->
            {
                // The send happens when there is an attachment, typed text or an attachment type;
                // with none of them the tap only marks read, scrolls and hides the keyboard. Each
                // branch drops the parent's loading overlay first.
                String attachment = attachmentUri;
                if (attachment != null) {
                    synchronized (attachment) {
                        setParentLoading(false);
                        sendMessage();
                    }
                } else if (!TextUtils.isEmpty(newMessageInput.getText().toString()) || !TextUtils.isEmpty(attachmentType)
                        || !TextUtils.isEmpty(attachmentType)) {
                    setParentLoading(false);
                    sendMessage();
                }
            });
            AppUtils.hideKeyboard(getActivity());
        });
        // Builds a new sheet on every tap from the current texts; the sheet writes the chosen text
        // into the input.
        predefinedMessagesButton.setOnClickListener(v -> {
            predefinedSheet = new QuickReplyBottomSheet(getContext(), predefinedMessages, newMessageInput, predefinedMessagesButton);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            predefinedSheet.show(fragmentTransaction, "BottomSheetTag");
        });
        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle saves the position for later restores; any other state sets
                // userScrolling so the layout and feed callbacks stop moving the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                    saveScrollPosition();
                } else {
                    userScrolling = true;
                    savedScrollPosition = -1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDy = dy;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Only real vertical movement counts. If the last row is not visible the
                // scroll-down button appears and autoScroll goes off; otherwise unread state
                // resets. E.g. with 50 rows, reaching position 49 resets.
                if (dy != 0) {
                    if (lastVisibleItem != messagesAdapter.getItemCount() - 1)
                        showScrollDownButton();
                    else
                        resetUnread();
                }
            }
        });
        scrollDownButton.setOnClickListener(v -> scrollToBottom(true));
        // On focus, playback stops and the side buttons collapse: with both quick replies and
        // attachments available both hide behind the collapse button; with only one kind, only
        // that button shows; with neither, visibility is left as it was.
        newMessageInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (activeMediaItem != null)
                    activeMediaItem.stopPlayback();
                boolean isAttachmentsEnabled = CommonSharedPreferencesManager.getInstance(getContext()).isAttachmentsEnabled();
                if (!predefinedMessages.isEmpty() && isAttachmentsEnabled) {
                    predefinedMessagesButton.setVisibility(View.GONE);
                    attachmentsButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.VISIBLE);
                } else if (!predefinedMessages.isEmpty()) {
                    predefinedMessagesButton.setVisibility(View.VISIBLE);
                    attachmentsButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.GONE);
                } else if (isAttachmentsEnabled) {
                    predefinedMessagesButton.setVisibility(View.GONE);
                    attachmentsButton.setVisibility(View.VISIBLE);
                    collapseButton.setVisibility(View.GONE);
                }
            }
        });
        // Shows both side buttons again and drops focus, so the next focus can collapse them
        // again.
        collapseButton.setOnClickListener(v -> {
            predefinedMessagesButton.setVisibility(View.VISIBLE);
            attachmentsButton.setVisibility(View.VISIBLE);
            collapseButton.setVisibility(View.GONE);
            newMessageInput.clearFocus();
            AppUtils.hideKeyboard(getActivity());
        });
        attachmentsButton.setOnClickListener(v -> {
            openAttachmentOptions();
        });
        // Any tap on a list item clears a highlight left by clearFeed.
        messagesList.addOnItemTouchListener(new ItemClickTouchListener(getContext(), (view, position) -> resetScrollState()));
    }

    /**
     * This listener only merges user details and redraws every row; unlike the fragment's own
     * applyDiff it does not replace the adapter's list, highlight users or scroll.
     */
    private void initUserLoader() {
        refreshUserLoader = new UserFetcher(getActivity(), new ListUpdateView() {
            @Override
            public void applyDiff(List data, List subgroups) {
                applyUserDetails(data);
                messagesAdapter.refreshAllItems();
            }

            @Override
            public void showList() {
            }

            @Override
            public void showEmpty() {
            }
        });
    }

    /**
     * Each run refetches users for the ids currently in the feed, skipping the request when there
     * are none, and always reposts itself, so the loop lasts until stopRefresh. It passes false as
     * the second argument where setItems passes true.
     */
    private void initRefreshRunnable() {
        refreshRunnable = () -> {
            List<Integer> ids = collectUserIds();
            if (!ids.isEmpty())
                refreshUserLoader.getUsersByIds(ids, false);
            refreshHandler.postDelayed(refreshRunnable, CommonSharedPreferencesManager.getInstance(getContext()).getUserPresenceRefreshInterval());
        };
    }

    // The keyboard counts as open when the visible frame is cut by more than 128dp.
    private boolean isKeyboardVisible(View view) {
        Rect r = new Rect();

        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // E.g. at density 3.0 the keyboard counts as open once more than 384 px of the root's
        // bottom lies outside the visible frame.
        return view.getBottom() - r.bottom > 128 * metrics.density;
    }

    /**
     * Checks storage, camera and microphone permission. Only when all three are denied does it
     * open AppUtils' media chooser; if any is granted it hides the keyboard, stops playback and
     * shows the attachment sheet, reusing one sheet instance.
     */
    private void openAttachmentOptions() {
        int writePermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
        int audioRecordPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO);
        if (writePermission != PackageManager.PERMISSION_GRANTED && recordPermission != PackageManager.PERMISSION_GRANTED
                && audioRecordPermission != PackageManager.PERMISSION_GRANTED) {
            AppUtils.openMediaChooser(getActivity(), CommonSharedPreferencesManager.getInstance(getContext()).isAttachmentsEnabled());
        } else {
            AppUtils.hideKeyboard(getActivity());
            if (activeMediaItem != null)
                activeMediaItem.stopPlayback();
            if (attachmentSheet == null)
                attachmentSheet = new AttachmentOptionsBottomSheet(getContext(), this, newMessageInput);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            attachmentSheet.show(fragmentTransaction, "BottomSheetTag");
        }
    }

    /**
     * With autoScroll on, the saved values are ignored and the list goes to the bottom instead.
     */
    private void restoreScrollPosition() {
        if (autoScroll)
            scrollToBottom(true);
        else
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
    }

    private void saveScrollPosition() {
        // With no visible rows this is -1, findViewByPosition finds nothing and the offset becomes
        // 0.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View topView = layoutManager.findViewByPosition(savedScrollPosition);
        // The offset is the child's top relative to the top padding; when findViewByPosition finds
        // no view it falls back to 0.
        savedScrollOffset = (topView == null) ? 0 : topView.getTop() - layoutManager.getPaddingTop();
    }

    /**
     * Public entry for collaborators; it always forces the scroll.
     */
    @Override
    public void scrollToBottom() {
        scrollToBottom(true);
    }

    /**
     * Does nothing when state is false or the feed list is empty; otherwise resets unread state
     * and smooth-scrolls to the adapter's last position.
     */
    private void scrollToBottom(Boolean state) {
        if (feedMessages != null && state && !feedMessages.isEmpty()) {
            int position = messagesAdapter.getItemCount() - 1;
            resetUnread();
            messagesList.smoothScrollToPosition(position);
        }
    }

    /**
     * Posted to the UI thread by the send button. An attachment shared in through
     * ShareIntentHelper is sent as JSON of its title, text and URI list, alongside any encoded
     * attachment.
     */
    private void sendMessage() {
        ShareIntentHelper helper = ShareIntentHelper.INSTANCE;
        Attachment attachment = helper.getPendingAttachment();
        String attachmentJson = null;
        if (attachment != null) {
            AttachmentInfo info = new AttachmentInfo(
                    attachment.getTitle(),
                    attachment.getText(),
                    attachment.getUriList()
            );
            attachmentJson = new Gson().toJson(info);
        }
        // The text is read at send time, and the encoded file, thumbnail, type and PDF name come
        // from the inherited and pending fields as they stand.
        feedLoader.sendMessage(entityId, entityNumericId, newMessageInput.getText().toString(), entityType,
                selectedMentions, newMessageInput, attachmentUri, attachmentType,
                attachmentPath, attachmentType, pendingFileName, attachmentJson, getContext());
        // The attachment fields are cleared right after the hand-off; the input text and mentions
        // are cleared later, when showMessage adds the row.
        attachmentUri = null;
        attachmentPath = null;
        attachmentType = null;
        helper.clearAttachment();
    }

    public void setAttachmentsEnabled(boolean enabled) {
        attachmentsEnabled = enabled;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setMessageFilter(ToggleView messageFilter) {
        this.messageFilter = messageFilter;
    }

    public void setKeyboardListener(ErrorView keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * The entity setters feed the first fetch in onCreateView, so they must be called before the
     * view is created; changing them later does not refetch.
     */
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setEntityNumericId(String entityId) {
        this.entityNumericId = entityId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of the same activity that asks gets the same
        // ChatViewModel.
        chatViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ChatViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, AppLayouts.fragment_chat, container, false);
        View root = binding.getRoot();
        // On every layout pass, while the last scroll delta is 0, autoScroll is off and the user
        // is not scrolling, the saved position is reapplied so added rows or a resize do not move
        // what the user reads.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                if (scrollDy == 0 && !autoScroll && !userScrolling)
                    layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
                // When the root height changes, e.g. as the keyboard opens, a non-zero height
                // scrolls to the bottom if autoScroll is on.
                int visibleHeight = root.getHeight();
                if (visibleHeight != lastHeight) {
                    lastHeight = visibleHeight;
                    if (visibleHeight >= maxViewHeight)
                        maxViewHeight = visibleHeight;
                    if (visibleHeight != 0)
                        scrollToBottom(autoScroll);
                }
            }
        });
        binding.progressBar.setVisibility(View.GONE);
        binding.warningText.setVisibility(View.GONE);


        // careTeamList shows mention suggestions; its adapter is set later by onSelectionChanged.
        binding.careTeamList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.careTeamList.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        scrollPositionSaved = false;
        inputEnabled = false;
        binding.mutedBanner.setVisibility(attachmentsEnabled ? View.VISIBLE : View.GONE);
        binding.mutedBannerDivider.setVisibility(attachmentsEnabled ? View.VISIBLE : View.GONE);
        binding.mutedDismissBanner.setVisibility(attachmentsEnabled ? View.VISIBLE : View.GONE);
        // Unmutes this entity: clears the muted flag on subscriptions whose id matches ignoring
        // case, unmutes it in Realm, saves and resubscribes all subscriptions, announces it on
        // EventBus and hides the banner views.
        binding.mutedDismissBanner.setOnClickListener(v -> {

            List<WidgetSubscriptionModel> subscriptions = RealmStorage.getWidgetSubscriptions(getContext());
            for (WidgetSubscriptionModel subscription : subscriptions) {

                if (entityId.equalsIgnoreCase(subscription.getEntityId())) {
                    subscription.setMuted(false);
                }
            }
            RealmStorage.unMuteEntity(getContext(), entityId);
            RealmStorage.saveWidgetSubscriptions(subscriptions, getContext());
            FeedSubscriptionManager feedSubscriptionManager =
                    new FeedSubscriptionManager(getContext(), ApiClientProvider.getSessionInstance(getContext()).getService());
            feedSubscriptionManager.subscribeWidgetSubscriptions(subscriptions);
            EventBus.getInstance().notifyUnmuted(entityId);
            binding.mutedBanner.setVisibility(View.GONE);
            binding.mutedBannerDivider.setVisibility(View.GONE);
            binding.mutedDismissBanner.setVisibility(View.GONE);
        });
        messagesList = root.findViewById(ViewIds.messages_list);
        predefinedMessagesButton = root.findViewById(ViewIds.predefined_messages_button);
        attachmentsButton = root.findViewById(ViewIds.attachments_messages_button);
        collapseButton = root.findViewById(ViewIds.collapse_button);
        newMessageInput = root.findViewById(ViewIds.new_message);
        sendButton = root.findViewById(ViewIds.send_message_button);
        progressBar = root.findViewById(ViewIds.progress_bar);
        scrollDownButton = root.findViewById(ViewIds.scrollDown);
        unreadMessagesIcon = root.findViewById(ViewIds.unread_messages_icon);
        emptyText = root.findViewById(ViewIds.warning_text);
        attachmentsLayout = (ConstraintLayout) root.findViewById(ViewIds.attached_files_layout);
        chipAttachment = root.findViewById(ViewIds.chip_attachment);
        // Closing the chip drops the pending attachment through the inherited resetAttachment.
        chipAttachment.setOnCloseIconClickListener(v -> {
            resetAttachment();

        });


        if (mentionsEnabled) {
            newMessageInput.setTokenizer(new MentionTokenizer(mentionTokenConfig));
            newMessageInput.setQueryTokenReceiver(this);
            newMessageInput.setSuggestionsVisibilityManager(this);
            // An added mention is kept; a deleted or partly deleted one is dropped.
            newMessageInput.addMentionWatcher(new MentionsEditText.MentionWatcher() {
                @Override
                public void onMentionAdded(Mentionable mentionable, String text, int offset, int length) {
                    selectedMentions.add((Suggestion) mentionable);
                }

                @Override
                public void onMentionDeleted(Mentionable mentionable, String text, int offset, int length) {
                    selectedMentions.remove((Suggestion) mentionable);
                }

                @Override
                public void onMentionPartiallyDeleted(Mentionable mentionable, String text, int offset, int length) {
                    selectedMentions.remove((Suggestion) mentionable);
                }
            });
        }

        // Both start disabled; text changes, attachments and the end of loading enable them.
        sendButton.setEnabled(false);
        predefinedMessagesButton.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Stacking from the end keeps a short feed at the bottom, next to the composer.
        layoutManager.setStackFromEnd(true);
        messagesList.setLayoutManager(layoutManager);
        // Registered so a long press reaches onCreateContextMenu, which opens the custom message
        // menu.
        registerForContextMenu(messagesList);
        // A zero change duration stops rows cross-fading when the adapter changes one in place,
        // such as on read or recall.
        Objects.requireNonNull(messagesList.getItemAnimator()).setChangeDuration(0);
        messageActionHandler = new FeedActions(this, getContext());
        feedLoader = new FeedMessagesApiCalls(this, this, getContext());
        // The fetch starts before the adapter is created below, so its results have to arrive
        // after onCreateView returns.
        feedLoader.fetchEntityMessages(entityId, entityType, isGroup, false);
        loadPredefinedMessages();
        setupListeners();
        initUserLoader();
        initRefreshRunnable();
        // Created after the runnable, which only reads it when it runs.
        refreshHandler = new Handler();
        messagesAdapter = new FeedAdapter(this, this, this, getContext(), mediaPlayer, mainHandler);
        messagesList.setAdapter(messagesAdapter);
        // Registered here and removed in onDestroy, so feed events also arrive while the fragment
        // is stopped.
        EventBus.getInstance().addObserver(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes back to the bottom only if autoScroll is still on.
        scrollToBottom(autoScroll);
    }

    /**
     * Shows the parent's overlay and asks a camera app to write a full-size image into a new file
     * shared through a FileProvider. The path is kept in pendingFilePath and the result returns as
     * request code 1.
     */
    @Override
    public void onTakePhoto() {
        setParentLoading(true);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            File file = null;
            try {
                file = AppUtils.createImageFile(requireContext());
                pendingFilePath = file.getAbsolutePath();
            } catch (IOException e) {
                // Without a file there is nothing to capture into.
            }
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), "com.ralvenex.collaboration.fileprovider", file));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onRecordVideo() {
        setParentLoading(true);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // The recorder is added over the fragments container and put on the back stack; it reports
        // the recording to onVideoSelected.
        fragmentTransaction.add(ViewIds.fragments, new Camera2VideoFragment(this, this), "RecordVideoFragment");
        fragmentTransaction.addToBackStack("RecordVideoFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void displaySuggestions(boolean setVisible) {

        if (setVisible) {
            binding.careTeamBottomSheet.setVisibility(View.VISIBLE);
        } else {
            binding.careTeamBottomSheet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started at most once per onStart/onStop pair, and never in readOnly mode.
        if (refreshTimer == null && !readOnly)
            startRefreshTimer();
        // onStart requires the host to be PatientDetailActivity; any other host fails the cast.
        PatientDetailActivity activity = (PatientDetailActivity) requireActivity();
        activityVisible = activity.isChatVisible();
        // Paired with deleteObserver in onStop.
        StatusObservable.Companion.getInstance().addObserver(this);
    }

    @Override
    public void onRecordAudio() {
        setParentLoading(true);
        // The result returns as request code 3 with the attachment_type and Attachment extras.
        startActivityForResult(new Intent(getContext(), CommonRecordAudioActivity.class), 3);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling the timer lets the next onStart start a fresh one.
            refreshTimer = null;
            Log.d(TAG, "Refresh timer canceled");
        }
        StatusObservable.Companion.getInstance().deleteObserver(this);
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // isShown is false when the sheet or any ancestor is hidden, or the view is not attached.
        return binding.careTeamBottomSheet.isShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Picks up an attachment shared into the app and previews it; it stays in
        // ShareIntentHelper until sendMessage sends and clears it.
        Attachment attachment = ShareIntentHelper.INSTANCE.getPendingAttachment();
        if (attachment == null) return;
        attachImage(attachment, attachment.getTitle(),
                () -> {
                    setParentLoading(false);
                    return null;
                });
    }

    @Override
    public void connect() {
        // Follows new content only when the last row was already visible.
        if (layoutManager.findLastVisibleItemPosition() == messagesAdapter.getItemCount() - 1)
            scrollToBottom(true);
    }

    @Override
    public void hideLoading() {
        // FeedAdapter has no loading row to remove.
        updateEmptyState();
        resetUnread();
    }

    @Override
    public void applyDiff(List resourceList, List extra) {
        // Result of the first user fetch: merges the users, highlights them in the adapter,
        // replaces the adapter's list, scrolls if pinned, and reveals the list.
        applyUserDetails(resourceList);
        messagesAdapter.setHighlighted(new HashSet<>(resourceList));
        messagesAdapter.setMessages(feedMessages);
        scrollToBottom(autoScroll);
        if (refreshRunning)
            new Handler().postDelayed(this::applyMessageFilter, 500);
        showMessages();
    }

    @Override
    public void detach() {
        // A first (not load-more) fetch of the feed starts.
        showLoading();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messagesList.setVisibility(View.GONE);
        disableInput();
    }

    @Override
    public void onAttachmentPickerClosed() {
        hideParentLoading();
    }

    @Override
    public void showEmpty() {
        // On failure the messages are still shown, without user details.
        // FeedAdapter has no loading row to stop.
        showMessages();
    }

    @Override
    public void showList() {
    }

    @Override
    public void onLoadMoreFinished() {
        // FeedAdapter has no loading row to stop.
    }

    @Override
    public void addItems(List messages) {
        // Server answer for predefined messages; it replaces the list and re-evaluates the
        // quick-reply button.
        predefinedMessages = messages;
        updateSendButton();
    }

    @Override
    public void setItems(List items) {
        // An empty feed clears the adapter and reveals the empty state at once. The list is kept
        // either way; when it refers to users their details are fetched with this fragment as
        // listener, so applyDiff finishes the load, and with no ids the load ends here.
        if (items.isEmpty()) {
            messagesAdapter.clearMessages();
            showMessages();
        }
        feedMessages = items;
        List<Integer> ids = collectUserIds();
        if (!ids.isEmpty()) {
            initialUserLoader = new UserFetcher(getActivity(), this);
            initialUserLoader.getUsersByIds(ids, true);
        } else
            showMessages();
    }

    @Override
    public void showMessage(FeedMessage message) {
        // Delivery is set to null here and to true by removeMessage, which replaces the last row
        // once the send completes.
        message.setDelivered(null);
        FeedMessageEnriched enriched = new FeedMessageEnriched(message.getId(), message.getReceivedTime(), message.getEntityId(),
                message.getKind(), message, null);
        feedMessages.add(enriched);
        messagesAdapter.addMessage(enriched);
        newMessageInput.setText("");
        selectedMentions.clear();
        updateEmptyState();
    }

    @Override
    public void hideParentLoading() {
        // Tolerates a missing host, unlike setParentLoading.
        PatientDetailActivity activity = (PatientDetailActivity) getActivity();
        if (activity != null)
            activity.showLoading(false);
    }

    /**
     * Starts the presence loop with one interval's delay and marks refresh as running. Before
     * onCreateView the handler is null, so only the flag is set.
     */
    public void startRefresh() {
        updateReadStatus();
        if (refreshHandler != null)
            refreshHandler.postDelayed(refreshRunnable, CommonSharedPreferencesManager.getInstance(getContext()).getUserPresenceRefreshInterval());
        refreshRunning = true;
    }

    @Override
    public void requestWith(ChatMessageViewHolder request) {
        // E.g. holder A plays, then B asks: A is stopped and B becomes active; a second request
        // from B changes nothing.
        if (activeMediaItem == null) {
            activeMediaItem = request;
        } else if (activeMediaItem != request) {
            activeMediaItem.stopPlayback();
            activeMediaItem = request;
        }
    }

    public void stopRefresh() {
        // Removes any pending run, ending the loop; called from onPause.
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshRunning = false;
    }

    @Override
    public void onFeedUpdated() {
        // While the user reads older rows their place is kept. Rows beyond the baseline count as
        // unread, e.g. baseline 40 and 43 rows give a badge of 3. 100 ms later the list goes to
        // the bottom if autoScroll is on.
        if (!autoScroll && !userScrolling)
            layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        unreadCount = messagesAdapter.getItemCount() - previousItemCount;
        updateUnreadBadge();
        new Handler().postDelayed(() -> scrollToBottom(autoScroll), 100);
    }

    @Override
    public void onPickPdf() {
        setParentLoading(true);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        // The chosen file returns as request code 4.
        startActivityForResult(Intent.createChooser(intent, getString(StringIds.choose_a_file)), 4);
    }

    @Override
    public List onQueryReceived(QueryToken queryToken) {

        // Only the query is used: it filters the suggestion sheet and sizes it, and the returned
        // list is always empty, so the library itself lists nothing. A token without @ leaves the
        // sheet as it is, and without an adapter nothing happens.
        if (queryToken.getTokenString().startsWith("@")) {
            RecyclerView recyclerView = binding.careTeamList;
            SuggestionAdapter suggestionAdapter = (SuggestionAdapter) recyclerView.getAdapter();
            if (suggestionAdapter == null) return Collections.emptyList();

            suggestionAdapter.filterSuggestions(queryToken.getKeywords());
            boolean setVisible = suggestionAdapter.getItemCount() > 0;

            // One match gets half the sheet's height, any other count the full height; zero
            // matches then hides the sheet.
            if (suggestionAdapter.getItemCount() == 1) {

                ViewGroup.LayoutParams lp = binding.careTeamBottomSheet.getLayoutParams();
                lp.height = getResources().getDimensionPixelSize(DimensionIds.bottom_sheet_dialog_size) / 2;
                binding.careTeamBottomSheet.setLayoutParams(lp);

            } else {
                ViewGroup.LayoutParams lp = binding.careTeamBottomSheet.getLayoutParams();
                lp.height = getResources().getDimensionPixelSize(DimensionIds.bottom_sheet_dialog_size);
                binding.careTeamBottomSheet.setLayoutParams(lp);
            }
            displaySuggestions(setVisible);

        }
        return Collections.emptyList();
    }

    @Override
    public void onVideoSelected(String videoPath) {
        // The whole video is Base64-encoded. The limit is on the encoded length in whole MiB and
        // must be under 10, e.g. 9,000,000 characters give 8 and pass. Either way the temporary
        // file is deleted and the send button re-evaluated.
        attachmentUri = AppUtils.encodeFileBase64(videoPath);
        if (attachmentUri != null) {
            if (attachmentUri.length() / (1024 * 1024) < 10) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Without a thumbnail the stream stays empty, so attachmentPath becomes an empty
                // string.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                }
                attachmentPath = android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT);
                attachmentType = "video/mp4";
                showAttachment(attachmentType, null, () -> {
                    setParentLoading(false);
                    return null;
                });
            } else {
                AppUtils.showToast(getActivity(), requireContext().getString(StringIds.file_size_exceeded));
                attachmentUri = null;
                attachmentType = null;
                attachmentPath = null;
                attachmentsLayout.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToast(getActivity(), requireContext().getString(StringIds.file_size_exceeded));
            attachmentUri = null;
            attachmentType = null;
            attachmentPath = null;
            attachmentsLayout.setVisibility(View.GONE);
        }
        AppUtils.deleteFile(videoPath);
        AppUtils.updateSendButtonState(newMessageInput, attachmentUri, sendButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a host nothing is handled, the send button included.
        if ((PatientDetailActivity) getActivity() == null)
            return;
        // A camera, recorder or picker closed without a result leaves no attachment to preview.
        if (resultCode != Activity.RESULT_OK)
            onAttachmentPickerClosed();

        // Decodes the captured file, fixes its orientation (on failure the unrotated bitmap is
        // kept) and encodes it as JPEG at quality 50. Under 10 MiB of Base64 a thumbnail is made
        // at a tenth of each side, e.g. 4000x3000 gives 400x300; the capture cache and file are
        // deleted after the file check.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(pendingFilePath);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    try {
                        bitmap = AppUtils.fixImageOrientation(bitmap, Uri.fromFile(file));
                    } catch (IOException e) {
                        Logger.error(TAG, "Exception in onActivityResults: " + Objects.requireNonNull(e.getLocalizedMessage()));
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    attachmentUri = android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT);
                    if (attachmentUri.length() / (1024 * 1024) < 10) {
                        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap,
                                bitmap.getWidth() / 10, bitmap.getHeight() / 10);
                        ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream1);
                        attachmentPath = Base64.encodeToString(byteArrayOutputStream1.toByteArray(), android.util.Base64.DEFAULT);
                        attachmentType = "image/jpg";
                        showAttachment(attachmentType, null, () -> {
                            setParentLoading(false);
                            return null;
                        });
                    } else {
                        AppUtils.showToast(getActivity(), requireContext().getString(StringIds.file_size_exceeded));
                        attachmentUri = null;
                        attachmentType = null;
                        attachmentsLayout.setVisibility(View.GONE);
                    }
                }
                AppUtils.clearCaptureCache(requireContext());
                AppUtils.deleteFile(pendingFilePath);
            }
        }
        // Reads the type and the recorded file named in the extras. The preview is shown before
        // the size check, which rejects only more than 10 whole MiB of Base64, so 10 passes here
        // while photos and videos need under 10.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle returnExtras = data.getExtras();
                if (returnExtras != null) {
                    attachmentType = returnExtras.getString("attachment_type");
                    byte[] bytes = AppUtils.readFileBytes(returnExtras.getString("Attachment"));
                    attachmentUri = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
                }
                if (attachmentType != null)
                    showAttachment(attachmentType, null, () -> {
                        setParentLoading(false);
                        return null;
                    });
                int canSend = attachmentUri != null ? attachmentUri.length() / (1024 * 1024) : 0;
                if (canSend > 10) {
                    AppUtils.showToast(getActivity(), requireContext().getString(StringIds.file_size_exceeded));
                    attachmentUri = null;
                    attachmentType = null;
                    attachmentsLayout.setVisibility(View.GONE);
                }
            }
        }
        // For content URIs the name comes from the provider and the bytes are read in 4 KB chunks;
        // other URIs are resolved to a file path. A name not ending in .pdf (ignoring case) stops
        // with a toast; a null name is let through.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String filePath = uri != null ? uri.toString() : "";
                String fileName;
                byte[] fileBytes = new byte[0];
                if (filePath.startsWith("content://")) {
                    try (Cursor c = getActivity().getContentResolver().query(uri, null, null, null, null)) {
                        if (c != null && c.moveToFirst()) {
                            int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            fileName = (nameIndex >= 0) ? c.getString(nameIndex) : null;
                            int sizeIndex = c.getColumnIndex(OpenableColumns.SIZE);
                            if (sizeIndex >= 0) {
                                c.getInt(sizeIndex);
                            }
                        } else {
                            fileName = null;
                        }
                        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri)) {
                            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                                byte[] buffers = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffers)) != -1) {
                                    byteArrayOutputStream.write(buffers, 0, bytesRead);
                                }
                                fileBytes = byteArrayOutputStream.toByteArray();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            hideParentLoading();
                            showGeneralError();
                            return;
                        }

                    }
                } else {
                    String fileFullName = AttachmentPathUtils.getPath(getContext(), uri);
                    if (fileFullName != null) {
                        File fileCopy = new File(fileFullName);
                        fileBytes = AppUtils.readFileBytes(fileFullName);
                        fileName = String.valueOf(fileCopy.getName());
                    } else {
                        fileName = null;
                    }
                }
                if (fileName != null && !fileName.toLowerCase().endsWith(".pdf")) {
                    AppUtils.showToast(getActivity(), requireContext().getString(StringIds.only_pdf_error_message));
                    return;
                }
                // The limit is on the raw bytes in whole MiB, more than 10 rejected, e.g.
                // 11,000,000 bytes give 10 and pass.
                if (fileBytes != null && fileBytes.length / (1024 * 1024) > 10) {
                    AppUtils.showToast(getActivity(), requireContext().getString(StringIds.file_size_exceeded));
                    attachmentUri = null;
                    attachmentType = null;
                    attachmentsLayout.setVisibility(View.GONE);
                } else {
                    showAttachment("application/pdf", fileName, () -> {
                        setParentLoading(false);
                        return null;

                    });
                    // A PDF carries no thumbnail, so attachmentPath is null; the name is kept for
                    // sendMessage.
                    attachmentType = "application/pdf";
                    attachmentPath = null;
                    attachmentUri = Base64.encodeToString(fileBytes, android.util.Base64.DEFAULT);
                    pendingFileName = fileName;
                }
            }
        }
        // Reached by every request code that did not return earlier.
        AppUtils.updateSendButtonState(newMessageInput, attachmentUri, sendButton);
    }

    @Override
    public void onPause() {
        // Dismisses every dialog and sheet this fragment opened, resets the playing item and stops
        // the presence loop; the 30-second feed timer keeps running until onStop.
        super.onPause();
        AppUtils.hideKeyboard(getActivity());
        if (contextMenuDialog != null)
            contextMenuDialog.dismiss();
        if (attachmentSheet != null)
            attachmentSheet.dismiss();
        if (predefinedSheet != null)
            predefinedSheet.dismiss();
        if (activeMediaItem != null) {
            activeMediaItem.resetMessageState();
        }
        stopRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isGroup) {
        super.setUserVisibleHint(isGroup);
        // The visibility hint is stored as isGroup, so whatever the host passes here decides group
        // handling in fetches and read marking.
        this.isGroup = isGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each loader is cancelled only if it was created; the predefined-messages loader exists
        // only when Realm held no texts.
        if (feedLoader != null)
            feedLoader.cancelRequests();
        if (initialUserLoader != null)
            initialUserLoader.cancelRequests();
        if (refreshUserLoader != null)
            refreshUserLoader.cancelRequests();
        if (predefinedMessagesLoader != null)
            predefinedMessagesLoader.cancelRequest();
        // Stops playback for holders from the first to the last visible position whose view type is
        // not 2; positions without a holder are skipped.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        while (first <= last) {
            ChatMessageViewHolder holder = (ChatMessageViewHolder) messagesList.findViewHolderForAdapterPosition(first);
            if (holder != null && holder.getItemViewType() != 2)
                holder.stopPlayback();
            first++;
        }
        // Released after the visible holders have been told to stop.
        mediaPlayer.release();
        // Only this fragment's registration: deleteObservers() also dropped the other screens'.
        EventBus.getInstance().deleteObserver(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Type-1 messages open the menu as the user's own; other messages open it only in readOnly
        // mode, and subscriber events open nothing.
        RecyclerView.Adapter messagesAdapter = Objects.requireNonNull(messagesList.getAdapter());
        FeedMessageEnriched enriched = ((FeedAdapter) messagesAdapter).getPressedMessage();
        FeedMessage message = enriched.getMessage();
        if (message != null) {
            if (message.getType() == 1)
                showMessageMenu(enriched, true);
            else if (readOnly)
                showMessageMenu(enriched, false);
        }
    }

    @Override
    public void onAttachmentClick(int attachmentId, boolean isGroupAttachment, boolean isPdf, String pdfFileName, Boolean isGroupMessage) {
        AppUtils.hideKeyboard(getActivity());
        // PDFs open in AudioAttachmentFragment with the id, group flag and file name as arguments;
        // anything else opens AttachmentFullFragment by id and is kept for shouldRemove and
        // remove. Both go on the back stack, so Back closes them.
        if (isPdf) {
            Bundle attachmentIdBundle = new Bundle();
            attachmentIdBundle.putInt("ID", attachmentId);
            attachmentIdBundle.putBoolean("IsGroupMessage", isGroupMessage);
            attachmentIdBundle.putString("pdfFileName", pdfFileName);
            AudioAttachmentFragment audioAttachmentFragment = new AudioAttachmentFragment();
            audioAttachmentFragment.setArguments(attachmentIdBundle);
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(ViewIds.fragments, audioAttachmentFragment, "ViewPdfFragment");
            fragmentTransaction.addToBackStack("ViewPdfFragment");
            fragmentTransaction.commit();

        } else {
            fullscreenFragment =
                    AttachmentFullFragment.newInstanceById(attachmentId, isGroupAttachment);
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(ViewIds.fragments, fullscreenFragment, "AttachmentFullFragment");
            fragmentTransaction.addToBackStack("AttachmentFullFragment");
            fragmentTransaction.commit();

        }
    }

    @Override
    public boolean shouldRemove(int attachmentId) {
        // True only while the viewer for that exact attachment is visible, e.g. viewer on 42 and
        // attachmentId 42.
        return fullscreenFragment != null && fullscreenFragment.isVisible()
                && fullscreenFragment.getAttachmentId() == attachmentId;
    }

    @Override
    public void onFileSaved(String fileName, String pdfFileName) {
        // Opens a saved PDF by local path in the same viewer and under the same tag as
        // onAttachmentClick.
        Bundle bundle = new Bundle();
        bundle.putString("pdfFilePath", fileName);
        bundle.putString("pdfFileName", pdfFileName);
        AudioAttachmentFragment audioAttachmentFragment = new AudioAttachmentFragment();
        audioAttachmentFragment.setArguments(bundle);
        FragmentTransaction fragmentManager = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentManager.add(ViewIds.fragments, audioAttachmentFragment, "ViewPdfFragment");
        fragmentManager.addToBackStack("ViewPdfFragment");
        fragmentManager.commit();

    }

    @Override
    public void openAttachmentFromPath(String attachmentPath) {
        fullscreenFragment = AttachmentFullFragment.newInstanceByPath(attachmentPath);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(ViewIds.fragments, fullscreenFragment, "AttachmentFullFragment");
        fragmentTransaction.addToBackStack("AttachmentFullFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onSelectionChanged(Set careTeamItems) {

        // Care-team updates can arrive before the view exists; they are dropped then.
        if (binding == null) {
            Logger.warn(TAG, "onCareTeamUpdated: binding is null");
            return;
        }

        // Builds one Suggestion per care-team User, highlights the team in the message list and
        // installs a fresh suggestion adapter that onQueryReceived later filters.
        mentionSuggestions = new HashSet<Suggestion>();
        for (Object item : careTeamItems) {
            User careTeamItem = (User) item;
            mentionSuggestions.add(new Suggestion(careTeamItem.getId().intValue(), careTeamItem.getAvailabilityInfo(), careTeamItem.getUserFullName(), careTeamItem.getTitle()));
        }
        if (messagesAdapter != null) {
            messagesAdapter.setHighlighted(careTeamItems);
        }
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(requireActivity(), new ArrayList<Suggestion>(mentionSuggestions), this);

        binding.careTeamList.swapAdapter(suggestionAdapter, true);
    }


    @Override
    public void onSuggestionClick(Suggestion suggestion) {

        int cursorPosition = newMessageInput.getSelectionStart();
        newMessageInput.insertMention(suggestion);
        Editable text = newMessageInput.getText();
        String displayName = suggestion.getDisplayName();
        // The name is searched from one character before the cursor, then from the start. If no @
        // precedes it, one is inserted and the bold span grows by one: e.g. 'Hi Ward Desk' with
        // the name at 3 becomes 'Hi @Ward Desk', bold from 3 to 13.
        int startIndex = text.toString().indexOf(displayName, cursorPosition - 1);

        if (startIndex < 0) {
            startIndex = text.toString().indexOf(displayName);
        }
        int endIndex = startIndex + displayName.length();
        if ((startIndex - 1) >= 0) {
            if (!("@".equalsIgnoreCase(String.valueOf(text.charAt(startIndex - 1))))) {

                text.insert(startIndex, "@");
                endIndex = startIndex + displayName.length() + 1;
            }
        } else {


            text.insert(startIndex, "@");
            endIndex = startIndex + displayName.length() + 1;
        }

        SpannableStringBuilder boldSpannableString = new SpannableStringBuilder(text);
        boldSpannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newMessageInput.setText(boldSpannableString);
        newMessageInput.setSelection(endIndex);
        // A fresh adapter over the full list undoes the filter, so the next query starts from
        // every member; the sheet is then hidden.
        SuggestionAdapter suggestionAdapter = new SuggestionAdapter(requireActivity(), new ArrayList<Suggestion>(mentionSuggestions), this);
        binding.careTeamList.swapAdapter(suggestionAdapter, true);
        displaySuggestions(false);
        newMessageInput.requestFocus();
    }

    @Override
    public void remove() {
        // Closes the viewer through its own back handling, only while it is visible.
        if (fullscreenFragment != null && fullscreenFragment.isVisible())
            fullscreenFragment.handleBack();
    }

    @Override
    public void removeMessage(FeedMessage message) {
        message.setDelivered(true);
        // Pairs with showMessage: the pending last row is replaced by this delivered copy.
        messagesAdapter.replaceLastWithSent(new FeedMessageEnriched(message.getId(), message.getReceivedTime(), message.getEntityId(),
                message.getKind(), message, null));
    }

    public void applyMessageFilter() {
        // Needs both an adapter and a visible activity; otherwise nothing is marked read.
        if (messagesAdapter != null && activityVisible)
            messagesAdapter.markVisibleMessagesRead(messageFilter);
    }

    @Override
    public void update(Observable o, Object arg) {
        // A message with an id is appended if it belongs to this entity; id 0 refetches the whole
        // feed. Any non-empty adapter is revealed, which also ends a loading state.
        if (arg instanceof FeedMessage) {
            FeedMessage message = (FeedMessage) arg;
            if (message.getId() != 0) {
                if (message.getEntityId().equals(entityId))
                    messagesAdapter.addMessage(new FeedMessageEnriched(message.getId(), message.getReceivedTime(), message.getEntityId(),
                            message.getKind(), message, null));
                if (messagesAdapter.getItemCount() != 0)
                    showMessages();
            } else
                feedLoader.fetchEntityMessages(entityId, entityType, isGroup, false);
            if (refreshRunning)
                new Handler().postDelayed(this::applyMessageFilter, 500);
        } else if (arg instanceof FeedMessageEvent) {
            FeedMessageEvent event = (FeedMessageEvent) arg;
            // Type 3 marks recalls and is checked against this entity; types 1 (read) and 2
            // (removal) go to the adapter for every item without that check. The empty state is
            // refreshed afterwards.
            if (event.getType() == 3) {
                for (FeedMessageEnriched item : (List<FeedMessageEnriched>) event.getMessages()) {
                    FeedMessage message = item.getMessage();
                    Objects.requireNonNull(message);
                    if (message.getEntityId().equals(entityId))
                        messagesAdapter.markRecalledById(item);
                }
            } else if (event.getType() == 1) {
                for (FeedMessageEnriched item : (List<FeedMessageEnriched>) event.getMessages()) {
                    messagesAdapter.markMessageRead(item);
                }
            } else if (event.getType() == 2) {
                for (FeedMessageEnriched item : (List<FeedMessageEnriched>) event.getMessages()) {
                    messagesAdapter.removeMessageById(item);
                }
            }
            updateEmptyState();
        } else if (arg instanceof AppStatus) {
            // App visibility comes from StatusObservable; becoming visible while the presence loop
            // runs marks the visible messages read at once.
            AppStatus status = (AppStatus) arg;
            activityVisible = status.isVisible();
            if (activityVisible && refreshRunning)
                applyMessageFilter();
        }
    }
}
