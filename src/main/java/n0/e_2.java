package n0;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Works out list changes in the background; f is the list shown now.
 */
public final class e_2 extends AsyncListDiffer<Object> {
    public List f;

    public e_2(RecyclerView.Adapter adapter, b_2 callback) {
        super(adapter, callback);
        f = getCurrentList();
        addListListener((previous, current) -> f = current);
    }
}
