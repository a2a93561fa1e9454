// Stand-in for the Baidu OCR SDK (not served). Recognition hands the image to Debian's tesseract
// (tesseract-ocr with chi_sim and eng) and reports each non-blank line it reads as one word entry.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** No key is needed by the local recogniser: succeeds when tesseract can be run. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        try {
            run("tesseract", "--version");
            listener.onResult(new AccessToken("tesseract"));
        } catch (Exception e) {
            listener.onError(new OCRError(e.toString()));
        }
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        String text;
        try {
            text = run("tesseract", params.getImageFile().getAbsolutePath(), "stdout", "-l", "chi_sim+eng");
        } catch (Exception e) {
            listener.onError(new OCRError(e.toString()));
            return;
        }
        List<Word> words = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                words.add(new Word(line.trim()));
            }
        }
        listener.onResult(new GeneralResult(words));
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (process.waitFor() != 0) {
            throw new Exception(command[0] + " exited with " + process.exitValue());
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
