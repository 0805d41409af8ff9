package app.syvovik;

import lang.NullChecks;

import prefs.PreferenceItem;
import prefs.UserPreferences;

import sliders.SliderBase;

public final class SliderChangeListener {
    public final SettingsFragment fragment;

    public SliderChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    /**
     * The float is truncated into the batch size preference, so 7.9 stores 7. startWriteRequest
     * later rejects values of 0 or below.
     */
    public final void onValueChanged(SliderBase slider, float value) {
        SettingsFragment settingsFragment = this.fragment;
        UserPreferences userPreferences = settingsFragment.userPreferences;
        // Throws if the fragment has not set userPreferences yet.
        if (userPreferences == null) {
            NullChecks.throwUninitialized("userPreferences");
            throw null;
        }
        ((PreferenceItem) userPreferences.batchSize).set((int) value);
    }
}
