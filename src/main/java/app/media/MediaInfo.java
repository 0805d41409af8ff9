/*
 * Describes one media item: its id, name, pixel size, content Uri, album, an optional duration and
 * an optional pair of old and new dates. The eight-argument constructor builds an item with no
 * dates and can drop the duration through a mask bit. withDates then produces a copy that carries
 * both dates. getFilePath resolves the content Uri to the path held in the provider's _data
 * column.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;

public final class MediaInfo {
    
    public final long id;
    public final String name;
    public final int width;
    public final int height;
    public final Uri contentUri;
    public final MediaAlbum album;
    public final Integer durationMs;
    public final ExifDate oldDate;
    public final ExifDate newDate;
    
    public MediaInfo(long id, String name, int width, int height, Uri contentUri, MediaAlbum album, Integer durationMs, ExifDate oldDate, ExifDate newDate) {
        
        super();
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.contentUri = contentUri;
        this.album = album;
        this.durationMs = durationMs;
        this.oldDate = oldDate;
        this.newDate = newDate;
    }
    
    // Bit 0x40 of mask means durationMs is left out.
    public MediaInfo(long id, String name, int width, int height, Uri contentUri, MediaAlbum album, Integer durationMs, int mask) {
        
        // For example, mask 64 or 65 yields a null durationMs, while mask 0 keeps the given value.
        // Both dates start as null.
        this(id, name, width, height, contentUri, album, ((int)(mask & (int)64) != 0 ? (Integer)null : durationMs), null, null);
    }
    
    public static MediaInfo withDates(MediaInfo src, ExifDate oldDate, ExifDate newDate) {
        
        // Shares the Uri, the album and every other reference with src; only the two dates differ.
        return new MediaInfo(src.id, src.name, src.width, src.height, src.contentUri, src.album, src.durationMs, oldDate, newDate);
    }
    
    /**
     * This item with the two dates replaced.
     */
    public final MediaInfo withDates(ExifDate oldDate, ExifDate newDate) {
        return withDates(this, oldDate, newDate);
    }

    public final String getFilePath(Context context) {
        
        // Queries only the _data column of contentUri. Returns null when there is no cursor or no
        // row; otherwise returns the first row's value, which may itself be null.
        Intrinsics.checkNotNullParameter(context, "context");
        String[] arr = new String[1];
        arr[0] = "_data";

        final ContentResolver contentResolver = (context.getContentResolver());
        
        Cursor cursor = (contentResolver.query(contentUri, arr, null, null, null));

        if(cursor == null) {
            
            return null;
        }
        
        String s = null;
        
        try {
            
            // Throws if the provider returns no "_data" column. That throw is handled by the catch
            // below, which passes the cursor and the error to closeFinally and then rethrows.
            int i = cursor.getColumnIndexOrThrow("_data");
            
            if(cursor.moveToFirst()) {
                
                s = cursor.getString(i);
            }
        } 
        
        catch(Throwable e) {

            // closeFinally closes the cursor. If closing also fails, it attaches that failure to e
            // as suppressed, so e is the error rethrown.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        
        // Normal path: the cursor is closed here after reading, so it gets closed on both the
        // success and the failure path.
        cursor.close();
        return s;
    }
    
    @Override
    public final boolean equals(final Object other) {
        
        if(this == other) {
            
            return true;
        }
        
        if(!(other instanceof MediaInfo)) {
            
            return false;
        }
        
        final MediaInfo mediaInfo = ((MediaInfo)other);
        
        if(id != mediaInfo.id) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((String)name, (String)mediaInfo.name)) {
            
            return false;
        }
        
        if(width != mediaInfo.width) {
            
            return false;
        }
        
        if(height != mediaInfo.height) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((Uri)contentUri, (Uri)mediaInfo.contentUri)) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((MediaAlbum)album, (MediaAlbum)mediaInfo.album)) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((Integer)durationMs, (Integer)mediaInfo.durationMs)) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((ExifDate)oldDate, (ExifDate)mediaInfo.oldDate)) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((ExifDate)newDate, (ExifDate)mediaInfo.newDate)) {
            
            return false;
        }
        
        return true;
    }
    
    @Override
    public final int hashCode() {
        
        // name, contentUri and album are dereferenced directly, so this needs all three to be
        // non-null. Each of the three nullable fields contributes 0 when null.
        long l = id;
        int i = name.hashCode();
        int j = width;
        int k = height;
        int m = contentUri.hashCode();
        int n = album.hashCode();
        Integer integer = durationMs;
        int i1 = 0;
        int i2 = (integer == null ? 0 : ((integer)).hashCode());
        ExifDate exifDate = oldDate;
        // When oldDate is null, the boxed Integer 0 is hashed instead, which gives 0.
        int i3 = (exifDate == null ? 0 : (exifDate)).hashCode();
        ExifDate exifDate2 = newDate;
        
        if(exifDate2 != null) {
            
            i1 = (exifDate2).hashCode();
        }
        
        // The id is folded as its low 32 bits XOR its high 32 bits, as Long.hashCode does, so id 1
        // gives 1. The fields are then combined with multiplier 31 in declaration order.
        return i1 + (i3 + (i2 + (n + (m + (k + (j + (i + ((int)l ^ (int)(l >>> 32)) * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
    }
    
    @Override
    public final String toString() {
        
        return ("MediaInfo(id=" + id + ", name=" + name + ", width=" + width + ", height=" + height + ", contentUri=" + contentUri + ", album=" + album + ", durationMs=" + durationMs + ", oldDate=" + oldDate + ", newDate=" + newDate + ")");
    }
}
