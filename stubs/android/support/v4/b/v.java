// Stand-in for the support library's fragment pager adapter (machine-made name v): it gives the
// fragment for a position and the count, and puts the picked fragment into a container.
package android.support.v4.b;

import android.view.ViewGroup;

public abstract class v {
    private final r fm;

    public v(r fm) {
        this.fm = fm;
    }

    /** The fragment for a position. */
    public abstract m a(int position);

    /** How many positions there are. */
    public abstract int b();

    /** Puts the fragment for a position into the container, in place of the one shown there. */
    public Object a(ViewGroup container, int position) {
        m fragment = a(position);
        fm.fragmentManager.beginTransaction().replace(container.getId(), fragment).commit();
        fm.fragmentManager.executePendingTransactions();
        return fragment;
    }
}
