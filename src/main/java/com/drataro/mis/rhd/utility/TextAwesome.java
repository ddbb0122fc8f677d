package com.drataro.mis.rhd.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used for the small action buttons and counters of the lists; the buttons carry a word
 * as their text.
 */
public class TextAwesome extends AppCompatTextView {

    public TextAwesome(Context context) {
        super(context);
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
