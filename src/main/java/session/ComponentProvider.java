package session;

/**
 * Implemented by the Application. Activities report each user interaction through it, so the
 * pin-lock inactivity timer restarts.
 */
public interface ComponentProvider {

    void onUserActivity();
}
