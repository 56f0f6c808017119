// Stand-in for the ads library's interstitial ad (machine-made name g): a plain ad stand-in that
// loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    /** Sets the ad unit's name. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
    }

    /** Shows the ad: nothing here. */
    public void b() {
    }
}
