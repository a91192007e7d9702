/*
 * Abstract binding for a PDF attachment layout. It keeps the layout's ConstraintLayout root,
 * file-name text and PDF icon as final fields, set once by a subclass constructor after the views
 * are mapped.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PdfFileAttachmentBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final TextView pdfFileName;

    public final ImageView pdfIcon;

    protected PdfFileAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout root, TextView pdfFileName, ImageView pdfIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.pdfFileName = pdfFileName;
        this.pdfIcon = pdfIcon;
    }
}
