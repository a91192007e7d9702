/*
 * Shows one custom dialog holding a localized error message chosen by error code, and handles its
 * confirm button. showError stores the code, sets cancelability and text, then shows the dialog
 * only if an unfinished Activity sits behind the context. The confirm handler reads that stored
 * code: for 401 it clears the saved session, redirects to login and notifies the optional
 * listener; for any other code it just closes the dialog.
 */
package app.messages.ui;

import app.login.di.LoginComponent;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.dialogs.FeedDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

public class ErrorDialogController {
    private final FeedDialog dialog;
    private final TextView messageText;
    private final Context context;
    private final Button confirmButton;
    /**
     * Last code passed to showError; the confirm button branches on it.
     */
    private int errorCode;
    private final LoginComponent listener;

    public ErrorDialogController(Context context, LoginComponent listener) {
        this.context = context;

        dialog = new FeedDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes.alert_dialog);

        LinearLayout rootLayout = dialog.findViewById(ResourceIds.rootLayout);
        messageText = dialog.findViewById(ResourceIds.text);
        confirmButton = dialog.findViewById(ResourceIds.confirm_button);
        dialog.attachRootLayout(rootLayout);
        this.listener = listener;

        bindConfirmButton();
    }

    private void bindConfirmButton() {
        confirmButton.setOnClickListener(v -> {
            if (errorCode == 401) {
                dialog.dismiss();
                CommonSharedPreferencesManager.getInstance(context).clearUserSession();
                AppUtils.clearSessionData(context);
                AppUtils.redirectToLogin(context);
                if (listener != null) {
                    listener.onUnauthorized(context);
                }
            } else {
                dismissIfShowing();
            }
        });
    }

    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showError(int errorCode) {
        this.errorCode = errorCode;

        // A 401 dialog cannot be closed by back or an outside touch, leaving the confirm button,
        // and so the logout path, as the only way out.
        if (errorCode == 401) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        String message = "";
        // Example: 0 gives the general error text, 403 the forbidden text, and any unlisted code
        // such as 404 or 500 the general server error text.
        switch (errorCode) {
            case 0:
                message = context.getString(StringResources.general_error_message);
                break;
            case 401:
                message = context.getString(StringResources.unauthorized_error_message);
                break;
            case 403:
                message = context.getString(StringResources.forbidden_error_message);
                break;
            default:
                message = context.getString(StringResources.general_server_error_message);
                break;
        }

        messageText.setText(message);

        // Without a live Activity the text is still set but nothing appears; a dialog that is
        // already visible is only updated in place.
        if (findActivity(context) != null && !findActivity(context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity; null, or
     * a context that is not a ContextWrapper, yields null.
     */
    public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return findActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }
}
