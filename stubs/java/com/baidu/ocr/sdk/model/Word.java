// Stand-in for the Baidu OCR SDK (not served): one recognised line of text.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
