// Stand-in for a library item animator (machine-made name a.a.a.a.b): plain, it animates nothing.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;

public class b extends RecyclerView.ItemAnimator {
}
