/*
 * Robolectric tests of the main activity's media screens (exif, dateset and photos) working
 * together: loading with and without read permission, row states, colours and checkboxes,
 * select-all and its survival across recreation, and how a write request splits into batches. Each
 * test writes four JPEGs to the cache folder, points MediaStoreStandIn at it and turns overwriting
 * on. settle pumps the main looper until write jobs stay idle, and answer replies to the
 * permission prompt the activity launched.
 */
package app.syvovik;

import static app.dates.DateMatchState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import app.databinding.MediaItemBinding;
import app.dates.*;
import app.media.MediaInfo;
import app.tint.CheckableView;
import mediastore.MediaStoreStandIn;
import permissions.DateProvider;
import preferences.UserPreferences;

/**
 * The media screens as the app joins them, over four pictures in the media store stand-in. In name
 * order: EXIF date as in the name, no EXIF date, another EXIF date, no date in the name.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLoadTest {
    static final String[] NAMES = {"IMG_20190506_070809.jpg", "IMG_20200102_030405.jpg", "a_2021-07-08_09-10-11.jpg", "scan.jpg"};
    static final String[] EXIF = {"2019:05:06 07:08:09", null, "2021:07:09 12:00:00", "2018:01:02 03:04:05"};
    /**
     * Expected selection by media id after select-all followed by unticking the row with id 2; ids
     * follow name order.
     */
    static final String SELECTED = "{1=false, 2=false, 3=true, 4=false}";
    MainActivity activity;

    @Before
    public void media() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            File file = new File(dir, NAMES[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8x8 blank bitmap saved as a quality-90 JPEG; DateTimeOriginal is added only
                // where EXIF has a value, so the second picture has none.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (EXIF[i] != null) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, EXIF[i]);
                exif.saveAttributes();
            }
        }
        // The provider gets its folder first and is then registered under the authority media.
        MediaStoreStandIn.use(dir);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Overwriting lets the EXIF screen select rows whose dates differ.
        new UserPreferences(RuntimeEnvironment.getApplication()).overwriteDates.set(true);
    }

    static void grant() {
        // Grants exactly the permissions DateProvider asks for at the running API level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DateProvider.getReadPermissions());
    }

    /** Lets the loads finish and their results reach the main thread. */
    void settle() throws InterruptedException {
        // Each round idles the main looper and waits 25 ms. Eight quiet rounds in a row (about 200
        // ms with no active write job) end the wait, and 400 rounds (about 10 s) cap it.
        for (int i = 0, quiet = 0; i < 400 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    boolean busy() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A screen counts as busy while its write job exists and is still active.
            if (f instanceof MediaWriteFragment && ((MediaWriteFragment) f).writeJob != null && ((MediaWriteFragment) f).writeJob.isActive()) return true;
        }
        return false;
    }

    MediaWriteFragment screen(String tag) {
        return (MediaWriteFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static List<DateMatchState> states(MediaWriteFragment screen) {
        List<DateMatchState> states = new ArrayList<>();
        for (Object item : screen.getMediaAdapter().getCurrentList()) {
            // Statuses follow the adapter's current list order and are looked up in itemStates by
            // media id.
            states.add(((ImageData) screen.getMediaAdapter().itemStates.get(((MediaInfo) item).id)).status);
        }
        return states;
    }

    static MediaItemBinding row(MediaWriteFragment screen, int position) {
        MediaAdapter adapter = screen.getMediaAdapter();
        // A fresh holder, created with the recycler as parent and bound to the position, gives
        // that row's views without scrolling the list.
        BindingViewHolder holder = (BindingViewHolder) adapter.onCreateViewHolder((RecyclerView) screen.requireView().findViewById(R.id.recycler), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.binding;
    }

    void show(int item) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        settle();
    }

    @Test
    public void readAccessLoadsEachScreenWithDatesAndColours() throws Exception {
        grant();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        MediaWriteFragment exif = screen("exif");
        // Traced per name: the 2019 EXIF date equals the name's date (match), the 2020 picture has
        // no EXIF (empty), 2021-07-09 12:00 differs from the name's 2021-07-08 09:10:11
        // (mismatch), and scan.jpg has no date in its name (not found).
        assertEquals(Arrays.asList(DATE_MATCH, DATE_EMPTY, DATE_MISMATCH, DATE_NOT_FOUND), states(exif));
        assertEquals(4, exif.getProgressBar().indicator.getMax());
        assertEquals(4, exif.getViewModel().pendingMediaList.size());
        int[] text = {R.color.match, R.color.mismatch, R.color.mismatch, R.color.not_found};
        int[] back = {R.color.empty, R.color.date_mismatch, R.color.date_mismatch, R.color.empty};
        for (int i = 0; i < 4; i++) {
            MediaItemBinding row = row(exif, i);
            assertEquals(NAMES[i], row.nameText.getText().toString());
            assertEquals(activity.getColor(text[i]), row.newDateText.getCurrentTextColor());
            assertEquals(activity.getColor(back[i]), ((ColorDrawable) row.background.getBackground()).getColor());
            // Only the empty and mismatched rows, at positions 1 and 2, have enabled checkboxes.
            assertEquals(i == 1 || i == 2, row.checkbox.isEnabled());
        }
        assertEquals("2019:05:06 07:08:09", row(exif, 0).oldDateText.getText().toString());
        assertEquals(activity.getString(R.string.fallback_text), row(exif, 3).newDateText.getText().toString());
        RecyclerView list = exif.requireView().findViewById(R.id.recycler);
        // The first row is attached to the list, so its thumbnail is expected to be set by now.
        assertNotNull(((BindingViewHolder) list.findViewHolderForAdapterPosition(0)).binding.thumbnail.getDrawable());

        // Only changed: the pictures whose date changes.
        exif.requireView().findViewById(R.id.switch_toggle).performClick();
        settle();
        assertEquals(Arrays.asList(DATE_EMPTY, DATE_MISMATCH), states(exif));

        show(R.id.nav_dateset);
        assertEquals(Arrays.asList(DATE_MATCH, DATE_MISMATCH, DATE_MISMATCH, DATE_EMPTY), states(screen("dateset")));
        show(R.id.nav_photos);
        MediaWriteFragment photos = screen("photos");
        assertEquals(Collections.nCopies(4, DATE_MISMATCH), states(photos));
    }

    @Test
    public void withoutReadAccessAsksAndLoadsOnceGranted() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // -1 answers with PackageManager.PERMISSION_DENIED for every permission, so the exif
        // screen stays empty.
        answer(-1);
        settle();
        assertTrue(states(screen("exif")).isEmpty());
        // Every switch to a screen while access is missing opens a new prompt, and each one is
        // answered with a denial.
        show(R.id.nav_dateset);
        answer(-1);
        show(R.id.nav_exif);
        answer(-1);
        show(R.id.nav_dateset);
        answer(-1);
        // Made again, only the shown screen asks.
        activity = controller.recreate().get();
        // After recreation, the grant and an answer of 0 (PERMISSION_GRANTED) let the dateset
        // screen load all four pictures.
        grant();
        answer(0);
        settle();
        assertEquals(4, states(screen("dateset")).size());
    }

    /** The device answers the permission prompt. */
    void answer(int result) {
        // Takes the next activity started for a result and checks that it asks for exactly the
        // read permissions. It then replies RESULT_OK, with every permission's result set to the
        // given code, using the platform's permission-request extras.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(DateProvider.getReadPermissions(), names);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void selectAllRowToggleAndRecreation() throws Exception {
        grant();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        MediaWriteFragment exif = screen("exif");
        CheckableView all = exif.requireView().findViewById(R.id.select_all);
        // The first click selects the two selectable rows (ids 2 and 3), and the second clears
        // them. The third selects them again before the row at position 1 is unticked, which
        // leaves select-all in state 2.
        all.performClick();
        assertEquals("{1=false, 2=true, 3=true, 4=false}", exif.getMediaAdapter().getSelection().toString());
        all.performClick();
        assertEquals("{1=false, 2=false, 3=false, 4=false}", exif.getMediaAdapter().getSelection().toString());
        all.performClick();
        row(exif, 1).checkbox.performClick();
        assertEquals(2, all.getCheckedState());
        assertEquals(SELECTED, exif.getMediaAdapter().getSelection().toString());

        // Selection and the select-all state are expected to survive recreating the activity.
        activity = controller.recreate().get();
        settle();
        exif = screen("exif");
        assertEquals(SELECTED, exif.getMediaAdapter().getSelection().toString());
        assertEquals(2, ((CheckableView) exif.requireView().findViewById(R.id.select_all)).getCheckedState());
    }

    @Test
    public void writeSendsSelectedSelectableRowsInBatches() throws Exception {
        grant();
        // Batch size 1 puts each row of a write request in its own batch.
        new UserPreferences(RuntimeEnvironment.getApplication()).batchSize.set(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        MediaWriteFragment exif = screen("exif");
        exif.getViewModel().setStateCode(1);
        // Id 1 is marked selected but is a match; the request covers ids 2 and 3, with id 2 as the
        // batch sent and id 3 waiting in pendingBatches.
        exif.getMediaAdapter().setSelection(Collections.singletonMap(1L, true));
        exif.startWriteRequest(activity);
        assertEquals(2L, exif.selectedItems.get(0).id);
        assertEquals(1, exif.selectedItems.size());
        assertEquals(3L, ((MediaInfo) ((List<?>) exif.pendingBatches.getFirst()).get(0)).id);
        assertEquals(1, exif.pendingBatches.size());
    }
}
