// Stand-in for the ads library's ad listener (machine-made name a_2): a() is called when an ad
// closes, which never happens with the plain ad stand-in.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }
}
