/*
 * Feeds an OCR SDK recognition callback into a ResultBox, turning a result into its list of
 * recognized word strings.
 */
package ocr.capture

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralResult
import kotlin.jvm.internal.Ref
import sync.ResultBox

class WordListListener(val callback: ResultBox<List<String>?>, val lastError: Ref.ObjectRef<String?>) : OnResultListener<GeneralResult> {
    override fun onError(e: OCRError?) {
        // On error the message goes to lastError and the box receives null.
        lastError.element = e?.message
        callback.set(null)
    }

    override fun onResult(result: GeneralResult?) {
        // A null result also gives null, but unlike onError it leaves lastError as it was.
        val list = result?.let { it.wordList.map { i -> i.words } }
        callback.set(list)
    }
}
