package app.dates;

import n0.b_2;

import app.media.MediaInfo;

/**
 * kind 0 casts items to String and any other kind casts them to MediaInfo, so the wrong kind
 * throws ClassCastException.
 */
public final class DiffCallback extends b_2 {

    public final int kind;

    public DiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean a(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((String)oldItem).equals((String)newItem);
            default:
                return ((MediaInfo)oldItem).equals((MediaInfo)newItem);
        }
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        switch (kind) {
            case 0:
                return ((String)oldItem).equals((String)newItem);
            default:
                // MediaInfo items match here by id alone, while a() requires full equals.
                return ((MediaInfo)oldItem).id == ((MediaInfo)newItem).id;
        }
    }
}
