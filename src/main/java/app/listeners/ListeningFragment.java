package app.listeners;

import com.ralvenex.unitecollaboratecommon.models.users.User;

import java.util.List;

/**
 * Answer of StaffSearchLoader: the users found, or a failed search.
 */
public interface ListeningFragment {
    void onUsersLoaded(List<User> users);

    void onError();
}
