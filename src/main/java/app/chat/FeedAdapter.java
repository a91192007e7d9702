/*
 * Backs a chat feed list by keeping an ordered list of enriched feed messages and binding each one
 * to a message view holder, deciding for each position whether to show a timestamp and where each
 * sender's run of messages starts and ends. Methods that change the list notify the RecyclerView
 * with either full refreshes or integer payloads, and bindMessagePartial turns those payloads into
 * narrow holder calls. Once attached to a RecyclerView, it keeps the linear layout manager and a
 * scroll listener that collects visible positions. Unread received messages are then reported as
 * read to the session API service when scrolling stops or when markVisibleMessagesRead is called.
 * After a successful read report, removeMessage, a recall, a send confirmation or a clear, it
 * broadcasts a refresh intent to two chat receiver components.
 */
package app.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatMessageViewHolder;
import app.collaboration.ApiClientProvider;
import app.presentation.ChatRequestHandler;
import app.presentation.ConnectionPresenter;
import app.presentation.FeedUpdateListener;
import app.presentation.ToggleView;
import app.resources2.AppLayouts;
import app.resources2.DrawableIds;
import app.resources2.StringIds;

import com.ralvenex.collaboration.models.chat.FeedMessage;
import com.ralvenex.collaboration.models.chat.FeedMessageEnriched;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper;
import com.google.gson.JsonArray;

import app.chat.attachment.AttachmentDisplayInterface;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a ChatRequestHandler it is passed to every holder it creates, and handleRequest records the
 * holder that pauseAudioIfHidden later checks.
 */
public class FeedAdapter extends RecyclerView.Adapter implements ChatRequestHandler {
    private ChatMessageViewHolder attachedHolder;
    private final Context context;
    private final Handler handler;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last long-pressed row; it starts at 0, and onRecallSelected reads
     * the item at this index.
     */
    private int longPressPosition = 0;
    private final MediaPlayer mediaPlayer;
    /**
     * Holds FeedMessageEnriched items in display order, and every adapter position indexes into
     * it; the last entry is treated as the newest message by replaceLastWithSent and
     * setLastDelivered.
     */
    private final List messages;
    private FeedMessageEnriched pressedMessage;
    private final ConnectionPresenter eventHandler;
    private final FeedUpdateListener listener;
    private final AttachmentDisplayInterface styleProvider;
    /**
     * -1 means no row is selected; setSelectedPosition sets it and toggleExpanded can clear it.
     */
    private int selectedPosition = -1;

    /**
     * -1 means no row is expanded; at most one row is expanded, because toggleExpanded collapses
     * the current one before expanding another.
     */
    private int expandedPosition = -1;

    /**
     * Stays null until setHighlighted is first called, and bindMessage hands it to holders as it
     * is, so holders can receive null.
     */
    private Set highlightedIds;

    public FeedAdapter(FeedUpdateListener feedUpdateListener, AttachmentDisplayInterface styleProvider, ConnectionPresenter eventHandler, Context context, MediaPlayer mediaPlayer, Handler handler) {
        this.eventHandler = eventHandler;
        this.mediaPlayer = mediaPlayer;
        this.handler = handler;
        this.context = context;
        this.messages = new ArrayList();
        this.listener = feedUpdateListener;
        this.styleProvider = styleProvider;
    }

    /**
     * Returns null for indices outside the list, which lets the grouping helpers probe i - 1 and i
     * + 1 at the list edges; rows without a message also yield null.
     */
    private FeedMessage getMessageAt(int i) {
        if (i < 0 || i >= this.messages.size()) {
            return null;
        }
        return ((FeedMessageEnriched) this.messages.get(i)).getMessage();
    }

    /**
     * Duplicate check by item id over the whole list; an id of 0 on either side never matches, so
     * addMessage always appends an item whose id is 0.
     */
    private boolean containsMessage(FeedMessageEnriched enriched) {
        for (FeedMessageEnriched existing : (List<FeedMessageEnriched>) this.messages) {
            if (existing.getId() != 0 && enriched.getId() != 0 && existing.getId() == enriched.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row starts a group when it shows a timestamp, or else when the previous message has a
     * different owner. Example: owners A, A, B with no 15-minute gap give true, false, true at
     * indices 0, 1 and 2, since index 0 always shows a timestamp.
     */
    private boolean isFirstInGroup(int i) {
        FeedMessage messageAt = getMessageAt(i);
        if (messageAt == null) {
            return false;
        }
        boolean shouldShowTimestamp = shouldShowTimestamp(i);
        boolean firstInGroup = true;
        if (!shouldShowTimestamp) {
            FeedMessage previous = getMessageAt(i - 1);
            if (previous == null || messageAt.getOwnerId() == previous.getOwnerId()) {
                firstInGroup = false;
            }
        }
        return firstInGroup;
    }

    /**
     * A row ends a group when the next row shows a timestamp, lies past the end, has no message,
     * or has a different owner. With owners A, A, B, index 0 gives false, index 1 true, and index
     * 2 true because getMessageAt(3) is null.
     */
    private boolean isLastInGroup(int i) {
        boolean lastInGroup;
        FeedMessage messageAt = getMessageAt(i);
        if (messageAt == null) {
            return false;
        }
        int next = i + 1;
        FeedMessage nextMessage;
        if (shouldShowTimestamp(next) || (nextMessage = getMessageAt(next)) == null || messageAt.getOwnerId() != nextMessage.getOwnerId()) {
            lastInGroup = true;
        } else {
            lastInGroup = false;
        }
        return lastInGroup;
    }

    private boolean isLastPosition(int i) {
        return i == getItemCount() - 1;
    }

    /**
     * The toggle stays disabled until the request completes. Local messages are flagged read only
     * after a 200.
     */
    private void markMessagesRead(List unreadMessages, List unreadIds, ToggleView toggleView) {
        if (toggleView != null) {
            toggleView.disable();
        }
        // All ids go in one request; enqueue returns at once, so the local messages are only
        // flagged read later, in the callback.
        ApiClientProvider.getSessionInstance(this.context).getService().setMessageRead(unreadIds).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable th) {
                if (toggleView != null) {
                    toggleView.enable();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Set read state messages failed with exception ");
                sb.append(th.getMessage());
                Logger.warn(sb.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any other status, including other 2xx codes, only re-enables the toggle and logs
                // the code, leaving the local read flags untouched.
                if (response.code() == 200) {
                    if (toggleView != null) {
                        toggleView.enable();
                    }
                    JsonArray jsonArray = new JsonArray();
                    for (FeedMessage feedMessage : (List<FeedMessage>) unreadMessages) {
                        // This caller-read flag is what both markVisibleMessagesRead and the
                        // scroll listener check, so these messages are skipped on later passes.
                        feedMessage.setReadByCaller(true);
                        jsonArray.add(Integer.valueOf(feedMessage.getId()));
                    }
                    AppUtils.cancelMessageNotifications(jsonArray, FeedAdapter.this.context, "com.ralvenex.collaboration.PATIENTS", DrawableIds.notification_small_icon, FeedAdapter.this.context.getString(StringIds.app_name), 1);
                    FeedAdapter.this.sendChatBroadcast(null, false);
                    return;
                }
                if (toggleView != null) {
                    toggleView.enable();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Set read state feed messages failed with response code ");
                sb.append(response.code());
                Logger.warn(sb.toString());
            }
        });
    }

    // Tells both chat app variants to refresh their patient chats.
    private void sendChatBroadcast(Integer messageId, boolean deleted) {
        Log.d("TAG", "notifyChatAppNewMessageWasSent: ");
        Intent intent = new Intent();
        intent.setAction("com.ralvenex.unitecommonservicesapp.message");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets stopped receivers get it too.
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("refreshPatientChats", true);


        // With no message id, the receivers only get the refresh flag; "ST" 2 is added only when
        // an id is given and deleted is true.
        if (messageId != null) {
            intent.putExtra("newMessageIdInPatientChat", messageId);
            if (deleted) {
                intent.putExtra("ST", 2);
            }
            intent.putExtra("clear_attachment", ShareIntentHelper.INSTANCE.isPendingFlag());
        }
        // The same intent object is sent twice; setComponent replaces the target before the second
        // send, while the action, flags and extras stay the same.
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }
        intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.receivers.ConversationMessageBroadcastReceiver"));
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }
    }

    private void setPressedMessage(FeedMessageEnriched enriched) {
        this.pressedMessage = enriched;
    }

    // A timestamp is shown for the first message and after a gap of at least 15 minutes.
    private boolean shouldShowTimestamp(int i) {
        if (i < 0) {
            return false;
        }
        FeedMessage messageAt = getMessageAt(i);
        if (messageAt == null) {
            return false;
        }
        if (i == 0) {
            return true;
        }
        FeedMessage previous = getMessageAt(i - 1);
        if (previous == null) {
            return true;
        }
        // Example: a gap of 899,999 ms truncates to 14 minutes and shows no timestamp, while
        // 900,000 ms is exactly 15 and shows one; a negative gap from out-of-order times never
        // shows one.
        long gap = messageAt.getReceivedTime() - previous.getReceivedTime();
        if (TimeUnit.MILLISECONDS.toMinutes(gap) >= 15) {
            return true;
        }
        return false;
    }

    /**
     * Appends only when no item with the same nonzero id is present. The former last row then gets
     * payload 7, so its grouping flags are recomputed, since it may no longer end its group.
     */
    public void addMessage(FeedMessageEnriched enriched) {
        if (!containsMessage(enriched)) {
            this.messages.add(enriched);
            notifyItemInserted(getItemCount() - 1);
            notifyItemChanged(getItemCount() - 2, 7);
            this.listener.onFeedUpdated();
        }
    }

    /**
     * Replaces the contents of the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setMessages(List list) {
        this.messages.clear();
        this.messages.addAll(list);
        notifyDataSetChanged();
        this.listener.onFeedUpdated();
    }

    /**
     * Unlike setMessages, this also broadcasts a refresh that carries no message id.
     */
    public void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
        this.listener.onFeedUpdated();
        sendChatBroadcast(null, false);
    }

    public FeedMessageEnriched getPressedMessage() {
        return this.pressedMessage;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getLongPressPosition() {
        return this.longPressPosition;
    }

    /**
     * Depends on onAttachedToRecyclerView having stored the layout manager; without it, or with an
     * empty list, nothing happens and the toggle is untouched. Only type 0 (received) messages not
     * yet read by the caller are collected.
     */
    public void markVisibleMessagesRead(ToggleView toggleView) {
        if (this.layoutManager != null && !this.messages.isEmpty()) {
            ArrayList<FeedMessage> unread = new ArrayList<>();
            ArrayList unreadIds = new ArrayList();
            int position = this.layoutManager.findFirstVisibleItemPosition();
            int last = this.layoutManager.findLastVisibleItemPosition();
            // Walks the first through the last visible position inclusive. Positions outside the
            // list are skipped, so a -1 adds nothing.
            while (position <= last) {
                if (position >= 0 && position < this.messages.size()) {
                    FeedMessage message = ((FeedMessageEnriched) this.messages.get(position)).getMessage();
                    if (message != null && message.getType() == 0 && !message.isReadByCaller()) {
                        unread.add(message);
                        unreadIds.add(Integer.valueOf(message.getId()));
                    }
                }
                position++;
            }
            // When nothing visible is unread, no request is sent and the toggle is never disabled.
            if (!unread.isEmpty()) {
                markMessagesRead(unread, unreadIds, toggleView);
            }
        }
    }

    /**
     * Searches from the newest item backwards and stops at the first message whose id equals the
     * given item's id, so with duplicate ids only the last one changes. It sets the read flag, not
     * the caller-read flag used by read reporting, and refreshes that row with payload 1.
     */
    public void markMessageRead(FeedMessageEnriched enriched) {
        for (int size = this.messages.size(); size > 0; size--) {
            FeedMessage message = ((FeedMessageEnriched) this.messages.get(size - 1)).getMessage();
            if (message != null && message.getId() == enriched.getId()) {
                message.setRead(true);
                notifyItemChanged(size - 1, 1);
                this.listener.onFeedUpdated();
                return;
            }
        }
    }

    /**
     * Full bind: click listeners are wired only for rows that carry a message, while the enriched
     * item and grouping flags are bound for every row. The click toggles expansion for the index
     * captured at bind time, whereas the long click reads the holder's position when pressed.
     */
    public void bindMessage(ChatMessageViewHolder holder, int i) {
        FeedMessageEnriched enriched = (FeedMessageEnriched) this.messages.get(i);
        FeedMessage message = enriched.getMessage();
        if (message != null) {
            // One listener is shared by the root, preview image and attachment views, so a long
            // press on any of them records the same message and position.
            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    FeedAdapter.this.setPressedMessage(enriched);
                    // Stores the holder's position at click time, not the bound index i. Returning
                    // false leaves the long click unconsumed.
                    FeedAdapter.this.longPressPosition = holder.getBindingAdapterPosition();
                    return false;
                }
            };
            holder.bindMessage(message);
            if (holder.getRootLayout() != null) {
                holder.getRootLayout().setOnLongClickListener(longClickListener);
                holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedAdapter.this.toggleExpanded(i);
                    }
                });
            }
            if (holder.getPreviewImage() != null) {
                holder.getPreviewImage().setOnLongClickListener(longClickListener);
            }
            if (holder.getAttachmentLayout() != null) {
                holder.getAttachmentLayout().setOnLongClickListener(longClickListener);
            }
        }
        // This overload runs for every row, including event rows with a subscriber but no message.
        holder.bindMessage(enriched, this.styleProvider, this.highlightedIds);
        // Grouping flags depend on neighbouring rows, so they are recomputed on each full bind;
        // for rows without a message the first argument is null.
        holder.bindMessageView(getMessageAt(i), shouldShowTimestamp(i), isLastPosition(i), isLastInGroup(i), isFirstInGroup(i));
    }

    // Payloads: 1 status, 2 availability, 3/4 reads, 5/6 expand/collapse, 7 grouping.
    public void bindMessagePartial(ChatMessageViewHolder holder, int i, List list) {
        // A row without a message skips every payload and goes straight to the default handling.
        FeedMessage message = ((FeedMessageEnriched) this.messages.get(i)).getMessage();
        if (message != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Payload 1 continues to the next payload. Any other known payload returns at
                // once, so later payloads are ignored and super.onBindViewHolder is skipped.
                switch (((Integer) it.next()).intValue()) {
                    case 1:
                        holder.updateStatus(message);
                        continue;
                    case 2:
                        holder.setAvailability(message);
                        holder.reloadReadsIfPending();
                        return;
                    case 3:
                        holder.startLoadingReads(message.getId());
                        return;
                    case 4:
                        holder.clearReads();
                        return;
                    case 5:
                        holder.bindReceivedMessage(message);
                        return;
                    // Collapse (6) and grouping (7) share the same rebind of the message view with
                    // freshly computed timestamp and group flags.
                    case 6:
                        holder.bindMessageView(message, shouldShowTimestamp(i), isLastPosition(i), isLastInGroup(i), isFirstInGroup(i));
                        return;
                    case 7:
                        holder.bindMessageView(message, shouldShowTimestamp(i), isLastPosition(i), isLastInGroup(i), isFirstInGroup(i));
                        return;
                }
            }
        }
        // Reached when the row has no message, the payload list is empty, or every payload was 1
        // or unrecognised; the base method then runs onBindViewHolder(holder, i), so payload 1 on
        // its own ends in a full bind.
        super.onBindViewHolder(holder, i, list);
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId;
        // View types follow getItemViewType: 0 received, 1 sent, 2 a row with a subscriber but no
        // message.
        if (viewType == 0) {
            layoutId = AppLayouts.message_received_view_holder;
        } else if (viewType != 1) {
            layoutId = viewType != 2 ? -1 : AppLayouts.feed_message_event_view_holder;
        } else {
            layoutId = AppLayouts.message_sent_view_holder;
        }
        // Each holder receives this adapter as its request handler, along with the shared media
        // player, handler and context.
        return new ChatMessageViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), layoutId, viewGroup, false), this.eventHandler, this.context, this.mediaPlayer, this.handler, this);
    }

    @Override
    public void handleRequest(ChatMessageViewHolder holder) {
        // Only the most recent holder is kept; each call replaces the previous one.
        this.attachedHolder = holder;
    }

    public void releaseHolder(ChatMessageViewHolder holder) {
        // Read data is cleared when the holder leaves the window, before the base detach callback
        // runs.
        holder.clearReads();
        super.onViewDetachedFromWindow(holder);
    }

    public void pauseAudioIfHidden(ChatMessageViewHolder holder) {
        // Resets the holder only while audio plays and the holder last passed to handleRequest is
        // not shown.
        if (this.mediaPlayer.isPlaying() && !this.attachedHolder.itemView.isShown()) {
            holder.resetMessageState();
        }
    }

    public void removeMessage(FeedMessageEnriched enriched) {
        // The deletion broadcast with ST 2 goes out before removal, and it is sent even if the
        // item is not in the list; removal uses the list's equals-based remove.
        sendChatBroadcast(enriched.getId(), true);
        this.messages.remove(enriched);
        notifyDataSetChanged();
        this.listener.onFeedUpdated();
    }

    /**
     * Removes only the first item whose id matches and sends no broadcast; a full refresh and feed
     * update happen even when nothing matched.
     */
    public void removeMessageById(FeedMessageEnriched enriched) {
        Iterator it = this.messages.iterator();
        FeedMessageEnriched found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FeedMessageEnriched candidate = (FeedMessageEnriched) it.next();
            if (candidate.getId() == enriched.getId()) {
                found = candidate;
                break;
            }
        }
        if (found != null) {
            this.messages.remove(found);
        }
        notifyDataSetChanged();
        this.listener.onFeedUpdated();
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    public void onRecallSelected() {
        // Relies on a prior long press having stored the position. The recall time is set locally
        // to the message's last-modified time, and the broadcast carries the id without ST.
        FeedMessage message = ((FeedMessageEnriched) this.messages.get(this.longPressPosition)).getMessage();
        if (message != null) {
            message.setRecalledTime(message.getLastModified());
            sendChatBroadcast(((FeedMessageEnriched) this.messages.get(this.longPressPosition)).getId(), false);
            notifyItemChanged(this.longPressPosition);
        }
    }

    public void markRecalledById(FeedMessageEnriched enriched) {
        for (int i = 0; i < this.messages.size(); i++) {
            // The incoming message's id is compared with each item's own id, and the loop stops at
            // the first match; an incoming item with no message matches nothing.
            if (enriched.getMessage() != null && enriched.getMessage().getId() == ((FeedMessageEnriched) this.messages.get(i)).getId()) {
                FeedMessage message = ((FeedMessageEnriched) this.messages.get(i)).getMessage();
                if (message != null) {
                    message.setRecalledTime(enriched.getMessage().getRecalledTime());
                    notifyItemChanged(i);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        // These values are the view types that onCreateViewHolder maps to layouts: the message's
        // own type, 2 for a subscriber-only row, or -1.
        FeedMessage message = ((FeedMessageEnriched) this.messages.get(i)).getMessage();
        if (message != null) {
            return message.getType();
        }
        if (((FeedMessageEnriched) this.messages.get(i)).getSubscriber() != null) {
            return 2;
        }
        return -1;
    }

    /**
     * Adds to the set instead of replacing it, so ids from earlier calls stay highlighted; every
     * row is then rebound.
     */
    public void setHighlighted(Set ids) {
        if (this.highlightedIds == null) {
            this.highlightedIds = new HashSet();
        }
        this.highlightedIds.addAll(ids);
        notifyDataSetChanged();
    }

    /**
     * Three cases apply. Clicking the selected row while nothing is expanded only clears the
     * selection, with no redraw. Clicking the expanded row collapses it with payload 6. Any other
     * click collapses the current row, if any, and expands the clicked one with payload 5.
     * Example: with row 3 expanded, a click on row 5 sends 6 to row 3 and 5 to row 5, leaving
     * expandedPosition at 5.
     */
    public void toggleExpanded(int i) {
        if (i == this.selectedPosition && this.expandedPosition == -1) {
            this.selectedPosition = -1;
            return;
        }
        int expanded = this.expandedPosition;
        if (i == expanded) {
            notifyItemChanged(expanded, 6);
            this.expandedPosition = -1;
            return;
        }
        if (expanded != -1) {
            notifyItemChanged(expanded, 6);
        }
        this.expandedPosition = i;
        notifyItemChanged(i, 5);
    }

    /**
     * Negative positions are ignored; payload 3 loads reads for the row and 4 clears them, and the
     * previously selected row gets no update.
     */
    public void setSelectedPosition(int i, boolean loadReads) {
        if (i >= 0) {
            this.selectedPosition = i;
            notifyItemChanged(i, loadReads ? 3 : 4);
        }
    }

    /**
     * Treats the newest item as the local copy of the message just sent and copies the server's
     * id, delivery state and times onto it. The item id changes even if that item has no message,
     * but the refresh, feed update and broadcast happen only when it has one.
     */
    public void replaceLastWithSent(FeedMessageEnriched enriched) {
        FeedMessageEnriched last = (FeedMessageEnriched) this.messages.get(this.messages.size() - 1);
        FeedMessage message = last.getMessage();
        FeedMessage sent = enriched.getMessage();
        if (sent != null) {
            last.setId(sent.getId());
            if (message != null) {
                message.setId(sent.getId());
                message.setDelivered(sent.isDelivered());
                message.setLastModified(sent.getLastModified());
                message.setReceivedTime(sent.getReceivedTime());
                notifyItemChanged(this.messages.size() - 1, 1);
                this.listener.onFeedUpdated();
                sendChatBroadcast(enriched.getId(), false);
            }
        }
    }

    /**
     * Only the newest item changes; an empty list or a row without a message is ignored.
     */
    public void setLastDelivered(boolean delivered) {
        if (!this.messages.isEmpty()) {
            FeedMessage message = ((FeedMessageEnriched) this.messages.get(this.messages.size() - 1)).getMessage();
            if (message != null) {
                message.setDelivered(delivered);
                notifyItemChanged(this.messages.size() - 1, 1);
            }
        }
    }

    public void refreshAllItems() {
        // Payload 2 makes each holder refresh its availability and reload pending reads without a
        // full rebind.
        notifyItemRangeChanged(0, this.messages.size(), 2);
        this.listener.onFeedUpdated();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a LinearLayoutManager; this field is where markVisibleMessagesRead and
        // the scroll listener get visible positions from.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Positions seen while scrolling; marked read once scrolling stops.
        Set visiblePositions = new HashSet();
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = FeedAdapter.this.layoutManager;
                Objects.requireNonNull(manager);
                int position = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                // Positions are gathered on every scroll state change, not only at idle, so rows
                // passed during a fling also count as seen.
                while (position <= last) {
                    visiblePositions.add(Integer.valueOf(position));
                    position++;
                }
                // The collected positions are copied and cleared before use, so the next scroll
                // starts empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList unread = new ArrayList();
                    ArrayList unreadIds = new ArrayList();
                    List positions = new ArrayList(visiblePositions);
                    visiblePositions.clear();
                    for (int k = 0; k < positions.size(); k++) {
                        int seen = ((Integer) positions.get(k)).intValue();
                        // When nothing is visible, both ends are -1, and that position ends up
                        // here and is only logged.
                        if (seen < 0 || seen >= FeedAdapter.this.messages.size()) {
                            Logger.error("onScrollStateChanged: Scrolled position is out of bounds");
                        } else {
                            FeedMessage message = ((FeedMessageEnriched) FeedAdapter.this.messages.get(seen)).getMessage();
                            if (message != null && message.getType() == 0) {
                                if (!message.isReadByCaller()) {
                                    unread.add(message);
                                    unreadIds.add(Integer.valueOf(message.getId()));
                                }
                            }
                        }
                    }
                    if (!unread.isEmpty()) {
                        // No toggle is passed, so this request disables no control.
                        FeedAdapter.this.markMessagesRead(unread, unreadIds, null);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindMessage((ChatMessageViewHolder) holder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        bindMessagePartial((ChatMessageViewHolder) holder, i, list);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        releaseHolder((ChatMessageViewHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        pauseAudioIfHidden((ChatMessageViewHolder) holder);
    }
}
