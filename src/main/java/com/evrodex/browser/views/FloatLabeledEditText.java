package com.evrodex.browser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit text of the login form.
 */
public class FloatLabeledEditText extends EditText {

    /**
     * Only the inflation constructor exists, so the view is built from layout XML, not from code
     * with a context alone.
     */
    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
