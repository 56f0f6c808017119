// Stand-in for the support library's FragmentPagerAdapter over the platform's fragments: it gives
// the fragment for a position and the count, and puts the picked fragment into a container.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fm;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    /** The fragment for a position. */
    public abstract Fragment getItem(int position);

    /** How many positions there are. */
    public abstract int getCount();

    /** Puts the fragment for a position into the container, in place of the one shown there. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // This replaces and commits at once; the support library adds or reattaches a fragment by
        // tag and commits in finishUpdate.
        fm.beginTransaction().replace(container.getId(), fragment).commit();
        fm.executePendingTransactions();
        return fragment;
    }
}
