/*
 * Handles a checkbox toggle in one of four ways chosen by kind, casting owner and payload to the
 * types that kind expects. Kind 0 records the new checked state on the adapter's ImageData for one
 * media item and ends any select-all state. Kinds 1 and 2, and any other value, store the flag in
 * the fragment view model's onlyChanged value and then reload the media items with the given
 * context.
 */
package app.dates;

import app.syvovik.SyvoVikFragment;
import app.syvovik.MediaDateFragment;
import app.syvovik.MediaSelectFragment;

import app.media.MediaInfo;

import android.content.Context;
import android.widget.CompoundButton;

public final class CheckChangedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public CheckChangedListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A mismatch between kind and the actual owner or payload types fails the casts below with
        // ClassCastException.
        switch (kind) {

            case 0: {

                MediaAdapter adapter = (MediaAdapter) owner;
                MediaInfo item = (MediaInfo) payload;

                // The ImageData kept under this item's id is changed in place, so the adapter's
                // map sees the new selection without a new entry.
                ImageData image = (ImageData) adapter.itemStates.get(item.id);

                image.selected = isChecked;

                // Any single toggle ends a select-all state: the host is told once that the data
                // changed, and clearing the flag makes later toggles skip that call.
                if (adapter.selectAllActive) {

                    ((DataChangeListener) adapter.host).onDataChanged();
                    adapter.selectAllActive = false;
                }

                return;
            }
            case 1: {

                // Kinds 1, 2 and the default differ only in which fragment type owner is cast to;
                // each stores the flag first and then reloads.
                MediaDateFragment fragment = (MediaDateFragment) owner;
                Context context = (Context) payload;

                fragment.getViewModel().onlyChanged.setValue(isChecked);
                fragment.loadMediaItems(context);
                return;
            }
            case 2: {

                MediaSelectFragment fragment = (MediaSelectFragment) owner;
                Context context = (Context) payload;

                fragment.getViewModel().onlyChanged.setValue(isChecked);
                fragment.loadMediaItems(context);
                return;
            }
            // Any kind other than 0–2 takes the SyvoVikFragment path.
            default: {

                SyvoVikFragment fragment = (SyvoVikFragment) owner;
                Context context = (Context) payload;

                fragment.getViewModel().onlyChanged.setValue(isChecked);
                fragment.loadMediaItems(context);
                return;
            }
        }
    }
}
