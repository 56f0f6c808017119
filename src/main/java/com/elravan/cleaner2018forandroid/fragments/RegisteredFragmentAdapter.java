/*
 * An abstract pager adapter that keeps a list of weak references to the fragments handed to
 * registerFragment, so the list alone does not keep a fragment alive.
 */
package com.elravan.cleaner2018forandroid.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RegisteredFragmentAdapter extends FragmentPagerAdapter {
    private List<WeakReference<Fragment>> registeredFragments = new ArrayList<WeakReference<Fragment>>();

    protected RegisteredFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    protected void registerFragment(Fragment fragment) {
        if (fragment != null) {
            Iterator<WeakReference<Fragment>> iterator = this.registeredFragments.iterator();
            boolean hasThis = false;
            while (iterator.hasNext()) {
                // Matches by identity: a cleared reference returns null and so never matches the
                // non-null fragment, and a fragment already held is not added a second time.
                if (iterator.next().get() == fragment) {
                    hasThis = true;
                    break;
                }
            }
            if (!hasThis) {
                this.registeredFragments.add(new WeakReference<Fragment>(fragment));
                return;
            }
            return;
        }
    }
}
