/*
 * Binds one chat feed row, either a join, leave or add event or a message, on top of the
 * attachment, caption, avatar and audio handling inherited from AttachmentViewHolder. bindMessage
 * fills the content (mentions in bold, thumbnails, play and download buttons), while
 * bindMessageView and bindReceivedMessage set delivery status, time, avatar and sender name. Read
 * receipts run as a chain: startLoadingReads shows the states area and asks FeedMessagesApiCalls
 * for reads with this holder as the ListPresenter, update collects reader ids, loadReadUsers
 * resolves them through UserFetcher, and showReadUsers lists them by read time. The
 * waitingForReads flag and the two local lists are shared across that chain, and clearReads
 * cancels both fetchers and resets it.
 */
package app.chat.ui;

import app.chat.MessageReadsAdapter;
import app.chat.attachment.AttachmentDisplayInterface;
import app.chat.attachment.AttachmentViewHolder;
import app.collaboration.ApiClientProvider;
import app.collaboration.FeedMessagesApiCalls;
import app.collaboration.UserFetcher;
import logging.Logger;
import app.presentation.ChatRequestHandler;
import app.presentation.ConnectionPresenter;
import app.presentation.ListPresenter;
import app.presentation.ListUpdateView;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration.models.chat.FeedMessage;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.collaboration.models.chat.MessageReads;
import com.ralvenex.collaboration.models.chat.Subscriber;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessageViewHolder extends AttachmentViewHolder implements ListPresenter {

    /**
     * Public ImageView that updateStatus enables or disables; bindMessage has a parameter with the
     * same name, which hides this field inside that method.
     */
    public ImageView attachmentsView;
    private final ConnectionPresenter feedPresenter;
    private final ConstraintLayout messageStatesGroup;
    private final RecyclerView readByUserList;
    private final ProgressBar progressBar;
    private final Group readsGroup;
    private final TextView messageNotReadTextView;
    private final Context context;
    private final ChatRequestHandler attachmentRequestHandler;
    /**
     * Reads gathered by update across callbacks; applyDiff attaches users to these same objects.
     * Null until startLoadingReads or clearReads first assigns a list.
     */
    private List localMessageReads;
    /**
     * Distinct reader ids handed to UserFetcher, rebuilt by update from all reads gathered so far.
     */
    private List localReaderIds;
    private final FeedMessagesApiCalls messageReadsFetcher;
    /**
     * True from startLoadingReads until clearReads; it blocks a second concurrent reads fetch and
     * keeps the states area visible in updateStatus.
     */
    private boolean waitingForReads;
    /**
     * Latest user lookup, kept so clearReads can cancel it.
     */
    private UserFetcher messageReadsLoader;

    /**
     * Filled by String.format with the session id and then the message id, e.g. session "s1" and
     * id 42 give "MessageFeedService.svc/GetThumbnail2?SessionId=s1&id=42".
     */
    private final String thumbnailUrlFormat = "MessageFeedService.svc/GetThumbnail2?SessionId=%s&id=%s";

    public ChatMessageViewHolder(ViewDataBinding viewDataBinding, ConnectionPresenter feedPresenter,
                                 Context context, MediaPlayer player, Handler handler,
                                 ChatRequestHandler attachmentRequestHandler) {

        super(viewDataBinding, player, handler);

        this.feedPresenter = feedPresenter;
        this.context = context;
        this.attachmentRequestHandler = attachmentRequestHandler;

        attachmentsView = itemView.findViewById(ViewIds.attachments_view);
        messageStatesGroup = itemView.findViewById(ViewIds.group_message_states);
        readByUserList = itemView.findViewById(ViewIds.read_by_user_list);
        progressBar = itemView.findViewById(ViewIds.progress_bar);
        readsGroup = itemView.findViewById(ViewIds.group_message_reads);
        messageNotReadTextView = itemView.findViewById(ViewIds.message_not_read_text_view);

        // The reader list may be absent from the inflated layout, so its layout manager is only
        // set when the view is found.
        if (readByUserList != null) {
            readByUserList.setLayoutManager(new LinearLayoutManager(context));
        }

        ImageView statusImageView = itemView.findViewById(ViewIds.status_image);

        if (statusImageView != null) {
            statusImageView.setVisibility(View.GONE);
        }

        waitingForReads = false;
        messageReadsFetcher = new FeedMessagesApiCalls(context);
    }

    private SpannableStringBuilder formatMentions(SpannableStringBuilder text, Set mentions) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        Pattern tagPattern = Pattern.compile("\\{\\d+\\}");
        Matcher tagMatcher = tagPattern.matcher(text);

        while (tagMatcher.find()) {
            if (mentions != null && !mentions.isEmpty()) {
                Iterator<User> iterator = mentions.iterator();
                while (iterator.hasNext()) {
                    User contact = iterator.next();
                    // start+1 and end-1 strip the braces; BigInteger lets a digit run longer than
                    // a long be compared without a parse overflow.
                    if (BigInteger.valueOf(contact.getId()).equals(new BigInteger(sb.subSequence(tagMatcher.start() + 1, tagMatcher.end() - 1).toString()))) {
                        sb = new SpannableStringBuilder(sb.replace(tagMatcher.start(), tagMatcher.end(), "@" + contact.getUserFullName()));
                        sb.setSpan(new StyleSpan(Typeface.BOLD), tagMatcher.start(), tagMatcher.start() + contact.getUserFullName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The replacement changes the text length, so the old match offsets are
                        // stale; a fresh matcher over sb restarts the search from the beginning,
                        // and replaced tags no longer match because their braces are gone.
                        tagMatcher = tagPattern.matcher(sb);
                        break;
                    }
                }
            }
        }
        return sb;
    }

    /**
     * Type 0 shows the owner's name, or the deleted-user string when the owner is missing; type 1
     * clears the label; any other type leaves the label as it was.
     */
    private void setOwnerName(FeedMessage messageObj) {
        int messageType = messageObj.getType();

        switch (messageType) {
            case 0:
                if (messageObj.getOwner() != null) {
                    setRoleLabel(messageObj.getOwner().getUserFullName(), false);
                } else {
                    setRoleLabel(context.getString(StringIds.deleted_user), false);
                }
                break;
            case 1:
                setRoleLabel(null, false);
        }
    }

    /**
     * Starts a new user lookup for localReaderIds and keeps it in messageReadsLoader. When users
     * arrive, each gathered read is matched to its user by id; reads with no match get no user but
     * are still shown.
     */
    private void loadReadUsers() {
        messageReadsLoader = new UserFetcher(context, new ListUpdateView() {
            @Override
            public void applyDiff(List usersList, List ignored) {
                for (MessageReads reads : (List<MessageReads>) localMessageReads) {
                    User user = findUserById(usersList, reads.getUserId());
                    if (user != null) {
                        reads.setUser(user);
                    }
                }

                showReadUsers(localMessageReads);
            }

            @Override
            public void showList() {

            }

            @Override
            public void showEmpty() {
                // On showEmpty the whole states area is hidden instead of showing an empty list.
                messageStatesGroup.setVisibility(View.GONE);
            }
        });

        messageReadsLoader.getUsersByIds(localReaderIds, false);
    }

    /**
     * Linear scan that returns the first user with the id, or null.
     */
    private User findUserById(List userList, int id) {
        Iterator<User> iterator = userList.iterator();

        while (iterator.hasNext()) {
            User user = iterator.next();
            if (user.getId() == id) {
                return user;
            }
        }
        return null;
    }

    /**
     * Applies the same status rules as updateStatus without touching any view: only type 1 gets a
     * status, a null delivery flag means SENDING, and read wins over delivered, so delivered true
     * and read false give SENT. Other types give null.
     */
    private CommonConstants.Status getDeliveryStatus(FeedMessage messageObj) {
        if (messageObj.getType() == 1) {
            if (messageObj.isDelivered() != null) {
                if (messageObj.isRead()) {
                    return CommonConstants.Status.READ;
                } else if (messageObj.isDelivered()) {
                    return CommonConstants.Status.SENT;
                } else {
                    return CommonConstants.Status.NOT_SENT;
                }
            } else {
                return CommonConstants.Status.SENDING;
            }
        }
        return null;
    }

    /**
     * i is the event type: 1 for joining and 2 for leaving when the actor and the affected user
     * are the same, worded in the first person when that user is userId. When they differ it is an
     * add event, worded by whether userId did the adding, was added, or neither; e.g. userId 5,
     * actor 5 and affected 9 give current_user_added_user_to_feed with user 9's name. Self events
     * with any other i leave the text unchanged.
     */
    private void setSubscriberEventText(int userId, Subscriber subscriber, TextView textView, int i) {
        if (subscriber.getAffectedUserId() == subscriber.getUserId()) {
            if (i == 1) {
                if (subscriber.getUserId() == userId) {
                    textView.setText(context.getString(StringIds.current_user_joined_chat));
                } else {
                    textView.setText(context.getString(StringIds.user_joined_chat, subscriber.getAffectedUser().getUserFullName()));
                }
            } else if (i == 2) {
                if (subscriber.getUserId() == userId) {
                    textView.setText(context.getString(StringIds.current_user_left_chat));
                } else {
                    textView.setText(context.getString(StringIds.user_left_chat, subscriber.getAffectedUser().getUserFullName()));
                }
            }
        } else if (userId == subscriber.getUserId()) {
            textView.setText(context.getString(StringIds.current_user_added_user_to_feed, subscriber.getAffectedUser().getUserFullName()));
        } else if (userId == subscriber.getAffectedUserId()) {
            textView.setText(context.getString(StringIds.user_added_current_user_to_feed, subscriber.getUserDetails().getUserFullName()));
        } else {
            textView.setText(context.getString(StringIds.user_added_user_to_feed, subscriber.getUserDetails().getUserFullName(), subscriber.getAffectedUser().getUserFullName()));
        }
    }

    /**
     * Uses the avatar image when the server API version is 11 or higher or the owner has an image
     * URL, passing the doctor icon drawable along; older servers with no image get initials
     * instead. The owner is dereferenced, so the message must have one.
     */
    private void bindOwner(FeedMessage messageObj) {
        CommonSharedPreferencesManager sharedPreferencesManager = CommonSharedPreferencesManager.getInstance(context);
        int axessServerApiVersion = sharedPreferencesManager.getAxessServerApiVersion();

        if (!(axessServerApiVersion < 11) || messageObj.getOwner().hasImageUrl()) {
            setAvatarImage(messageObj.getOwner().getId(), context.getDrawable(DrawableIds.doctor_icon));
        } else {
            setInitialsAvatar(ContactHelper.INSTANCE.initialsOf(messageObj.getOwner().getUserFullName()));
        }

        setAvailability(messageObj);
    }

    /**
     * Sorts the list in place by read time, earliest first, then replaces the progress bar with a
     * new adapter over that list.
     */
    private void showReadUsers(List<MessageReads> messageReads) {
        Collections.sort(messageReads, (o1, o2) -> Long.compare(o1.getReadTime(), o2.getReadTime()));

        progressBar.setVisibility(View.GONE);
        readsGroup.setVisibility(View.VISIBLE);

        MessageReadsAdapter messageReadsAdapter = new MessageReadsAdapter(messageReads);
        readByUserList.setAdapter(messageReadsAdapter);
    }

    /**
     * Unpauses, stops and drops the loaded audio so a recalled message cannot keep playing.
     */
    public void resetMessageState() {
        setPaused(false);
        stopPlayback();
        clearAudioFile();
    }

    @Override
    public void onMediaReady() {
        feedPresenter.connect();
    }

    /**
     * Ends any reads session: hides the states area, replaces both lists with empty ones and
     * cancels the reads fetch and the user lookup. After this reloadReadsIfPending does nothing
     * until startLoadingReads runs again.
     */
    public void clearReads() {
        waitingForReads = false;
        if (messageStatesGroup != null) {
            messageStatesGroup.setVisibility(View.GONE);
        }

        localReaderIds = new ArrayList();
        localMessageReads = new ArrayList();

        messageReadsFetcher.cancelRequests();

        if (messageReadsLoader != null) {
            messageReadsLoader.cancelRequests();
        }
    }

    /**
     * Reruns only the user lookup for reads already gathered, without fetching the reads again.
     * The flag is checked first, so the still-null lists of a holder that never started loading
     * are not touched.
     */
    public void reloadReadsIfPending() {
        if (!waitingForReads || this.localMessageReads.isEmpty()) {
            return;
        }
        loadReadUsers();
    }

    // Mended: the two bodies stood under each other's names, so the start of a reads fetch (load)
    // hid the states area that startLoadingReads had just shown, and a failed fetch (clear) left
    // the progress bar spinning.
    @Override
    public void load() {
        // ListPresenter callback that makes the progress bar visible, as startLoadingReads also
        // does.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void clear() {
        // Hides the whole states area that startLoadingReads made visible.
        messageStatesGroup.setVisibility(View.GONE);
    }

    /**
     * Empty reads show the not-read text instead of the list. Otherwise the reads are appended to
     * those from earlier calls, and their user ids are deduplicated before the user lookup starts;
     * e.g. reads by users 3, 3 and 8 give ids 3 and 8 in set order. localMessageReads must already
     * be a list, which startLoadingReads ensures.
     */
    @Override
    public void update(List messageReads) {
        if (messageReads.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            readsGroup.setVisibility(View.GONE);
            messageNotReadTextView.setVisibility(View.VISIBLE);
            return;
        }

        this.localMessageReads.addAll(messageReads);
        Set userIds = new HashSet();

        for (MessageReads reads : (List<MessageReads>) localMessageReads) {
            userIds.add(reads.getUserId());
        }

        if (!userIds.isEmpty()) {
            localReaderIds = new ArrayList(userIds);
            loadReadUsers();
        }
    }

    /**
     * A subscriber item with no message only sets the event text. A recalled type 0 message stops
     * any playing audio and may drop its attachment display; every other message gets a caption
     * with mentions, a status, and the thumbnail, play or download button that matches its
     * attachment type. Here attachmentsView is the parameter, not the field.
     */
    public void bindMessage(FeedMessageEnriched messageItem,
                            AttachmentDisplayInterface attachmentsView, Set uniteContacts) {

        FeedMessage message = messageItem.getMessage();
        int currentUserId = CommonSharedPreferencesManager.getInstance(context).getUserId();

        if (message == null && messageItem.getSubscriber() != null) {
            Subscriber subscriber = messageItem.getSubscriber();
            TextView eventText = itemView.findViewById(ViewIds.event_text);
            setSubscriberEventText(currentUserId, subscriber, eventText, subscriber.getType());
        } else {
            setDisplayState(false, message.getRecalledTime() != 0);

            if (message.getType() == 0
                    && message.getRecalledTime() != 0) {

                if (isPlaying()) {
                    resetMessageState();
                }

                if (attachmentsView.shouldRemove(messageItem.getId())) {
                    attachmentsView.remove();
                }
            } else {
                AttachmentInfo attachmentInfo =
                        message.getAttachmentInfo();

                if (attachmentInfo != null) {

                    final Attachment attachment = new Attachment(Uri.EMPTY,
                            attachmentInfo.getUriList(),
                            attachmentInfo.getText(),
                            attachmentInfo.getTitle());

                    SpannableStringBuilder caption;
                    // A null text becomes an empty caption, so formatMentions never gets null.
                    if (message.getText() != null) {
                        caption = formatMentions(new SpannableStringBuilder(message.getText()),
                                uniteContacts);
                    } else {
                        caption = new SpannableStringBuilder("");
                    }
                    bindAttachment(attachment, caption);
                } else {
                    final SpannableStringBuilder caption;
                    if (message.getText() != null) {
                        caption = formatMentions(new SpannableStringBuilder(message.getText()),
                                uniteContacts);
                    } else {
                        caption = new SpannableStringBuilder("");
                    }
                    setCaption(caption);
                }

                updateStatus(message);

                if (message.isAttachmentPhotoOrVideo()) {
                    CommonSharedPreferencesManager sharedPreferencesManager =
                            CommonSharedPreferencesManager.getInstance(context);
                    loadImage(String.format(thumbnailUrlFormat,
                            sharedPreferencesManager.getSessionId(), message.getId()));

                    bindMedia(message.getAttachmentContentType(),
                            message.getId(), attachmentsView);
                }

                if (message.isAttachmentAudio()) {
                    bindPlayButton(message.getId(), true);
                }

                if (message.isAttachmentPdf()) {
                    bindDownloadButton(message.getId(), true,
                            message.getFileName(), message.getAttachmentBase64(),
                            attachmentsView);
                }
            }
        }
    }

    /**
     * Attachment rows get the full updateStatus, which also enables the attachment view and shows
     * or hides the states area; other rows only get status visibility from getDeliveryStatus.
     * Avatars appear only for type 0 when requested, and the sender label is cleared unless
     * isOwnerDisplayed. A null message changes nothing.
     */
    public void bindMessageView(FeedMessage message,
                                boolean isTimeDisplayed,
                                boolean isAttachment,
                                boolean isAvatarDisplayed,
                                boolean isOwnerDisplayed) {

        if (message == null) {
            return;
        }

        if (isAttachment) {
            updateStatus(message);
        } else {
            CommonConstants.Status deliveryStatus = getDeliveryStatus(message);
            updateStatusVisibility(deliveryStatus);
        }

        setTimestamp(isTimeDisplayed, message.getReceivedTime());

        if (isAvatarDisplayed
                && message.getType() == 0) {
            bindOwner(message);
        } else {
            hideRoleAndPresence();
        }

        if (isOwnerDisplayed) {
            setOwnerName(message);
        } else {
            setRoleLabel(null, false);
        }
    }

    /**
     * Sets the status for type 1 only, then the owner label and a timestamp that is always shown.
     */
    public void bindReceivedMessage(FeedMessage message) {
        if (message.getType() == 1) {
            updateStatus(message);
        }

        setOwnerName(message);
        setTimestamp(true, message.getReceivedTime());
    }

    /**
     * Fetches the attachment asynchronously; on HTTP 200 the holder is marked paused, the audio is
     * loaded from the response, and onPauseRequested starts playback. Any other code is logged,
     * and exceptions while loading are printed rather than rethrown, so playback then does not
     * start.
     */
    @Override
    public void onPlayRequested(Integer attachmentId, boolean isTimed) {

        ApiClientProvider.getSessionInstance(context)
                .getService().getAttachment(attachmentId)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.warn("Get audio attachment failed with exception " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.code() == 200) {
                            try {
                                setPaused(true);
                                loadAudioResponse(response);
                                onPauseRequested();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logger.warn("Get audio attachment failed with response code " + response.code());
                        }
                    }
                });
    }

    @Override
    public void onItemClicked() {
        feedPresenter.requestWith(this);
    }

    /**
     * Registers this holder with the request handler before starting playback.
     */
    @Override
    public void onPauseRequested() {
        attachmentRequestHandler.handleRequest(this);
        startPlayback();
    }

    /**
     * Passes the owner's availability value, or -1 when there is no owner.
     */
    public void setAvailability(FeedMessage message) {
        int status = -1;

        if (message.getOwner() != null) {
            status = message.getOwner().getAvailabilityInfo();
        }

        setPresenceStatus(status);
    }

    /**
     * Returns at once while a fetch is already pending. Otherwise it resets both lists, shows the
     * states area with the progress bar, hides the reads list and the not-read text, and starts
     * the fetch with this holder receiving load, clear and update.
     */
    public void startLoadingReads(int messageId) {
        if (waitingForReads) {
            return;
        }
        waitingForReads = true;

        messageStatesGroup.setVisibility(View.VISIBLE);
        localReaderIds = new ArrayList();
        localMessageReads = new ArrayList();

        progressBar.setVisibility(View.VISIBLE);
        readsGroup.setVisibility(View.GONE);

        messageNotReadTextView.setVisibility(View.GONE);

        this.messageReadsFetcher.fetchMessageReads(messageId, this);
    }

    /**
     * Only type 1 gets a status: a null delivery flag means SENDING and disables the attachment
     * view, while a known flag enables it and picks READ, then SENT, then NOT_SENT. The states
     * area stays visible only while a reads fetch is pending. Other types pass a null status to
     * setMessageStatus.
     */
    public void updateStatus(FeedMessage messageObj) {
        CommonConstants.Status status;

        if (messageObj.getType() == 1) {
            int messageStatusVisibility = View.GONE;
            if (messageObj.isDelivered() != null) {
                attachmentsView.setEnabled(true);

                if (messageObj.isRead()) {
                    status = CommonConstants.Status.READ;
                } else if (messageObj.isDelivered()) {
                    status = CommonConstants.Status.SENT;
                } else {
                    status = CommonConstants.Status.NOT_SENT;
                }
            } else {
                status = CommonConstants.Status.SENDING;
                attachmentsView.setEnabled(false);
            }

            if (waitingForReads) {
                messageStatusVisibility = View.VISIBLE;
            }
            messageStatesGroup.setVisibility(messageStatusVisibility);
        } else {
            status = null;
        }

        setMessageStatus(status, messageObj.getReceivedTime());
    }
}
