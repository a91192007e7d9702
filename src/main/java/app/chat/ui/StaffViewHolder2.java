/*
 * Binds one staff-member row in a contact list: name with title abbreviation, avatar, availability
 * icon, and message, call, muted and more buttons. The visibility of these buttons depends on the
 * user, the signed-in user's id and the messaging-restricted preference. bind works out canMessage
 * and canCall, which the more-options dialog receives later. It also attaches click handlers that
 * open the profile, a message dialog, a call sheet or the options dialog. Every dialog is shown
 * through the fragment's parent fragment manager, and the activity is taken from the fragment in
 * the constructor, so the fragment must already be attached when the holder is built.
 */
package app.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;
import app.resources2.StringIds;

import app.feed.Defaults;

import com.ralvenex.collaboration.activities.ProfileActivity;
import com.ralvenex.unitecollaboratecommon.models.users.User;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;

import app.contacts.ContactUserOptionsDialog;
import app.contacts.ContactCallOrMessageDialog;
import app.contacts.CallBottomSheet;

public class StaffViewHolder2 extends RecyclerView.ViewHolder {

    private final Fragment fragment;
    private final Activity activity;
    private final ImageButton moreButton;
    private final ImageView chatIcon;
    private final TextView teamChatIcon;
    private final ConstraintLayout availabilityCircle;
    private final ImageView availabilityIcon;
    private final LinearLayout staffInfoLayout;
    private final TextView staffName;
    private final ImageButton messageButton;
    private final ImageButton callButton;
    private final ImageButton noMessagesButton;
    private final String sourceId;
    private final String teamName;

    /**
     * Rewritten on each bind; the more-button handler reads these fields when tapped, so it sees
     * the values from the latest bind.
     */
    boolean canMessage = true;
    boolean canCall = true;

    public StaffViewHolder2(View itemView, String sourceId, Fragment fragment, String teamName) {
        super(itemView);
        // getActivity is read only once, here; openProfile, the avatar and every dialog use this
        // stored activity.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.sourceId = sourceId;
        this.teamName = teamName;
        chatIcon = itemView.findViewById(ViewIds.chat_icon);
        teamChatIcon = itemView.findViewById(ViewIds.team_chat_icon);
        availabilityCircle = itemView.findViewById(ViewIds.staff_availability_circle);
        availabilityIcon = itemView.findViewById(ViewIds.availability_status_icon);
        staffInfoLayout = itemView.findViewById(ViewIds.staff_info_layout);
        staffName = itemView.findViewById(ViewIds.staff_name);
        messageButton = itemView.findViewById(ViewIds.message_button);
        callButton = itemView.findViewById(ViewIds.call_button);
        noMessagesButton = itemView.findViewById(ViewIds.no_messages);
        moreButton = itemView.findViewById(ViewIds.more_items);

        availabilityIcon.setVisibility(View.VISIBLE);
    }

    private void openProfile(int userId) {
        Intent i = new Intent(activity, ProfileActivity.class);
        // The profile screen receives the user id under the "userId" extra.
        i.putExtra("userId", userId);
        NavigationUtils.startActivity(activity, i);
    }

    private void bindChatIcon(User user){
        // Uses the doctor icon as the fallback drawable; the helper also gets the user's id, full
        // name and whether an image URL exists.
        ContactHelper.INSTANCE.bindAvatar(activity, chatIcon, teamChatIcon, activity.getDrawable(DrawableIds.doctor_icon), user.getId(), user.getUserFullName(), user.hasImageUrl());
        availabilityIcon.setVisibility(View.VISIBLE);
    }

    public void bind(User user, Integer canTransferFrom) {
        // Compares the shown user's id with the stored id of the signed-in user.
        boolean isCurrentUsersProfile = user.getId() == CommonSharedPreferencesManager.getInstance(activity).getUserId();
        boolean isMessagingRestricted = CommonSharedPreferencesManager.getInstance(activity).isMessagingRestricted();

        staffName.setText(user.getUserFullNameAndTitleAbbreviation());

        // the current user can't be messaged or called; messaging also needs a non-"None" user and no restriction
        canMessage = !user.isNoneUser() && !isCurrentUsersProfile && !isMessagingRestricted;
        // Calling needs at least one voice number, the user's canBeCalled flag, and a user other
        // than yourself.
        canCall = !user.getVoiceNumbers().isEmpty() && user.canBeCalled() &&  !isCurrentUsersProfile;

        // user is muted
        if (user.isMutted() && !isCurrentUsersProfile) {
            noMessagesButton.setVisibility(View.VISIBLE);
            noMessagesButton.setAlpha(0.38f);
            moreButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
        } else { // user is not muted
            // don't show message icon if user is "None" user
            messageButton.setVisibility(!user.isNoneUser() && !isCurrentUsersProfile && !isMessagingRestricted ? View.VISIBLE : View.INVISIBLE);
            // call button is hidden if there is no voice number
            callButton.setVisibility(!user.getVoiceNumbers().isEmpty() && user.canBeCalled() && !isCurrentUsersProfile ? View.VISIBLE : View.GONE);
            noMessagesButton.setVisibility(View.GONE);

            if (user.isMutted() && !isCurrentUsersProfile){
                noMessagesButton.setVisibility(View.VISIBLE);
                noMessagesButton.setAlpha(0.38f);
            } else {
                // Rows that are unmuted, and your own row, hide the more button; it is shown only
                // in the muted branch above.
                moreButton.setVisibility(View.GONE);
            }
        }
        // Sets the icon from the user's availability code; bindChatIcon then makes it visible
        // again.
        AppUtils.setAvailabilityIcon(user.getAvailabilityInfo(), availabilityIcon);

        // set chatIcon
        bindChatIcon(user);

        availabilityCircle.setOnClickListener(v -> openProfile(user.getId()));
        staffInfoLayout.setOnClickListener(v -> openProfile(user.getId()));
        // Tries the chat activity component first, then an alternate component; if neither
        // resolves, a short toast reports that the chat app is missing.
        messageButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
            if(AppUtils.canHandleIntent(activity, intent)) {
                ContactCallOrMessageDialog contactCallOrMessageDialog = new ContactCallOrMessageDialog();
                contactCallOrMessageDialog.show(fragment.getParentFragmentManager().beginTransaction(), "BottomSheetTag");
                // With a canTransferFrom value the dialog opens in role mode with that value; null
                // opens the plain user dialog.
                if (canTransferFrom != null ) {
                    contactCallOrMessageDialog.showWithRole(user.getId(), activity, canTransferFrom);
                } else
                    contactCallOrMessageDialog.show(user.getId(), activity);
            } else {
                intent.setComponent(new ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.activities.ChatActivity"));
                if(AppUtils.canHandleIntent(activity, intent)) {
                    ContactCallOrMessageDialog contactCallOrMessageDialog = new ContactCallOrMessageDialog();
                    contactCallOrMessageDialog.show(fragment.getParentFragmentManager().beginTransaction(), "BottomSheetTag");
                    if (canTransferFrom != null ) {
                        contactCallOrMessageDialog.showWithRole(user.getId(), activity, canTransferFrom);
                    } else
                        contactCallOrMessageDialog.show(user.getId(), activity);
                } else {
                    Toast.makeText(activity, activity.getString(StringIds.chat_app_missing_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        callButton.setOnClickListener(v -> {
            // The call sheet opens only once CALL_PHONE is granted. Otherwise the permission is
            // requested and this tap does nothing more, so the user has to tap again after
            // granting it.
            int permissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
            if(permissionState == PackageManager.PERMISSION_GRANTED) {
                CallBottomSheet callBottomSheet = new CallBottomSheet();
                callBottomSheet.show(fragment.getParentFragmentManager().beginTransaction(), "BottomSheetTag");
                callBottomSheet.loadCallOptions(user.getId(), activity);
            }
            else {
                String[] permissions = new String[] {Manifest.permission.CALL_PHONE};
                // Show the permission request
                ActivityCompat.requestPermissions(activity, permissions, Defaults.DEFAULT_LIMIT);
            }
        });

        moreButton.setOnClickListener(view -> {
            // The dialog gets the canCall and canMessage values from the latest bind, plus the
            // source id, team name and transfer value.
            ContactUserOptionsDialog contactUserOptionsDialog = new ContactUserOptionsDialog(activity, user, sourceId, canCall, canMessage, teamName, canTransferFrom);
            contactUserOptionsDialog.show(fragment.getParentFragmentManager().beginTransaction(), "BottomSheetTag");
        });
    }
}
