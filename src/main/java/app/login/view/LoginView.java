package app.login.view;

/**
 * Told by LoginController when the integrations load has finished, so the screen or receiver can
 * carry on with the session.
 */
public interface LoginView {
    void onRefresh();
}
