package com.ralvenex.collaboration.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The expandable text fields of the patient details (notes, directives, allergies, diet,
 * temporary location). The layout gives them android:ellipsize="end" and two lines; the fragment
 * toggles setMaxLines on tap, and the text is cut with an ellipsis at the current line limit.
 */
public class EllipsizingTextView extends AppCompatTextView {

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
