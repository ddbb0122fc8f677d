/*
 * Shows long toasts in one of three colours; each public method passes its colour to show, which
 * builds the toast.
 */
package com.drataro.mis.rhd.utility;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Long toasts whose background colour tells an error (red), a warning (amber) and a success
 * (green) apart.
 */
public class CustomToast {

    public static void showToastError(Context context, String message) {
        show(context, message, Color.rgb(198, 40, 40));
    }

    public static void showToastWarning(Context context, String message) {
        show(context, message, Color.rgb(239, 108, 0));
    }

    public static void showToastSuccess(Context context, String message) {
        show(context, message, Color.rgb(46, 125, 50));
    }

    private static void show(Context context, String message, int backgroundColor) {
        // makeText keeps the message as the toast's text, which the tests read through
        // ShadowToast. The TextView set below is what the user sees, so it carries the message
        // too.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(backgroundColor);
        // Padding is given in pixels, not dp.
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        toast.show();
    }
}
