// Stand-in for a library's item animator with an interpolator, under the name the app gives it:
// plain, it animates nothing.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class c extends RecyclerView.ItemAnimator {
    public c(Interpolator interpolator) {
    }
}
