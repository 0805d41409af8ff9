/*
 * Holds the saved locals of MediaDateFragment.performWrite between suspensions. On each resume,
 * the result is stored and performWrite is entered again with this object as its continuation.
 */
package app.syvovik;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import media.MediaEntry;
import media.MediaStats;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ContextContinuation extends ContinuationImpl {
    public Context context;
    public List list;
    public Function2 callback;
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
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs in the top bit and leaves the lower bits of label as they were. performWrite then
        // receives this object with that flag set.
        this.label |= 0x80000000;
        // Passes null for the first three arguments, so only this continuation carries the call's
        // state.
        return this.fragment.performWrite(null, null, null, this);
    }

    public ContextContinuation(MediaDateFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }
}
