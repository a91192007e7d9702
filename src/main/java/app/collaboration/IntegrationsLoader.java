/*
 * Supplies the integrations request for the inherited login flow and picks the client and endpoint
 * from the stored server API version.
 */
package app.collaboration;

import android.content.Context;

import app.login.di.LoginComponent;
import app.login.view.LoginView;
import app.login.controller.LoginController;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import retrofit2.Call;

public class IntegrationsLoader extends LoginController {
    public IntegrationsLoader(Context context, LoginComponent loginComponent) {
        super(context, loginComponent);
    }

    public IntegrationsLoader(Context context, LoginView mainView, LoginComponent loginComponent) {
        super(context, mainView, loginComponent);
    }

    /**
     * Version 5 or higher uses the session client's getIntegrationsFromAxess call, and anything
     * lower uses the default client's getIntegrations. For example, version 4 takes the default
     * path.
     */
    @Override
    public Call getIntegrationsCall() {
        ApiClientProvider clientProvider;
        int serverApiVersion = CommonSharedPreferencesManager.getInstance(this.context).getAxessServerApiVersion();

        if(serverApiVersion >= 5) {
            clientProvider = ApiClientProvider.getSessionInstance(this.context);
            return clientProvider.getService().getIntegrationsFromAxess();
        } else {
            clientProvider = ApiClientProvider.getDefaultInstance(this.context);
            return clientProvider.getService().getIntegrations();
        }
    }
}
