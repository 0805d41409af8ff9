/*
 * Builds the preferences screen when its view is created. It shows the app version and shows read
 * and write permission status on disabled checkboxes with grant buttons. It also binds two
 * switches and the batch-size slider to stored preferences and lists the date formats in a
 * RecyclerView. formatList and formatAdapter are public so that listeners such as
 * FormatDialogListener can edit the list and notify the adapter. showMessage builds a permission
 * dialog whose OK button is handled by OpenSettingsClickListener.
 */
package app.syvovik;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Collection;

import app.dates.ItemAdapter;
import com.drasavan.mediadatefixlegacy.R;
import fragment.BaseFragment;
import alert.AlertParams;
import dialog.AlertDialogBuilder;
import dialogs.DialogCancelListener;
import permissions.DateProvider;
import preferences.HasTextLabel;
import preferences.PreferenceValue;
import preferences.PreferencesStore;
import preferences.UserPreferences;

public final class SettingsFragment extends BaseFragment {

    public UserPreferences userPreferences;
    public DateProvider permissionManager;
    /**
     * A mutable copy of the stored formats, passed to formatAdapter. Any edit to it must be
     * followed by a matching adapter notification.
     */
    public ArrayList formatList;
    public ItemAdapter formatAdapter;

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        Context context = this.requireContext();
        this.userPreferences = new UserPreferences(context);
        this.permissionManager = new DateProvider(context);

        // The list order follows the iteration order of the stored collection.
        formatList = new ArrayList((Collection) ((PreferencesStore)userPreferences.dateFormats).get());

        formatAdapter = new ItemAdapter(formatList, SettingsFragment.this);

        ActionBar actionBar = requireActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.preferences_title);
        }

        PackageInfo pkgInfo;
        try {
            // From API 33 the flags-object overload is used with flags from ApiCompatHelper; older
            // levels pass flag 0. A null package manager leaves pkgInfo null, so the version text
            // is set to null.
            if (Build.VERSION.SDK_INT >= 33) {
                pkgInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), ApiCompatHelper.getPackageInfoFlags());
            } else {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
                } else {
                    pkgInfo = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is rethrown unwrapped, so onViewCreated fails with
            // that exception itself.
            throw sneakyThrow(e);
        }

        TextView versionTxt = view.findViewById(R.id.mdf_version_txt);
        versionTxt.setText(pkgInfo != null ? pkgInfo.versionName : null);

        CheckBox readPermissionView = view.findViewById(R.id.read_access_remove);
        Button button = view.findViewById(R.id.read_access_btn);

        // The checkbox only reports status and cannot be toggled by the user.
        readPermissionView.setEnabled(false);

        // With the permission granted, the box is checked and the button is disabled and reads
        // "granted". Otherwise the box is unchecked and the button is enabled and reads "grant".
        if (permissionManager.hasReadPermission()) {
            readPermissionView.setChecked(true);
            button.setEnabled(false);
            button.setText(R.string.permission_granted);
        } else {
            readPermissionView.setChecked(false);
            button.setEnabled(true);
            button.setText(R.string.permission_grant);
        }

        button.setOnClickListener(new ActionClickListener(SettingsFragment.this, context, 0));

        // The write-permission row is set up only below API 31. From API 31 the whole row is
        // hidden.
        if (Build.VERSION.SDK_INT < 31) {
            CheckBox writePermissionView = view.findViewById(R.id.write_access_remove);
            Button writeBtn = view.findViewById(R.id.write_access_btn);

            // Reuses the button variable for the write button, so the code below configures only
            // the write button.
            button = writeBtn;
            writePermissionView.setEnabled(false);

            if (permissionManager.hasWritePermission()) {
                writePermissionView.setChecked(true);
                button.setEnabled(false);
                button.setText(R.string.permission_granted);
            } else {
                writePermissionView.setChecked(false);
                button.setEnabled(true);
                button.setText(R.string.permission_grant);
            }

            button.setOnClickListener(new ActionClickListener(SettingsFragment.this, context, 1));
        } else {
            ((ConstraintLayout)view.findViewById(R.id.write_access)).setVisibility(View.GONE);
        }

        MaterialSwitch itemSwitch = view.findViewById(R.id.mdf_all_dates);
        PreferenceValue switchItem = (HasTextLabel)userPreferences.overwriteDates;
        // The stored value must be a non-null Boolean, because unboxing null throws
        // NullPointerException.
        itemSwitch.setChecked((Boolean) switchItem.get());
        // Each switch gets a CheckedChangeListener of kind 0 bound to its own preference.
        itemSwitch.setOnCheckedChangeListener(
                new CheckedChangeListener(0, switchItem)
        );

        MaterialButton shareBtn = view.findViewById(R.id.shareAppBtn);
        String label = getString(R.string.mdf_title);
        shareBtn.setOnClickListener(new ShareClickListener(context, label));

        itemSwitch = view.findViewById(R.id.mda_all_dates);
        switchItem = (HasTextLabel)userPreferences.showMismatches;
        itemSwitch.setChecked((Boolean) switchItem.get());
        itemSwitch.setOnCheckedChangeListener(
                new CheckedChangeListener(0, switchItem)
        );

        shareBtn = view.findViewById(R.id.shareAppBtn2);
        label = getString(R.string.mda_title);
        shareBtn.setOnClickListener(new ShareClickListener(context, label));

        Slider slider = view.findViewById(R.id.mdf_prefs_slider);
        UserPreferences prefs = userPreferences;

        // The stored batch size is read as a Number and truncated to int before it is given to the
        // slider.
        slider.setValue(((Number) ((HasTextLabel) prefs.batchSize).get()).intValue());
        slider.addOnChangeListener(new SliderChangeListener(SettingsFragment.this));

        RecyclerView recyclerView = view.findViewById(R.id.mda_formats_view);
        ItemAdapter formatAdapter = this.formatAdapter;

        recyclerView.setAdapter(formatAdapter);
        // The adapter is attached before the layout manager. Both are needed before rows are
        // drawn.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ((Button) view.findViewById(R.id.fm_add_btn)).setOnClickListener(
                new ShareClickListener(view, 2, SettingsFragment.this));

        ((Button) view.findViewById(R.id.fm_pref_reset_btn)).setOnClickListener(
                new ActionClickListener(SettingsFragment.this, context));
    }

    /**
     * Passes the preferences layout to BaseFragment, which inflates it.
     */
    public SettingsFragment() {
        super(R.layout.preferences);
    }

    public final void showMessage(final Context context, String message) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        AlertParams params = dialogBuilder.params;
        params.title = "Permission Required";
        params.message = message;

        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final drawable id. If the attribute is
        // absent, resourceId keeps its default.
        params.context.getTheme().resolveAttribute(android.R.attr.alertDialogIcon, value, true);
        params.iconId = value.resourceId;

        // Cancel uses DialogCancelListener(1), and OK uses a listener bound to this fragment and
        // context.
        DialogCancelListener cancelListener = new DialogCancelListener(1);
        params.negativeText = "Cancel";
        params.negativeListener = cancelListener;
        OpenSettingsClickListener settingsListener = new OpenSettingsClickListener(SettingsFragment.this, context);
        params.positiveText = "OK";
        params.positiveListener = settingsListener;

        dialogBuilder.create().show();
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the checked exception passes through unchanged.
        // The RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
