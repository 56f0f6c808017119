// Stand-in for the ads library's ad listener: onAdClosed() is called when an ad closes, which never
// happens with the plain ad stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
