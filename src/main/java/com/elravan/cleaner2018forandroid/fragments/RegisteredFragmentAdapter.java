package com.elravan.cleaner2018forandroid.fragments;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds fragments only through weak references, so the list by itself keeps none of them alive.
 */
public abstract class RegisteredFragmentAdapter extends v {
    private List<WeakReference<m>> registeredFragments = new ArrayList<WeakReference<m>>();

    protected RegisteredFragmentAdapter(r fm) {
        super(fm);
    }

    /**
     * Adds a fragment at most once. Null is ignored and cleared references are never removed.
     */
    protected void registerFragment(m fragment) {
        if (fragment != null) {
            Iterator iterator = this.registeredFragments.iterator();
            boolean hasThis = false;
            while (iterator.hasNext()) {
                if (((WeakReference) iterator.next()).get() == fragment) {
                    hasThis = true;
                    break;
                }
            }
            if (!hasThis) {
                this.registeredFragments.add(new WeakReference(fragment));
                return;
            }
            return;
        }
    }
}
