package com.drataro.mis.rhd.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a server call runs; the user cannot cancel it, the caller hides it.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }
}
