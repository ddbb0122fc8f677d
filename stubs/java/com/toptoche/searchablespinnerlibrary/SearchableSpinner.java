// Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (the SearchableSpinner
// library is not served here). The app only inflates it from a layout and uses the plain
// Spinner members (setAdapter, setOnItemSelectedListener, getSelectedItem), so this is an
// ordinary AppCompatSpinner under the library's class name.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
