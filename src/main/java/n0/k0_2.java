package n0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holder; a is the row's view.
 */
public class k0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public k0_2(View view) {
        super(view);
        this.a = view;
    }
}
