package j1;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import alert.AlertParams;
import dialog.AlertDialogBuilder;

/**
 * The settings screen's alert builder: a() hands its parts to AlertDialogBuilder.
 */
public final class b_2 {
    public final g.d_2 b;

    public b_2(Context context) {
        this.b = new g.d_2(context);
    }

    public final AlertDialog a() {
        AlertDialogBuilder builder = new AlertDialogBuilder(b.a);
        AlertParams params = builder.params;
        params.iconId = b.c;
        params.title = b.e;
        params.message = b.g;
        params.positiveText = b.h;
        params.positiveListener = b.i;
        params.negativeText = b.j;
        params.negativeListener = b.k;
        return builder.create();
    }
}
