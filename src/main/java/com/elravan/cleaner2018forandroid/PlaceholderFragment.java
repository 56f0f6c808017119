package com.elravan.cleaner2018forandroid;

import android.support.v4.b.m;

/**
 * The base of the app list page: a plain fragment.
 */
public class PlaceholderFragment extends m {
}
