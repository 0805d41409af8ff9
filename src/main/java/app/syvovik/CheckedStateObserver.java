/*
 * Copies an observed integer selection state onto a tri-state checkbox and applies it to the media
 * adapter of one of three fragment types. The fragment type is chosen by kind: 0 means
 * MediaDateFragment, 1 means MediaSelectFragment, and any other value means SyvoVikFragment. State
 * 0 clears the adapter's selection, and state 1 selects everything. Any other state only changes
 * the checkbox.
 */
package app.syvovik;

import androidx.lifecycle.Observer;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckedStateObserver implements Observer {

    public final MaterialCheckBox compoundBtn;
    public final MediaWriteFragment screen;
    /**
     * Chooses the cast in onChanged. It must match the real type of screen, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public CheckedStateObserver(MaterialCheckBox compoundBtn, MediaWriteFragment screen, int kind) {
        this.kind = kind;
        this.compoundBtn = compoundBtn;
        this.screen = screen;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                MediaDateFragment frag1 = (MediaDateFragment)screen;
                // The data must be an Integer. A null value leaves both the checkbox and the
                // adapter selection unchanged.
                Number state = (Integer)data;
                if (state != null) {
                    int index = state.intValue();
                    compoundBtn.setCheckedState(index);
                    // For example, state 2 sets the checkbox to state 2 but calls neither
                    // selectAll nor clearSelection.
                    if (index != 0) {
                        if (index == 1) {
                            frag1.getMediaAdapter().selectAll();
                        }
                    } else {
                        frag1.getMediaAdapter().clearSelection();
                    }
                }

                break;
            }
            case 1: {
                MediaSelectFragment frag2 = (MediaSelectFragment)screen;
                Number state = (Integer)data;
                if (state != null) {
                    int index = state.intValue();
                    compoundBtn.setCheckedState(index);
                    if (index != 0) {
                        if (index == 1) {
                            frag2.getMediaAdapter().selectAll();
                        }
                    } else {
                        frag2.getMediaAdapter().clearSelection();
                    }
                }

                break;
            }
            default: {
                SyvoVikFragment frag0 = (SyvoVikFragment)screen;
                Number state = (Integer)data;
                if (state != null) {
                    int index = state.intValue();
                    compoundBtn.setCheckedState(index);
                    if (index != 0) {
                        if (index == 1) {
                            frag0.getMediaAdapter().selectAll();
                        }
                    } else {
                        frag0.getMediaAdapter().clearSelection();
                    }
                }
            }
        }
    }
}
