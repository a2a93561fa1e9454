/*
 * Shows the OCR SDK's token error as a toast; a successful token is ignored.
 */
package ocr.init

import cn.ixsatro.quick_question.app.App
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken

class OcrInitListener : OnResultListener<AccessToken> {
    override fun onError(error: OCRError) {
        App.showToast("OCR初始化失败： ${error.message}")
    }

    override fun onResult(result: AccessToken) {
    }
}
