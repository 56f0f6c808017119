// Stand-in for a library's item animator, under the name the app gives it: plain, it animates
// nothing.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;

public class b extends RecyclerView.ItemAnimator {
}
