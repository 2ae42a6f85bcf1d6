/*
 * Glide transformation that returns a blurred copy of each loaded bitmap through RenderScript's
 * blur intrinsic. One RenderScript context is created per instance and reused. On each call the
 * bitmap is copied, blurred into a second allocation and copied back, and the allocations and
 * script made for that call are released.
 */
package com.eltefen.translate.englishtohausa.customads;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

@SuppressWarnings("deprecation")
public class BlurTransformation extends BitmapTransformation {

    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        renderScript = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap inBitmap, int outWidth, int outHeight) {

        // The mutable ARGB_8888 copy leaves Glide's input bitmap untouched and matches the U8_4
        // element the blur script is created with.
        Bitmap blurredBitmap = inBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                renderScript,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);

        // Set the blur radius
        script.setRadius(10);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        // Released on every call; renderScript itself lasts as long as the instance.
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // A fixed key means every instance shares cached results, which holds because the radius
        // is always 10.
        messageDigest.update(("blur transformation").getBytes());
    }
}
