/*
 * Abstract binding for a PDF file layout with the same three views: a ConstraintLayout root, the
 * file-name text and the icon. A subclass fills these final fields once through the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PdfFileBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final TextView pdfFileName;

    public final ImageView pdfIcon;

    protected PdfFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ConstraintLayout root, TextView pdfFileName, ImageView pdfIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.pdfFileName = pdfFileName;
        this.pdfIcon = pdfIcon;
    }
}
