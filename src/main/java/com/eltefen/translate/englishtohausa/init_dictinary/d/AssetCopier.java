/*
 * Copies one asset file into place in 8 KB chunks, always under the fixed name databaseName,
 * replacing any earlier copy.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.d;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a bundled asset into a folder under the file name that WordDatabase opens.
 */
public class AssetCopier {

    static final String databaseName = "roboto";

    /**
     * Creates the folder when missing. A failed copy is logged and leaves no partial file, so the
     * next start tries again.
     */
    public static void copyAsset(Context context, String asset, String folder) {
        File dir = new File(folder);
        // The result of mkdirs is not checked. An existing folder is fine, and a folder that
        // cannot be made surfaces as an IOException when the output stream opens.
        dir.mkdirs();
        File target = new File(dir, databaseName);
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
        }
    }
}
