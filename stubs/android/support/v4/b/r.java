// Stand-in for the support library's fragment manager (machine-made name r): it holds the
// platform's android.app.FragmentManager for the pager adapter v.
package android.support.v4.b;

import android.app.FragmentManager;

public class r {
    final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
