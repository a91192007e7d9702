package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A Dialog whose content is one root layout. A touch that lands outside that layout cancels the
 * dialog, as a touch outside the window does, unless the dialog was made not cancelable.
 */
public class FeedDialog extends Dialog {
    private LinearLayout rootLayout;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;

    public FeedDialog(Context context) {
        super(context);
    }

    public FeedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void attachRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (rootLayout != null && cancelable && cancelOnTouchOutside && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            rootLayout.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) ev.getX(), (int) ev.getY())) {
                cancel();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
