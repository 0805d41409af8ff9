package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.util.Collection;

import app.media.ExifDate;
import app.media.FileNameDate;

import binding.ProgressBinding;
import compat.CompatActivity;
import kotlin.io.CloseableKt;

/**
 * An activity-result contract in the form MultiContract writes it: r() makes the intent, Z()
 * reads the result and J() may answer at once without launching. Also the file-name date,
 * permission and closing helpers the app calls under this name.
 */
public abstract class d_2 extends ActivityResultContract<Object, Object> {

    public ProgressBinding J(CompatActivity context, Object input) {
        return null;
    }

    public abstract Intent r(CompatActivity context, Object input);

    public abstract Object Z(Intent intent, int resultCode);

    @Override
    public final Intent createIntent(Context context, Object input) {
        return r((CompatActivity) context, input);
    }

    @Override
    public final SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        ProgressBinding result = J((CompatActivity) context, input);
        return result == null ? null : new SynchronousResult<>(result.value);
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return Z(intent, resultCode);
    }

    /**
     * The date in a file name in one format (see FileNameDate).
     */
    public static ExifDate z(String name, String format) {
        return FileNameDate.find(name, format);
    }

    /**
     * The date in a file name in any of the formats, the nearest to reference among several.
     */
    public static ExifDate A(String name, Collection<String> formats, ExifDate reference) {
        return FileNameDate.find(name, formats, reference);
    }

    /**
     * The local date and time of an instant.
     */
    public static ExifDate B(long millis) {
        return ExifDate.fromMillis(millis);
    }

    public static int k(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
