/*
 * Reads the device media store for the app: it checks the read permissions, which depend on the
 * API level, lists images then videos as MediaInfo rows, collects one date column per media id,
 * deletes rows and asks the media scanner to rescan files. Every query goes through the content
 * resolver of the context passed to the constructor, and try-with-resources closes each cursor; a
 * null cursor yields nothing. MediaInfo rows come back without old or new dates, which loadDates
 * supplies separately, keyed by the same id.
 */
package permissions;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ExifDate;
import app.media.MediaAlbum;
import app.media.MediaInfo;

/**
 * The app's access to the device's media store: permissions, the list of images and videos,
 * their stored dates, and deletion.
 */
public final class DateProvider {
    public final Context context;

    public DateProvider(Context context) {
        this.context = context;
    }

    /**
     * From API 33 images and videos have their own read permissions.
     */
    public static String[] getReadPermissions() {
        // API 33 and up need both media permissions; below that, the single storage permission
        // covers images and videos alike.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public final boolean hasReadPermission() {
        // Read access needs every permission of the current API level, and the first one not
        // granted ends the check with false.
        for (String permission : getReadPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasWritePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All images, then all videos.
     */
    public final List<MediaInfo> loadMedia() {
        List<MediaInfo> all = loadImages();
        all.addAll(loadVideos());
        return all;
    }

    public final List<MediaInfo> loadImages() {
        return load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    public final List<MediaInfo> loadVideos() {
        return load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }

    private List<MediaInfo> load(Uri collection, boolean video) {
        // The cursor reads below use indexes 0 to 6 of this array, so adding or moving a column
        // means changing those indexes too.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION};
        ArrayList<MediaInfo> items = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(collection, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String bucketName = cursor.getString(5);
                // Duration is kept only for videos and only when the column holds a value; images
                // always get null.
                Integer duration = video && !cursor.isNull(6) ? cursor.getInt(6) : null;
                items.add(new MediaInfo(id, cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        ContentUris.withAppendedId(collection, id),
                        new MediaAlbum(cursor.getString(4), bucketName == null ? "" : bucketName), duration, null, null));
            }
        }
        return items;
    }

    /**
     * The media store's modification dates by media id.
     */
    public final Map<Long, ExifDate> loadDates() {
        return loadDates(MediaStore.MediaColumns.DATE_MODIFIED);
    }

    /**
     * One date column of all images and videos by media id. date_taken is in milliseconds, the
     * other date columns in seconds; an empty value is left out.
     */
    public final Map<Long, ExifDate> loadDates(String column) {
        HashMap<Long, ExifDate> dates = new HashMap<>();
        // date_taken is already in milliseconds, so its factor is 1; a date_modified value of
        // 1_500_000_000 seconds times 1000 becomes 1_500_000_000_000 ms.
        long unit = MediaStore.MediaColumns.DATE_TAKEN.equals(column) ? 1 : 1000;
        // Both collections fill one map, so if an id appears in both, the video row's date
        // replaces the image row's.
        for (Uri collection : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID, column}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    if (!cursor.isNull(1)) {
                        dates.put(cursor.getLong(0), ExifDate.fromMillis(cursor.getLong(1) * unit));
                    }
                }
            }
        }
        return dates;
    }

    /**
     * Removes each item from the media store, which deletes its file.
     */
    public final int delete(List<MediaInfo> items) {
        ContentResolver resolver = context.getContentResolver();
        int deleted = 0;
        for (MediaInfo item : items) {
            // resolver.delete returns the number of rows it removed for that Uri, so the total
            // counts only items actually deleted; an item whose row is already gone adds 0.
            deleted += resolver.delete(item.contentUri, null, null);
        }
        return deleted;
    }

    /**
     * Asks the media scanner to read the items' files again, after they were renamed.
     */
    public final void cacheFiles(List<MediaInfo> items) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaInfo item : items) {
            String path = item.getFilePath(context);
            // Items without a resolvable file path are skipped; with none left, the scanner is
            // still called with an empty array.
            if (path != null) {
                paths.add(path);
            }
        }
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }
}
