package app.syvovik;

import androidx.lifecycle.A_2;
import androidx.lifecycle.T_2;

import app.media.MediaAlbum;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class MediaViewModel extends T_2 {
    public final ArrayList pendingDeletes = new ArrayList();
    public final ArrayList deniedItems = new ArrayList();
    public final A_2 stateCode;

    public MediaAlbum currentFilter;
    public LinkedHashMap selectionMap;
    public final ArrayList pendingItems = new ArrayList();
    public final A_2 permissionState = new A_2();
    public final A_2 busy = new A_2(false);


    public MediaViewModel() {
        LinkedHashMap hashMap = new LinkedHashMap();
        this.selectionMap = hashMap;
        // The state starts at 0. busy starts as false.
        this.stateCode = new A_2(0);
    }

    /**
     * Only 0, 1 and 2 are published. Any other value leaves the current state unchanged.
     */
    public final void setState(int s) {
        A_2 stateCode = this.stateCode;
        if (s == 0) {
            stateCode.f(0);
        } else if (s == 1) {
            stateCode.f(1);
        } else if (s == 2) {
            stateCode.f(2);
        }
    }

}
