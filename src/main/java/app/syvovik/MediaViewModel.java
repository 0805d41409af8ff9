package app.syvovik;

import androidx.lifecycle.MutableLiveData;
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
    public final MutableLiveData<Integer> stateCode;

    public MediaAlbum currentFilter;
    public Map selectionMap;
    /**
     * The items the screen shows: the dated items that its filters let through.
     */
    public final ArrayList<MediaInfo> filteredPendingMediaList = new ArrayList<>();
    public final MutableLiveData<String> chosenFormat = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onlyChanged = new MutableLiveData<>(false);


    public MediaViewModel() {
        LinkedHashMap hashMap = new LinkedHashMap();
        this.selectionMap = hashMap;
        // The state starts at 0. onlyChanged starts as false.
        this.stateCode = new MutableLiveData<>(0);
    }

    /**
     * Only 0, 1 and 2 are published. Any other value leaves the current state unchanged.
     */
    public final void setStateCode(int s) {
        MutableLiveData stateCode = this.stateCode;
        if (s == 0) {
            stateCode.setValue(0);
        } else if (s == 1) {
            stateCode.setValue(1);
        } else if (s == 2) {
            stateCode.setValue(2);
        }
    }

}
