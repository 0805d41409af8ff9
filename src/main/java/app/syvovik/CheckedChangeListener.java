package app.syvovik;

import android.widget.CompoundButton;

import chip.Chip;

import lang.NullChecks;

import prefs.PreferenceItem;
import prefs.PreferenceValue;

/**
 * kind 0 stores the checked state in a preference. Other kinds forward the event to the listener
 * held in chip.onCheckedChangeListener.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PreferenceValue userPreferenceToggle = (PreferenceItem) obj;
                // buttonView must be non-null even though it is not used.
                NullChecks.checkParameter(buttonView, "<unused var>");
                userPreferenceToggle.set(isChecked);
                break;
            default:
                Chip chip = (Chip) obj;
                CompoundButton.OnCheckedChangeListener chip2 = chip.onCheckedChangeListener;
                // Without a listener in chip.onCheckedChangeListener, the event is dropped.
                if (chip2 != null) {
                    chip2.onCheckedChanged(buttonView, isChecked);
                    break;
                } else {
                    return;
                }
        }
    }
}
