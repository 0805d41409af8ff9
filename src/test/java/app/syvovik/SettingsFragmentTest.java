/*
 * Drives the preferences screen of MainActivity under Robolectric and checks that changes made on
 * it are stored in UserPreferences and come back when the screen is opened again. Each test calls
 * open(), which builds a new activity, selects the preferences item and returns the fragment's
 * view. Edits then go through real clicks. Results are read back through rows(), which forces a
 * layout, and through stored(). The delete() helper collects its buttons before clicking any of
 * them, and ok() confirms the latest dialog and runs the work it posts.
 */
package app.syvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import preferences.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * The patterns the format list is expected to hold on a first start, in this order; reset must
     * bring back exactly these.
     */
    private static final List<String> DEFAULTS = Arrays.asList(
            "yyyyMMdd_HHmmss", "yyyy-MM-dd_HH-mm-ss", "yyyy-MM-dd HH.mm.ss", "yyyyMMddHHmmss");

    @Test
    public void switchSliderAndDeleteAreStoredAndShownOnReopen() {
        View page = open();
        assertEquals("1.0", ((TextView) page.findViewById(R.id.mdf_version_txt)).getText().toString());
        page.findViewById(R.id.mdf_all_dates).performClick();
        ((Slider) page.findViewById(R.id.mdf_prefs_slider)).setValue(35);
        // Rows 1 and 2 are the second and third defaults, so after this only DEFAULTS.get(0) and
        // DEFAULTS.get(3) remain, as checked below.
        delete(page, 1, 2);
        // A new activity is built here, so the switch, slider and list can only match if they were
        // saved and read back, not kept in the old views.
        page = open();
        assertTrue(((MaterialSwitch) page.findViewById(R.id.mdf_all_dates)).isChecked());
        // The slider value 35 is exact, so no tolerance is allowed.
        assertEquals(35, ((Slider) page.findViewById(R.id.mdf_prefs_slider)).getValue(), 0);
        assertEquals(Arrays.asList(DEFAULTS.get(0), DEFAULTS.get(3)), rows(page));
    }

    @Test
    public void addTakesTypedTextOnlyAndResetBringsDefaultsBack() {
        View page = open();
        // The input box is still empty, so this click must add no row and the list stays the four
        // defaults.
        page.findViewById(R.id.fm_add_btn).performClick();
        assertEquals(DEFAULTS, rows(page));
        ((EditText) page.findViewById(R.id.fm_input)).setText("dd.MM.yyyy");
        page.findViewById(R.id.fm_add_btn).performClick();
        delete(page, 0);
        // Deleting row 0 drops the first default, and the typed pattern is expected at the end,
        // after the remaining defaults.
        List<String> edited = Arrays.asList(DEFAULTS.get(1), DEFAULTS.get(2), DEFAULTS.get(3), "dd.MM.yyyy");
        assertEquals(edited, rows(page));
        // The stored list must equal the shown list in the same order, so every edit is written
        // through at once.
        assertEquals(edited, stored(page));
        page.findViewById(R.id.fm_pref_reset_btn).performClick();
        // Reset only takes effect after its confirmation dialog is accepted.
        ok();
        assertEquals(DEFAULTS, stored(page));
        // After reset, only the contents and the count of the shown rows are checked, not their
        // order.
        assertTrue(rows(page).containsAll(DEFAULTS) && rows(page).size() == 4);
    }

    @Test
    public void grantExplainsThenOpensAppSettingsAndShareStartsChooser() {
        View page = open();
        TextView grant = page.findViewById(R.id.read_access_btn);
        // With no permission granted, the button offers to grant it and the write-access row stays
        // hidden.
        assertEquals(page.getContext().getString(R.string.permission_grant), grant.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.write_access).getVisibility());
        grant.performClick();
        // The dialog is returned after its positive button is clicked, so its message can still be
        // read.
        AlertDialog dialog = ok();
        assertEquals(page.getContext().getString(R.string.read_permission_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ShadowActivity activity = shadowOf((MainActivity) page.getContext());
        // getNextStartedActivity takes started intents one at a time, so this call yields the
        // app-settings intent and the next one yields the share chooser.
        Intent intent = activity.getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.drasavan.mediadatefixlegacy", intent.getDataString());
        page.findViewById(R.id.shareAppBtn2).performClick();
        // The share button starts a chooser; the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent send = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page.getContext().getString(R.string.mda_title), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Idling the main looper after the selection lets the pending fragment transaction run, so the
     * fragment tagged "preferences" exists and has a view.
     */
    private static View open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_preferences);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("preferences").getView();
    }

    /**
     * Takes the latest dialog shown, presses its positive button and idles so that anything the
     * listener posts has run before the caller checks.
     */
    private static AlertDialog ok() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps the delete buttons of the rows as they are now, one after another before a new layout. */
    private static void delete(View page, int... rows) {
        // For rows (1, 2), both holders are found before any click, so the second click hits the
        // third row and not the row that slid into position 1.
        List<View> buttons = new ArrayList<>();
        for (int row : rows) {
            buttons.add(((RecyclerView) page.findViewById(R.id.mda_formats_view)).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_delete));
        }
        for (View button : buttons) {
            button.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring with spec 0 (unspecified) and laying out 1000x5000 px makes the RecyclerView
     * attach a child for each row. Only attached children are read, so rows that did not fit would
     * be missed.
     */
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.mda_formats_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.pattern_text)).getText().toString());
        }
        return rows;
    }

    /**
     * Reads the list back through a new UserPreferences on the page's context and copies it into
     * an ArrayList, so assertEquals compares it as a plain List.
     */
    private static List<String> stored(View page) {
        return new ArrayList<>(new UserPreferences(page.getContext()).dateFormats.get());
    }
}
