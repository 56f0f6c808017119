// Stand-in for a library item animator with an interpolator (machine-made name a.a.a.a.c): plain,
// it animates nothing.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class c extends RecyclerView.ItemAnimator {
    public c(Interpolator interpolator) {
    }
}
