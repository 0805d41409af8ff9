package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import app.media.ExifAccess;

import com.google.android.material.color.MaterialColors;

import kotlin.ResultKt;

/**
 * Helpers under the name the adapter, screens and coroutines use: y() reads a theme colour,
 * v() opens an image's EXIF dates, u0() rethrows a failed coroutine result.
 */
public final class c_2 {
    private c_2() {
    }

    public static int y(Context context, int attr, String errorMessage) {
        return MaterialColors.getColor(context, attr, errorMessage);
    }

    /**
     * The EXIF date access of an image, or null for a type without EXIF data.
     */
    public static ExifAccess v(Context context, Uri uri, String name) {
        return ExifAccess.of(context, uri, name);
    }

    public static void u0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
