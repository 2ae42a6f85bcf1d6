/*
 * Mutable record of a text, a code and an integer count, exposed through getters and setters;
 * unset strings stay null and the count stays 0.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.e;

public class Suggestion {
    String text, code;
    int count;

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }


}
