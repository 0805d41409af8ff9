/*
 * Holds the saved locals of SyvoVikFragment.performWrite between suspensions. Each resume stores
 * the result, sets the top bit of label, and calls performWrite again with this object.
 */
package app.syvovik;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class FormatContinuation extends ContinuationImpl {
    public List formatList;
    public Function2 callback;
    public List formatNames;
    public Set selectedFormats;
    public Map cacheMap;
    public Map labelMap;
    public Map formatMap;
    public Iterator iterator;
    public int index;
    public int count;
    public int size;
    public Object result;
    public int label;
    public final SyvoVikFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added; the lower bits of label are left untouched.
        this.label |= 0x80000000;
        return this.fragment.performWrite(null, null, null, this);
    }

    public FormatContinuation(SyvoVikFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }
}
