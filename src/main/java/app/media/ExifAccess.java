package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;

/**
 * Reads and writes the EXIF date of one image in the media store.
 */
public final class ExifAccess {
    private static final String[] DATE_TAGS = {
            ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED, ExifInterface.TAG_DATETIME};
    private static final String[] TYPES = {"jpg", "jpeg", "png", "webp", "heic", "heif", "dng"};

    public final Context context;
    public final Uri uri;

    private ExifAccess(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * An accessor for a file type that carries EXIF data, else null.
     */
    public static ExifAccess of(Context context, Uri uri, String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String type : TYPES) {
            if (type.equals(extension)) {
                return new ExifAccess(context, uri);
            }
        }
        return null;
    }

    /**
     * The original date, else the digitized date, else the file date of the EXIF data; null when
     * there is none or it can't be read.
     */
    public ExifDate readDate() {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return null;
            }
            ExifInterface exif = new ExifInterface(input);
            for (String tag : DATE_TAGS) {
                String value = exif.getAttribute(tag);
                ExifDate date = value == null ? null : FileNameDate.find(value, "yyyy:MM:dd HH:mm:ss");
                if (date != null) {
                    return date;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Sets every date tag that readDate reads. The image is edited in a copy, which then replaces
     * the media store's file.
     */
    public void write(ExifDate date) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File copy = File.createTempFile("exif", ".tmp", context.getCacheDir());
        try {
            try (InputStream input = resolver.openInputStream(uri); OutputStream output = new FileOutputStream(copy)) {
                ByteStreamsKt.copyTo(input, output, 8192);
            }
            ExifInterface exif = new ExifInterface(copy.getAbsolutePath());
            String text = date.format("yyyy:MM:dd HH:mm:ss");
            for (String tag : DATE_TAGS) {
                exif.setAttribute(tag, text);
            }
            exif.saveAttributes();
            try (InputStream input = new FileInputStream(copy); OutputStream output = resolver.openOutputStream(uri, "wt")) {
                ByteStreamsKt.copyTo(input, output, 8192);
            }
        } finally {
            copy.delete();
        }
    }
}
