/*
 * Robolectric tests of the photos screen over JPEGs written to a temporary folder and served
 * through MediaStoreStandIn: removing selected files, and where each row's old and new dates come
 * from. jpeg, start, click and answer come from SyvoVikFragmentTest.
 */
package app.syvovik;

import static app.syvovik.SyvoVikFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.media.MediaInfo;
import mediastore.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaDateFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void removeDeletesSelectedFiles() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) jpeg(tmp.getRoot(), name, "2019:05:06 07:08:09");
        MainActivity activity = start(tmp.getRoot(), MediaStoreStandIn.class, R.id.nav_photos);
        MediaDateFragment screen = (MediaDateFragment) activity.getSupportFragmentManager().findFragmentByTag("photos");
        // With nothing selected, remove starts no intent-sender request.
        click(screen, R.id.remove);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        RecyclerView rows = screen.requireView().findViewById(R.id.rview);
        // Ticking the first two rows and confirming the request deletes a.jpg and b.jpg, leaving
        // one file and one pending row.
        for (int i = 0; i < 2; i++) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkbox).performClick();
        click(screen, R.id.remove);
        answer(activity);
        assertArrayEquals(new String[]{"c.jpg"}, tmp.getRoot().list());
        assertEquals(1, screen.getViewModel().filteredPendingMediaList.size());
    }

    @Test
    public void createdDateAgainstMetadataOrName() throws Exception {
        // Both files get the same modification time; the first also has an EXIF date that differs
        // from the date in its name.
        jpeg(tmp.getRoot(), "IMG_20200102_030405.jpg", "2019:05:06 07:08:09").setLastModified(1_500_000_000_000L);
        jpeg(tmp.getRoot(), "IMG_20210102_030405.jpg", null).setLastModified(1_500_000_000_000L);
        MainActivity activity = start(tmp.getRoot(), MediaStoreStandIn.class, R.id.nav_photos);
        List<MediaInfo> rows = ((MediaDateFragment) activity.getSupportFragmentManager().findFragmentByTag("photos")).getViewModel().originalPendingMediaList;
        // The old date is the file's modification time in milliseconds. The new date takes EXIF
        // over the name, so 2019 beats 2020, and falls back to the name when EXIF has none.
        assertEquals(1_500_000_000_000L, rows.get(0).oldDate.toMillis());
        assertEquals("2019:05:06 07:08:09", rows.get(0).newDate.toString());
        assertEquals("2021:01:02 03:04:05", rows.get(1).newDate.toString());
    }
}
