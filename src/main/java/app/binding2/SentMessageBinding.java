/*
 * Abstract binding for the content of a sent message, parallel to the received one but with an
 * audio recorder binding and a PDF attachment binding. It holds the attachment container, audio
 * and PDF child bindings, the content LinearLayout, the message text and a no-license text view. A
 * subclass supplies all of them once, and they stay final.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SentMessageBinding extends ViewDataBinding {

    public final AttachmentViewBaseBinding attachmentContainer;

    public final AudioRecorderBaseBinding audioAttachment;

    public final LinearLayout contentLayout;

    public final TextView noLicenseView;

    public final PdfFileAttachmentBinding pdfAttachment;

    public final TextView messageText;

    protected SentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AttachmentViewBaseBinding attachmentContainer, AudioRecorderBaseBinding audioAttachment,
                                 LinearLayout contentLayout, TextView noLicenseView, PdfFileAttachmentBinding pdfAttachment,
                                 TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentContainer = attachmentContainer;
        this.audioAttachment = audioAttachment;
        this.contentLayout = contentLayout;
        this.noLicenseView = noLicenseView;
        this.pdfAttachment = pdfAttachment;
        this.messageText = messageText;
    }
}
