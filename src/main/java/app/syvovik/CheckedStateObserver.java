package app.syvovik;

/**
 * Observes the select-all state. kind picks the fragment type, and all three branches behave the
 * same.
 */
public final class CheckedStateObserver implements androidx.lifecycle.B_2 {

    public final g1.c_2 compoundBtn;
    public final MediaWriteFragment appViewModel;
    public final int kind;

    public CheckedStateObserver(g1.c_2 compoundBtn, MediaWriteFragment appViewModel, int kind) {
        this.kind = kind;
        this.compoundBtn = compoundBtn;
        this.appViewModel = appViewModel;
    }

    @Override
    public final void k(Object data) {
        switch (kind) {
            case 0: {
                MediaDateFragment frag1 = (MediaDateFragment)appViewModel;
                Number state = (Integer)data;
                // A null value is ignored; neither the button nor the selection changes.
                if (state != null) {
                    int index = state.intValue();
                    // The button is updated before the selection is changed.
                    compoundBtn.setCheckedState(index);
                    // 0 clears and 1 selects all. Any other value, such as 2, only updates the
                    // button and leaves the selection as it is.
                    if (index != 0) {
                        if (index == 1) {
                            frag1.getSelectionState().selectAll();
                        }
                    } else {
                        frag1.getSelectionState().clearSelection();
                    }
                }

                break;
            }
            case 1: {
                MediaSelectFragment frag2 = (MediaSelectFragment)appViewModel;
                Number state = (Integer)data;
                if (state != null) {
                    int index = state.intValue();
                    compoundBtn.setCheckedState(index);
                    if (index != 0) {
                        if (index == 1) {
                            frag2.getSelectionState().selectAll();
                        }
                    } else {
                        frag2.getSelectionState().clearSelection();
                    }
                }

                break;
            }
            default: {
                SyvoVikFragment frag0 = (SyvoVikFragment)appViewModel;
                Number state = (Integer)data;
                if (state != null) {
                    int index = state.intValue();
                    compoundBtn.setCheckedState(index);
                    if (index != 0) {
                        if (index == 1) {
                            frag0.getSelectionState().selectAll();
                        }
                    } else {
                        frag0.getSelectionState().clearSelection();
                    }
                }
            }
        }
    }
}
