/*
 * Gson maps a JSON object's code, text and lang members onto this class by the @SerializedName
 * names; only the text list has a getter, and toString prints all three fields.
 */
package com.eltefen.translate.englishtohausa.init_dictinary.e;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslateResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("text")
    private List<String> text;
    @SerializedName("lang")
    private String lang;

    public List<String> getText() {
        return text;
    }

    @Override
    public String toString() {
        return
                "init_YaqndexTrasResponse{" +
                        "code = '" + code + '\'' +
                        ",text = '" + text + '\'' +
                        ",lang = '" + lang + '\'' +
                        "}";
    }
}
