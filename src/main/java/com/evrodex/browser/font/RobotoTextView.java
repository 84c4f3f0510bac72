package com.evrodex.browser.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the login button.
 */
public class RobotoTextView extends TextView {

    /**
     * Inflation from layout XML calls this two-argument constructor.
     */
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
