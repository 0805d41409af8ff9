/*
 * A RecyclerView, built only from XML attributes, whose height is measured against a fixed large
 * at-most limit instead of its parent's height spec.
 */
package com.drasavan.mediadatefixlegacy.utilities;

import checks.NullChecks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NonScrollableRecyclerView extends RecyclerView {
    public NonScrollableRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.requireParameter(context, "context");
    }

    // Measures with an unbounded height so every item is laid out
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, and the incoming heightSpec is ignored
        // entirely.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
