// Stand-in for the ads library's ad request (machine-made name c_2) and its builder a_2: plain, it
// carries nothing.
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {
        /** Adds a test device. */
        public a_2 b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
