// Stand-in for Google Mobile Vision's TextBlock (com.google.android.gms.vision.text, not served
// here): one paragraph of recognised text.
package com.google.android.gms.vision.text;

public class TextBlock {

    private final String text;

    TextBlock(String text) {
        this.text = text;
    }

    public String getValue() {
        return text;
    }
}
