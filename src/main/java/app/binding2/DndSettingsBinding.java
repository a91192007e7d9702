/*
 * Abstract binding base for a settings screen that keeps direct references to a toolbar, a
 * RelativeLayout info block, label and value text views for expiration, delegate and reason, and
 * image buttons, most of them paired with a LinearLayout row named info, low, medium, high,
 * critical or urgent chat. It declares no variables and observes nothing, and only holds the views
 * a subclass finds. Fields and constructor parameters are both in alphabetical order, so a
 * subclass passes its mapped views in that order.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class DndSettingsBinding extends ViewDataBinding {

    public final TextView alertsOfType;

    public final ImageButton chatImage;

    public final ImageButton criticalImage;

    public final LinearLayout criticalLayout;

    public final TextView delegate;

    public final TextView delegateLabel;

    public final TextView dndBackTimeLabel;

    public final RelativeLayout dndShortInfo;

    public final TextView expiration;

    public final ImageButton highImage;

    public final LinearLayout highLayout;

    public final ImageButton infoImage;

    public final LinearLayout infoLayout;

    public final ImageButton lowImage;

    public final LinearLayout lowLayout;

    public final ImageButton mediumImage;

    public final LinearLayout mediumLayout;

    public final TextView reason;

    public final TextView reasonLabel;

    public final MaterialToolbar toolbar;

    public final ImageButton urgentChatImage;

    public final LinearLayout urgentChatLayout;

    public final TextView userCanReceive;

    public final ImageButton voiceImage;

    /**
     * Takes twenty-four views and stores each one unchanged; swapping two arguments of the same
     * type, such as delegate and delegateLabel, still compiles, so the order has to be checked by
     * hand.
     */
    protected DndSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView alertsOfType,
            ImageButton chatImage, ImageButton criticalImage, LinearLayout criticalLayout, TextView delegate,
            TextView delegateLabel, TextView dndBackTimeLabel, RelativeLayout dndShortInfo, TextView expiration,
            ImageButton highImage, LinearLayout highLayout, ImageButton infoImage, LinearLayout infoLayout,
            ImageButton lowImage, LinearLayout lowLayout, ImageButton mediumImage, LinearLayout mediumLayout,
            TextView reason, TextView reasonLabel, MaterialToolbar toolbar, ImageButton urgentChatImage,
            LinearLayout urgentChatLayout, TextView userCanReceive, ImageButton voiceImage) {
        // The local field count sizes ViewDataBinding's table of observed fields; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.alertsOfType = alertsOfType;
        this.chatImage = chatImage;
        this.criticalImage = criticalImage;
        this.criticalLayout = criticalLayout;
        this.delegate = delegate;
        this.delegateLabel = delegateLabel;
        this.dndBackTimeLabel = dndBackTimeLabel;
        this.dndShortInfo = dndShortInfo;
        this.expiration = expiration;
        this.highImage = highImage;
        this.highLayout = highLayout;
        this.infoImage = infoImage;
        this.infoLayout = infoLayout;
        this.lowImage = lowImage;
        this.lowLayout = lowLayout;
        this.mediumImage = mediumImage;
        this.mediumLayout = mediumLayout;
        this.reason = reason;
        this.reasonLabel = reasonLabel;
        this.toolbar = toolbar;
        this.urgentChatImage = urgentChatImage;
        this.urgentChatLayout = urgentChatLayout;
        this.userCanReceive = userCanReceive;
        this.voiceImage = voiceImage;
    }
}
