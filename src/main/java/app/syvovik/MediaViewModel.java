package app.syvovik;

import androidx.lifecycle.A_2;
import androidx.lifecycle.ViewModel;

import app.media.MediaAlbum;
import app.media.MediaInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MediaViewModel extends ViewModel {
    /**
     * Every image and video the media store listed.
     */
    public final ArrayList<MediaInfo> pendingMediaList = new ArrayList<>();
    /**
     * The same items with their old and new dates worked out.
     */
    public final ArrayList<MediaInfo> originalPendingMediaList = new ArrayList<>();
    public final A_2<Integer> stateCode;

    public MediaAlbum currentFilter;
    public Map selectionMap;
    /**
     * The items the screen shows: the dated items that its filters let through.
     */
    public final ArrayList<MediaInfo> filteredPendingMediaList = new ArrayList<>();
    public final A_2<String> permissionState = new A_2<>();
    public final A_2<Boolean> busy = new A_2<>(false);


    public MediaViewModel() {
        LinkedHashMap hashMap = new LinkedHashMap();
        this.selectionMap = hashMap;
        // The state starts at 0. busy starts as false.
        this.stateCode = new A_2<>(0);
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
