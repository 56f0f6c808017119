// Stand-in for the support library's AlertDialog.Builder (machine-made name b.a_2), on
// android.app.AlertDialog.Builder. Only the members that the app calls.
package android.support.v7.app.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 extends AlertDialog.Builder {

    public a_2(Context context) {
        super(context);
    }

    public a_2 a(CharSequence title) {
        setTitle(title);
        return this;
    }

    public a_2 b(CharSequence message) {
        setMessage(message);
        return this;
    }

    public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog c() {
        return show();
    }
}
