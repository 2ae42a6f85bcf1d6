/*
 * Mutable record of a word with its meaning, pronunciation and example sentence, each a String
 * with a getter and setter pair; any field never set reads back as null.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.e;

public class WordDetail {
    String word, meaning, pronunciation, example;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

}
