package h0;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class a_2 {
    /**
     * Creation extras that hold nothing.
     */
    public static final CreationExtras b = CreationExtras.Empty.INSTANCE;

    private a_2() {
    }
}
