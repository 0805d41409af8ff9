/*
 * Robolectric tests of MediaSelectFragment writing dates from file names into EXIF. They cover a
 * full write confirmed batch by batch through intent-sender requests, a refused batch that leaves
 * its file untouched, and which items splitIntoBatches keeps depending on overwrite, the
 * only-changed flag and the album filter. Pictures are JPEGs in a temporary folder served through
 * MediaStoreStandIn, and settings go straight into the preferences file the app reads.
 */
package app.syvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.exifinterface.media.ExifInterface;

import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.dates.DateMatchState;
import app.dates.ImageData;
import app.media.ExifDate;
import app.media.MediaAlbum;
import app.media.MediaInfo;
import app.tint.CheckableView;
import mediastore.MediaStoreStandIn;
import permissions.DateProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectWriteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;

    /**
     * Writes a blank 8x6 RGB JPEG with ImageIO and adds DateTimeOriginal only when a date is
     * given.
     */
    File jpeg(String name, String exifDate) throws Exception {
        File file = new File(folder.getRoot(), name);
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDate);
            exif.saveAttributes();
        }
        return file;
    }

    /**
     * Folder, provider, permissions and settings are all set up before the activity is built.
     * commit stores overwrite-on and the batch size synchronously, and the returned screen is
     * whatever fragment sits in the fragment container.
     */
    MediaSelectFragment start(int batchSize) throws Exception {
        MediaStoreStandIn.use(folder.getRoot());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DateProvider.getReadPermissions());
        prefs(true).putInt("batch_size", batchSize).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return (MediaSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static android.content.SharedPreferences.Editor prefs(boolean overwrite) {
        // Edits the same preferences file that UserPreferences opens; mode 0 is MODE_PRIVATE, and
        // callers must commit the returned editor.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
                .putBoolean("overwrite_dates", overwrite);
    }

    static void settle() throws InterruptedException {
        // Unlike the settle in MediaLoadTest, this one always runs 40 rounds of idling plus a 50
        // ms sleep, about 2 s in all.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    void answer(int resultCode) throws InterruptedException {
        // Delivers the result code for the most recent intent-sender request through the
        // activity's result registry, then lets the follow-up work run.
        activity.getActivityResultRegistry().dispatchResult(
                shadowOf(activity).getLastIntentSenderRequest().requestCode, resultCode, null);
        settle();
    }

    boolean writeEnabled() {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        // Writing counts as enabled only when both the write button and the second
        // bottom-navigation item are enabled.
        return activity.findViewById(R.id.write_button).isEnabled() && menu.getItem(1).isEnabled();
    }

    static String exifDate(File file, String tag) throws Exception {
        return new ExifInterface(file).getAttribute(tag);
    }

    @Test
    public void writesFileNameDatesIntoSelectedPictures() throws Exception {
        File[] files = {jpeg("IMG_20200102_030405.jpg", null), jpeg("IMG_20210304_050607.jpg", null),
                jpeg("IMG_20190506_070809.jpg", "2018:01:01 00:00:00")};
        MediaSelectFragment screen = start(2);
        List<String> rows = new ArrayList<>();
        for (Object row : screen.mediaAdapter.getCurrentList()) {
            rows.add(((MediaInfo) row).name + " " + ((MediaInfo) row).oldDate);
        }
        // Rows come in name order, so the 2019 picture with its older EXIF date comes first.
        assertEquals(Arrays.asList("IMG_20190506_070809.jpg 2018:01:01 00:00:00", "IMG_20200102_030405.jpg null",
                "IMG_20210304_050607.jpg null"), rows);
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.write_button).performClick();
        // Three selected pictures at batch size 2 make two requests, and writing stays disabled
        // while the first and then the second await an answer.
        assertFalse(writeEnabled());
        answer(Activity.RESULT_OK);
        assertFalse(writeEnabled());
        answer(Activity.RESULT_OK);

        // Overwriting is on, so the third file's 2018 EXIF date is replaced too; each file gets
        // its name's date in both DateTimeOriginal and DateTime.
        String[] expected = {"2020:01:02 03:04:05", "2021:03:04 05:06:07", "2019:05:06 07:08:09"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], exifDate(files[i], ExifInterface.TAG_DATETIME_ORIGINAL));
            assertEquals(expected[i], exifDate(files[i], ExifInterface.TAG_DATETIME));
        }
        // Once done, every row matches, writing is enabled again, the progress view is hidden and
        // select-all is unchecked.
        assertEquals(3, screen.mediaAdapter.itemStates.size());
        for (Object state : screen.mediaAdapter.itemStates.values()) {
            assertEquals(DateMatchState.DATE_MATCH, ((ImageData) state).status);
        }
        assertTrue(writeEnabled());
        assertFalse(activity.findViewById(R.id.progress).isShown());
        assertEquals(CheckableView.STATE_UNCHECKED, ((CheckableView) activity.findViewById(R.id.select_all)).getCheckedState());
    }

    @Test
    public void refusedRequestWritesNothingOfItsBatch() throws Exception {
        File first = jpeg("IMG_20200102_030405.jpg", null);
        File second = jpeg("IMG_20210304_050607.jpg", null);
        start(1);
        activity.findViewById(R.id.select_all).performClick();
        // With the selection cleared, write shows a toast and starts no request.
        activity.findViewById(R.id.clear_button).performClick();
        activity.findViewById(R.id.write_button).performClick();
        assertEquals("No images selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.write_button).performClick();
        // At batch size 1 each file has its own request: cancelling the first leaves its EXIF
        // empty, while accepting the second writes its date.
        answer(Activity.RESULT_CANCELED);
        answer(Activity.RESULT_OK);
        assertNull(exifDate(first, ExifInterface.TAG_DATETIME_ORIGINAL));
        assertEquals("2021:03:04 05:06:07", exifDate(second, ExifInterface.TAG_DATETIME_ORIGINAL));
        assertTrue(writeEnabled());
    }

    @Test
    public void onlyChangedListFollowsOverwrite() throws Exception {
        MediaSelectFragment screen = start(20);
        ExifDate d0 = new ExifDate(2019, 1, 1, 0, 0, 0), d1 = new ExifDate(2020, 1, 1, 0, 0, 0);
        MediaAlbum camera = new MediaAlbum("1", "Camera");
        List<MediaInfo> items = new ArrayList<>();
        String[] names = {"e.jpg", "c.png", "a.JPEG", "b.webp", "d.mp4", "f.heic", "g.gif"};
        // Each pair is the old then the new date; f.heic sits in another album, and d.mp4 and
        // g.gif appear in none of the expected lists.
        ExifDate[][] dates = {{null, d1}, {d1, d1}, {d0, d1}, {null, null}, {null, d1}, {null, d1}, {null, d1}};
        for (int i = 0; i < names.length; i++) {
            items.add(new MediaInfo(i, names[i], 1, 1, Uri.parse("content://media/" + i),
                    i == 5 ? new MediaAlbum("2", "Other") : camera, null, dates[i][0], dates[i][1]));
        }
        // With overwrite on, only changed keeps rows whose new date exists and differs from the
        // old one: a, e and f, sorted by name. c has equal dates and b has none.
        assertEquals(Arrays.asList("a.JPEG", "e.jpg", "f.heic"), names(screen.splitIntoBatches(items, true)));
        prefs(false).commit();
        // Without overwrite, a.JPEG drops out too because it already has an old date; the changed
        // preference takes effect on the very next call.
        assertEquals(Arrays.asList("e.jpg", "f.heic"), names(screen.splitIntoBatches(items, true)));
        // Without only changed, every image row stays, even b.webp with no dates.
        assertEquals(Arrays.asList("a.JPEG", "b.webp", "c.png", "e.jpg", "f.heic"), names(screen.splitIntoBatches(items, false)));
        screen.getViewModel().currentFilter = camera;
        // Filtering on the Camera album removes f.heic, the one row from Other.
        assertEquals(Arrays.asList("a.JPEG", "b.webp", "c.png", "e.jpg"), names(screen.splitIntoBatches(items, false)));
    }

    static List<String> names(List<MediaInfo> items) {
        List<String> out = new ArrayList<>();
        for (MediaInfo item : items) {
            out.add(item.name);
        }
        return out;
    }
}
