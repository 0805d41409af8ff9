package n0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter; a tells the list which rows changed.
 */
public abstract class M_2 extends RecyclerView.Adapter<k0_2> {
    public final RowNotifier a = new RowNotifier(this);

    public static final class RowNotifier {
        public final RecyclerView.Adapter adapter;

        public RowNotifier(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public final void d(int position, int count) {
            adapter.notifyItemRangeChanged(position, count);
        }

        public final void e(int position, int count) {
            adapter.notifyItemRangeInserted(position, count);
        }

        public final void f(int position, int count) {
            adapter.notifyItemRangeRemoved(position, count);
        }
    }
}
