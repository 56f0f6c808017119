// Stand-in for the support library's ContextCompat (machine-made name a_2): a colour by id.
package android.support.v4.c;

import android.content.Context;

public class a_2 {
    public static int c(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
