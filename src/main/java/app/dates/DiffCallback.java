/*
 * Tells DiffUtil whether two list entries are the same item and whether their contents match. Kind
 * 0 treats entries as Strings, and any other kind treats them as MediaInfo.
 */
package app.dates;

import androidx.recyclerview.widget.DiffUtil;

import app.media.MediaInfo;

public final class DiffCallback extends DiffUtil.ItemCallback {

    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Entries of the wrong type for this kind fail the cast with ClassCastException.
        switch (kind) {
            case 0:
                // A String has no identity apart from its value, so both checks are the same
                // equals call.
                return ((String)oldItem).equals((String)newItem);
            default:
                return ((MediaInfo)oldItem).equals((MediaInfo)newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((String)oldItem).equals((String)newItem);
            default:
                // MediaInfo items match here by id alone, while areContentsTheSame requires full
                // equals.
                return ((MediaInfo)oldItem).id == ((MediaInfo)newItem).id;
        }
    }
}
