/*
 * Wraps Glide for several kinds of image loading and converts bitmaps for upload. The network
 * loaders show the default image, or the given placeholder, while loading and on failure. The Wp
 * variants also cache every size on disk, and loadCircleHeader crops the image to a circle.
 * bitmapToBase64 builds on bmpToByteArray, so both produce the same PNG bytes.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import com.android.tianjigu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;

/**
 * Loads pictures into views through Glide, and turns bitmaps into bytes or Base64 for upload.
 */
public class ImageUtil {

    public static void loadNetPic(Context context, String url, ImageView imageView) {
        loadNetPic(context, url, imageView, R.drawable.ic_defalut_image);
    }

    public static void loadNetPic(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Like loadNetPic, cached on disk in every size, for the icons in lists. */
    public static void loadNetPicWp(Context context, String url, ImageView imageView) {
        loadNetPicWp(context, url, imageView, R.drawable.ic_defalut_image);
    }

    public static void loadNetPicWp(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircleHeader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_defalut_image).error(R.drawable.ic_defalut_image).into(imageView);
    }

    public static void loadLocalPicGlide(Context context, String path, ImageView imageView) {
        // Loads a local path with center crop and no placeholder or error image.
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    /** The file path of a picked image's content Uri, or the Uri's own path when it has none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // Asks the content provider for the DATA column; when the cursor is null, the method falls
        // back to the Uri's own path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // A result with no row also falls back to the Uri's path, and finally closes the
            // cursor in both cases.
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // NO_WRAP keeps the Base64 text on one line with no line breaks. The bitmap is not
        // recycled here.
        return Base64.encodeToString(bmpToByteArray(bitmap, false), Base64.NO_WRAP);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Once recycled, the bitmap can no longer be drawn, so pass true only when the caller
            // is done with it; the bytes were already written before this step.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
