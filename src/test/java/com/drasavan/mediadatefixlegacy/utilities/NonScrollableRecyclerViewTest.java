/*
 * Checks that NonScrollableRecyclerView takes the full height of all its rows instead of the
 * height its parent offers. An adapter of 30 plain 10-px rows is measured with exact 100x50 specs,
 * and the measured height must come out as 300.
 */
package com.drasavan.mediadatefixlegacy.utilities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NonScrollableRecyclerViewTest {
    @Test
    public void measuresAllRows() {
        NonScrollableRecyclerView list = new NonScrollableRecyclerView(RuntimeEnvironment.getApplication(), null);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 10-px rows make the expected total simple: 30 × 10 = 300.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The tag only gives the bind step something to do; nothing reads it.
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        // The parent offers 50 px; the list still takes the 30 rows of 10 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(300, list.getMeasuredHeight());
    }
}
