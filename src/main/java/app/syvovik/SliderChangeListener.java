/*
 * Stores the settings slider's value as the batch-size preference. The float is truncated to an
 * int, so 12.9 is stored as 12.
 */
package app.syvovik;

import lang.NullChecks;

import prefs.PreferenceItem;
import preferences.UserPreferences;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final SettingsFragment fragment;

    public SliderChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        SettingsFragment settingsFragment = this.fragment;
        UserPreferences userPreferences = settingsFragment.userPreferences;
        if (userPreferences == null) {
            NullChecks.throwUninitialized("userPreferences");
            throw null;
        }
        ((PreferenceItem) userPreferences.batchSize).set((int) value);
    }
}
