// Stand-in for Google Mobile Vision's TextRecognizer (com.google.android.gms.vision.text, not
// served here): hands the frame's bitmap to Debian's tesseract (tesseract-ocr, English data) and
// makes each paragraph of its output a TextBlock.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {

    private final File tempDir;

    private TextRecognizer(Context context) {
        tempDir = context.getCacheDir();
    }

    /** The tesseract program on the PATH, or null when it is not installed. */
    private static File tesseract() {
        // Operational here means an executable tesseract in some PATH directory, searched anew on
        // each call. Mobile Vision instead depends on its downloaded native model.
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            File file = new File(dir, "tesseract");
            if (file.canExecute()) return file;
        }
        return null;
    }

    public boolean isOperational() {
        return tesseract() != null;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File program = tesseract();
        if (program == null) throw new IllegalStateException("tesseract is not installed");
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png", tempDir);
            try (FileOutputStream out = new FileOutputStream(image)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder(program.getPath(), image.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IllegalStateException("tesseract failed with exit code " + process.exitValue());
            // Blocks are tesseract's output cut at blank lines, so "Good\nmorning\n\nfriend" gives
            // key 0 "Good\nmorning" and key 1 "friend".
            for (String paragraph : text.split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Text recognition failed", e);
        } finally {
            if (image != null) image.delete();
        }
        return blocks;
    }

    /** Each detect's tesseract run and image are gone when it returns, so nothing is held here. */
    public void release() {
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
