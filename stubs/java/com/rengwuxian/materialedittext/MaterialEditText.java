// Stand-in for com.rengwuxian.materialedittext.MaterialEditText. The served 2.1.4 is built on the
// pre-AndroidX support library (it extends android.support.v7.widget.AppCompatEditText) and cannot
// load beside AndroidX without Jetifier. The app inflates it from a layout and only reads
// getText(), so this is a plain AppCompatEditText under the library's class name.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
