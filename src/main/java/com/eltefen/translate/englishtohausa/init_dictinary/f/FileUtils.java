/*
 * Renders views to bitmaps, writes bitmaps as PNG files, and turns those files into content Uris
 * for sharing. getBitmapFromView feeds the save methods. All of them go through writePng, and all
 * but the boolean overload then go through toUri. shareImage sends such a Uri to a chooser with
 * read access granted. The two saveBitmap overloads differ only in what they return: one keeps the
 * File in imageFile, the other returns a Uri.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.f;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images of views and bitmaps saved as PNG files in the app's own folders, shared through the
 * FileProvider declared with authority "<package>.fileprovider".
 */
public class FileUtils {

    /**
     * The file written by the last successful saveBitmap(Bitmap, Context).
     */
    public static File imageFile;

    /**
     * Draws the view as laid out, on a white background, into a new bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Math.max(1, ...) keeps createBitmap from failing on a view that is not yet laid out and
        // has a size of 0; such a view yields a 1×1 white image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ARGB_8888 bitmaps start fully transparent, so this fills any area the view leaves
        // undrawn.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves into the app's external pictures folder and keeps the file in imageFile; false when
     * the bitmap is null or the write fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, Context context) {
        File file = writePng(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bitmap);
        if (file == null) {
            return false;
        }
        // imageFile changes only on success, so a failed save leaves the previous file in place.
        imageFile = file;
        return true;
    }

    /**
     * Saves into the app's external pictures folder; null when it cannot be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        return toUri(context, writePng(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), bitmap));
    }

    /**
     * Saves into the app's cache folder; null when it cannot be written.
     */
    public static Uri saveBitmapToCache(Context context, Bitmap bitmap) {
        return toUri(context, writePng(context.getCacheDir(), bitmap));
    }

    public static void shareImage(Uri uri, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant lets the receiving app read the FileProvider Uri, which it could not open
        // otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, "Share Via");
        // NEW_TASK allows the chooser to start from a Context that is not an Activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Each save gets a new name, so an image loaded earlier by its Uri is never overwritten.
     */
    private static File writePng(File dir, Bitmap bitmap) {
        if (dir == null || bitmap == null) {
            return null;
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Uri toUri(Context context, File file) {
        if (file == null) {
            return null;
        }
        // The authority must match a provider declared for this package, and the folder must lie
        // within that provider's paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
