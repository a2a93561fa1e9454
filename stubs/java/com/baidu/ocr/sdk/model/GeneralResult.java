// Stand-in for the Baidu OCR SDK (not served): the lines recognised in an image, in reading order.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {
    private final List<Word> wordList;

    public GeneralResult(List<Word> wordList) {
        this.wordList = wordList;
    }

    public List<Word> getWordList() {
        return wordList;
    }
}
