package app.syvovik;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import media.MediaEntry;
import media.MediaStats;

/**
 * Keeps performWrite's locals (iterator, counters, current entry) alive across suspensions for the
 * MediaDateFragment variant.
 */
public final class ContextContinuation extends P1.b_2 {
    public Context context;
    public List list;
    public V1.p_2 callback;
    public List formats;
    public Map map;
    public Iterator iterator;
    public MediaEntry entry;
    public MediaStats stats;
    public int total;
    public int count;
    public int size;
    public int index;
    public Object result;
    public int label;

    public final MediaDateFragment fragment;
    @Override
    public final Object i(Object obj) {
        this.result = obj;
        // The high bit on label marks a resume, so performWrite reads its state from this object
        // instead of the null arguments.
        this.label |= 0x80000000;
        return this.fragment.performWrite(null, null, null, this);
    }

    public ContextContinuation(MediaDateFragment fragment, P1.b_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
}
