package app.login.controller;

import android.content.Context;

import app.login.di.LoginComponent;
import app.login.view.LoginView;

import com.ralvenex.unitecollaboratecommon.models.integration.IntegrationResponse;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.util.List;

import logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the server's integrations as soon as it is built, stores whether an EHR integration is
 * available, and then tells the view. A 401 hands the session to the LoginComponent instead.
 */
public abstract class LoginController {

    protected final Context context;
    private LoginView view;
    private final LoginComponent loginComponent;
    private final Call call;

    public LoginController(Context context, LoginComponent loginComponent) {
        this(context, null, loginComponent);
    }

    public LoginController(Context context, LoginView view, LoginComponent loginComponent) {
        this.context = context;
        this.view = view;
        this.loginComponent = loginComponent;
        call = getIntegrationsCall();
        call.enqueue(new Callback<IntegrationResponse>() {
            @Override
            public void onResponse(Call<IntegrationResponse> call, Response<IntegrationResponse> response) {
                if (response.isSuccessful()) {
                    List<?> integrations = response.body() == null ? null : response.body().getIntegrationList();
                    CommonSharedPreferencesManager.getInstance(LoginController.this.context)
                            .setEhrIntegrationAvailable(integrations != null && !integrations.isEmpty());
                } else if (response.code() == 401) {
                    if (LoginController.this.loginComponent != null) {
                        LoginController.this.loginComponent.onUnauthorized(LoginController.this.context);
                    }
                    return;
                } else {
                    Logger.warn("Integrations request failed with response code " + response.code());
                }
                notifyView();
            }

            @Override
            public void onFailure(Call<IntegrationResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.warn("Integrations request failed with exception " + t.getMessage());
                    notifyView();
                }
            }
        });
    }

    /** The integrations request to run; called once, from the constructor. */
    public abstract Call getIntegrationsCall();

    private void notifyView() {
        if (view != null) {
            view.onRefresh();
        }
    }

    /** Stops the request; its result is dropped. */
    public void cancel() {
        call.cancel();
    }

    /** Forgets the view, so a late result no longer reaches it. */
    public void release() {
        view = null;
    }
}
