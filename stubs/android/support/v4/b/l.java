// Stand-in for the support library's DialogFragment (machine-made name l), on
// android.app.DialogFragment. Only the members that the app calls.
package android.support.v4.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

public class l extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public final void a() {
        dismiss();
    }

    public final Context i() {
        return getActivity();
    }

    public final Context j() {
        return getActivity();
    }

    public final Resources k() {
        return getResources();
    }
}
