package com.elravan.cleaner2018forandroid;

import android.app.Fragment;

/**
 * The base of the app list page: a plain fragment.
 */
public class PlaceholderFragment extends Fragment {
}
