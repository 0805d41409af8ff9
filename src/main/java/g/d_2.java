package g;

import android.content.Context;
import android.content.DialogInterface;

/**
 * An alert's parts in the settings screen's short names: a context, c icon, e title, g message,
 * h and i the positive button, j and k the negative one.
 */
public final class d_2 {
    public final Context a;
    public int c;
    public CharSequence e;
    public CharSequence g;
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    public CharSequence j;
    public DialogInterface.OnClickListener k;

    public d_2(Context context) {
        this.a = context;
    }
}
