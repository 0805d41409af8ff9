/*
 * Robolectric tests of MediaAdapter that check the DateMatchState each row gets from its old and
 * new date, which states can be selected with and without showMismatches, and the duration text a
 * bound row shows. The adapter is built on a context wrapped in the app theme so that row layouts
 * can inflate.
 */
package app.dates;

import static app.dates.DateMatchState.*;
import static org.junit.Assert.*;

import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.drasavan.mediadatefixlegacy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.media.ExifDate;
import app.media.MediaAlbum;
import app.media.MediaInfo;
import app.syvovik.MediaSelectFragment;

@RunWith(RobolectricTestRunner.class)
public class MediaAdapterTest {
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PhotoDates);
    private final MediaAdapter adapter = new MediaAdapter(context, "none", new MediaSelectFragment(), true);

    /**
     * Builds a video row whose id also names its file and content Uri; only the duration and the
     * two dates vary.
     */
    private static MediaInfo item(long id, Integer duration, ExifDate oldDate, ExifDate newDate) {
        return new MediaInfo(id, id + ".mp4", 8, 8, Uri.parse("content://media/external/video/media/" + id),
                new MediaAlbum("1", "a"), duration, oldDate, newDate);
    }

    @Test
    public void stateFollowsOldAndNewDate() {
        ExifDate a = new ExifDate(2020, 1, 2, 3, 4, 5);
        adapter.submitList(Arrays.asList(item(1, null, a, null), item(2, null, a, new ExifDate(2021, 1, 2, 3, 4, 5)),
                item(3, null, null, a), item(4, null, a, new ExifDate(2020, 1, 2, 3, 4, 5))));
        // An old date alone gives not found, differing dates give a mismatch, a new date alone
        // gives empty, and two equal dates made separately give a match; states are looked up by
        // media id, hence i + 1.
        DateMatchState[] expected = {DATE_NOT_FOUND, DATE_MISMATCH, DATE_EMPTY, DATE_MATCH};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((ImageData) adapter.itemStates.get(i + 1L)).status);
        }
    }

    @Test
    public void canSelectEmptyAndWithShowMismatchesDiffering() {
        assertTrue(adapter.canSelect(DATE_EMPTY) && adapter.canSelect(DATE_MISMATCH));
        assertFalse(adapter.canSelect(DATE_MATCH) || adapter.canSelect(DATE_NOT_FOUND));
        // Turning showMismatches off leaves empty rows selectable but not mismatched ones.
        adapter.showMismatches = false;
        assertTrue(adapter.canSelect(DATE_EMPTY));
        assertFalse(adapter.canSelect(DATE_MISMATCH));
    }

    @Test
    public void durationText() {
        adapter.submitList(Arrays.asList(item(1, 125000, null, null), item(2, 3725000, null, null), item(3, null, null, null)));
        FrameLayout parent = new FrameLayout(context);
        // 125000 ms is 2 min 5 s, shown as 2:05; 3725000 ms is 1 h 2 min 5 s, shown as 1:02:05; a
        // null duration hides the text but keeps its space.
        String[] expected = {"2:05", "1:02:05"};
        for (int i = 0; i < 3; i++) {
            BindingViewHolder row = (BindingViewHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            if (i < 2) {
                assertEquals(expected[i], row.binding.durationText.getText().toString());
            } else {
                assertEquals(View.INVISIBLE, row.binding.durationText.getVisibility());
            }
        }
    }
}
