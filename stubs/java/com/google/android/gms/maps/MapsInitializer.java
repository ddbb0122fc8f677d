// Stand-in for com.google.android.gms.maps.MapsInitializer. The served play-services-maps needs
// the Google Play services app, which this host lacks; the stand-in maps need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Nothing to prepare; returns 0, the "success" result code. */
    public static int initialize(Context context) {
        return 0;
    }
}
