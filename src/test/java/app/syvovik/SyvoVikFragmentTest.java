/*
 * Runs SyvoVikFragment against real JPEG files in a temporary folder. A content provider
 * registered under the "media" authority serves these files. start() points MediaStoreStandIn at
 * the folder, registers a chosen provider class, grants read permission and opens the wanted
 * bottom-navigation item. Every UI step is followed by settle(), so main-looper and background
 * work can finish before the checks. The tests cover renaming a file from its EXIF date, how a
 * row's new date is picked from the date columns, the checks done before apply, and the album
 * filter. The nested provider subclasses change what a query returns.
 */
package app.syvovik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.MediaInfo;
import preferences.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreStandIn;
import permissions.DateProvider;

@RunWith(RobolectricTestRunner.class)
public class SyvoVikFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Idles the main looper and sleeps 40 ms, 50 times over (about 2 s). Results that other
     * threads post later are still run; a single idle would miss them.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /**
     * Writes an 8x8 JPEG at root/name and creates its parent folders, so names such as
     * "Camera/photo.jpg" work. When exifDate is given, it is stored as DateTimeOriginal in EXIF
     * "yyyy:MM:dd HH:mm:ss" form; null leaves the file without that tag.
     */
    static File jpeg(File root, String name, String exifDate) throws Exception {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDate);
            exif.saveAttributes();
        }
        return file;
    }

    /** Serves root, grants read access, starts the app and shows the bottom-navigation item. */
    static MainActivity start(File root, Class<? extends ContentProvider> store, int item) throws Exception {
        MediaStoreStandIn.use(root);
        // "media" is the MediaStore authority, so the app's media queries reach the given provider
        // class.
        Robolectric.setupContentProvider(store, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DateProvider.getReadPermissions());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling after setup and again after the item change lets the first media load and the
        // fragment transaction finish.
        settle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        settle();
        return activity;
    }

    static void click(Fragment screen, int id) throws Exception {
        screen.requireView().findViewById(id).performClick();
        settle();
    }

    /**
     * Answers the last IntentSender request that Robolectric recorded with RESULT_OK through the
     * activity result registry, as if the user confirmed. The tests check the rename only after
     * this.
     */
    static void answer(MainActivity activity) throws Exception {
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        settle();
    }

    SyvoVikFragment screen(MainActivity activity) {
        return (SyvoVikFragment) activity.getSupportFragmentManager().findFragmentByTag("dateset");
    }

    /**
     * Calls the dropdown's item-click listener directly, with a throwaway ListView that holds the
     * dropdown's adapter, so the listener sees the item at position as if it had been picked from
     * the popup. The position is also passed as the id.
     */
    void chooseFormat(SyvoVikFragment screen, int position) {
        MaterialAutoCompleteTextView box = screen.requireView().findViewById(R.id.acv_reference_date);
        ListView list = new ListView(box.getContext());
        list.setAdapter(box.getAdapter());
        box.getOnItemClickListener().onItemClick(list, null, position, position);
    }

    @Test
    public void applyPutsTakenDateIntoName() throws Exception {
        jpeg(tmp.getRoot(), "Camera/photo.jpg", "2019:05:06 07:08:09");
        MainActivity activity = start(tmp.getRoot(), MediaStoreStandIn.class, R.id.nav_dateset);
        SyvoVikFragment screen = screen(activity);
        // Position 0 is the first saved pattern, "yyyyMMdd_HHmmss", by default. The EXIF date
        // 2019:05:06 07:08:09 thus becomes 20190506_070809 in the expected name.
        chooseFormat(screen, 0);
        click(screen, R.id.cb_selectall);
        click(screen, R.id.btn_apply_dates);
        answer(activity);
        assertArrayEquals(new String[]{"photo__20190506_070809.jpg"}, new File(tmp.getRoot(), "Camera").list());
        assertEquals("photo__20190506_070809.jpg", screen.getViewModel().filteredPendingMediaList.get(0).name);
        // The apply button must be enabled again once the rename has finished.
        assertTrue(screen.requireView().findViewById(R.id.btn_apply_dates).isEnabled());
    }

    /** The stand-in with the date columns given per id (1, 2, ...). */
    public static class Dates extends MediaStoreStandIn {
        /**
         * Keyed by column name. Entry n-1 holds the value for row id n, and null stands for an
         * empty column. The map is static, so each test fills it before start().
         */
        static final Map<String, Long[]> COLUMNS = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor all = super.query(uri, projection, selection, args, order);
            // Only two-column queries, such as id plus one date column, are rewritten; any other
            // query passes through unchanged.
            Long[] values = projection != null && projection.length == 2 ? COLUMNS.get(projection[1]) : null;
            if (values == null) return all;
            MatrixCursor cursor = new MatrixCursor(projection);
            while (all.moveToNext()) cursor.addRow(new Object[]{all.getLong(0), values[(int) all.getLong(0) - 1]});
            all.close();
            return cursor;
        }
    }

    @Test
    public void newDateIsTakenElseAddedElseModified() throws Exception {
        // datetaken is kept in milliseconds and date_added and date_modified in seconds, hence the
        // factor 1000 on the taken values.
        long future = 4_102_444_800L;
        Dates.COLUMNS.put("datetaken", new Long[]{1_500_000_000_000L, future * 1000, null, future * 1000});
        Dates.COLUMNS.put("date_added", new Long[]{1_400_000_000L, 1_400_000_000L, future, future});
        Dates.COLUMNS.put("date_modified", new Long[]{1_310_000_000L, 1_310_000_000L, 1_310_000_000L, future});
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) jpeg(tmp.getRoot(), name, null);
        // Traced per row: a keeps its valid taken date; b's taken date is in the future, so
        // date_added (1.4e9 s) is used; c has no taken date and a future date_added, so
        // date_modified is used; d has all three in the future and gets no date.
        List<MediaInfo> rows = screen(start(tmp.getRoot(), Dates.class, R.id.nav_dateset)).getViewModel().originalPendingMediaList;
        assertEquals(1_500_000_000_000L, rows.get(0).newDate.toMillis());
        assertEquals(1_400_000_000_000L, rows.get(1).newDate.toMillis());
        assertEquals(1_310_000_000_000L, rows.get(2).newDate.toMillis());
        assertNull(rows.get(3).newDate);
    }

    @Test
    public void applyNeedsSavedFormatAndSelectionThenOverwritesDateText() throws Exception {
        UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());
        // Written before start(), so the screen reads this setting when it opens.
        preferences.overwriteDates.set(true);
        jpeg(tmp.getRoot(), "IMG_20200102_030405.jpg", "2019:05:06 07:08:09");
        MainActivity activity = start(tmp.getRoot(), MediaStoreStandIn.class, R.id.nav_dateset);
        SyvoVikFragment screen = screen(activity);
        // No format has been chosen yet, so apply only shows the toast.
        click(screen, R.id.btn_apply_dates);
        assertEquals("Please select a date format in the dropdown menu.", ShadowToast.getTextOfLatestToast());
        chooseFormat(screen, 0);
        // The chosen format is no longer among the saved ones, so apply refuses again. A choice
        // counts only while it is still saved.
        preferences.dateFormats.set(Arrays.asList("yyyyMMddHHmmss"));
        ShadowToast.reset();
        click(screen, R.id.btn_apply_dates);
        assertEquals("Please select a date format in the dropdown menu.", ShadowToast.getTextOfLatestToast());
        // With the saved list put back, the format check passes and the next check, the selection,
        // fails instead.
        preferences.dateFormats.set(preferences.dateFormats.formats);
        click(screen, R.id.btn_apply_dates);
        assertEquals("No images selected.", ShadowToast.getTextOfLatestToast());
        // No confirmation was requested, since nothing was selected.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        click(screen, R.id.cb_selectall);
        click(screen, R.id.btn_apply_dates);
        answer(activity);
        // With overwriteDates on, the date text already in the name (20200102_030405) is replaced
        // by the EXIF date instead of a suffix being added.
        assertArrayEquals(new String[]{"IMG_20190506_070809.jpg"}, tmp.getRoot().list());
    }

    /** The stand-in with no album ids. */
    public static class NoAlbumIds extends MediaStoreStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every bucket_id read returns null while all other columns pass through, so albums
            // cannot come from that id. The dialog is still expected to list folders A and B.
            return new CursorWrapper(super.query(uri, projection, selection, args, order)) {
                @Override
                public String getString(int column) {
                    return "bucket_id".equals(getColumnName(column)) ? null : super.getString(column);
                }
            };
        }
    }

    @Test
    public void filterLimitsListToAlbumAndKeepsSelection() throws Exception {
        jpeg(tmp.getRoot(), "A/a.jpg", "2019:05:06 07:08:09");
        jpeg(tmp.getRoot(), "B/b.jpg", "2019:05:06 07:08:09");
        SyvoVikFragment screen = screen(start(tmp.getRoot(), NoAlbumIds.class, R.id.nav_dateset));
        click(screen, R.id.cb_selectall);
        click(screen, R.id.btn_filter);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView albums = dialog.getListView();
        // Three entries: "All albums" plus the two folders A and B.
        assertEquals(3, albums.getCount());
        assertEquals("All albums", albums.getItemAtPosition(0));
        assertEquals("B", albums.getItemAtPosition(2));
        albums.performItemClick(null, 2, 2);
        settle();
        List<MediaInfo> shown = screen.getViewModel().filteredPendingMediaList;
        assertEquals(1, shown.size());
        assertEquals("b.jpg", shown.get(0).name);
        // Select-all ran before filtering, and the row still shown stays selected under its id.
        assertEquals(true, screen.mediaAdapter.getSelection().get(shown.get(0).id));
    }
}
