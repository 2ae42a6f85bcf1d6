/*
 * Serializable pair of a word and an int position with plain accessors; until set, the word is
 * null and the position is 0.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.e;

import java.io.Serializable;

public class SearchItem implements Serializable {
    String word;
    int position;

    public String getWord() {
        return word;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPosition() {
        return position;
    }
}
