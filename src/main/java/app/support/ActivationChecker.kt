/*
 * Checks an activation code for this device and records it when accepted. decodeActiveInfo turns
 * the code into an ActiveInfo, checkActive compares its device id with loadDeviceId and then asks
 * the server, and only a server-confirmed code is written to Config.activeInfo. The device id
 * comes from a shared file on API levels below 30 when storage permissions are granted, and from
 * Config.appDid otherwise.
 */
package app.support

import android.Manifest
import android.os.Build
import app.api.AppApi
import cn.ixsatro.kts.common.model.ActiveInfo
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.smartkey.tool.encryptor.Base64
import com.google.gson.Gson
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import javax.crypto.Cipher

object ActivationChecker {

    fun newRandomId(): String {
        // A UUID without dashes is 32 hex characters, and the id is that string reversed.
        val s=UUID.randomUUID().toString().replace("-","")
        return s.reversed()
    }

    fun loadDeviceId(): String {
        return if (Build.VERSION.SDK_INT < 30 && AppUtils.hasPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // The path climbs two levels above externalCacheDir, so the id file sits outside this
            // app's cache folder.
            val f = File(App.INS.externalCacheDir, "../../.kts/did")
            (if (f.exists()) f.readText()
            else newRandomId().also {
                f.run {
                    // Only the immediate parent is created, because writeText fails if the folder
                    // is missing.
                    parentFile.run { if (!exists()) mkdir() }
                    writeText(it)
                }
            })
        } else Config.appDid ?: newRandomId().also { Config.appDid = it }
    }


    private const val publicKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpijKpgkQAEpCvTjb9bIv470lsOnGDmEfzj" +
                "nB6MFa8uHFwXRoiMcrDtRhpTMBmzHL/pUrXAEqmqbeW53dUcM0E5M/UikNS//H9rl9" +
                "H9+bZVbRNGeBMJYub3pkxyykQjzhuHoL5xnUgRqgnew8OqTWfRk6DxH7MRg5d463C4" +
                "WQLJQIDAQAB"

    // 0: activated, -1: other device, -2: invalid code, -3: rejected, -4: request failed
    public suspend fun checkActive(activeCode: String): Int {
        // A code that cannot be decrypted or parsed gives -2 before any device or network check
        // runs.
        val ai=decodeActiveInfo(activeCode)?:return -2
        if (ai.did!=loadDeviceId()) return -1
        // Any exception from the request, such as a network failure, becomes -4. Only a response
        // whose data is exactly true stores the info and returns 0.
        return runCatching {
            AppApi.checkActiveCode(mapOf("code" to ai, "device" to AppUtils.getDeviceInfo()))
        }.fold({
            if (it.data == true) {
                Config.activeInfo = ai
                0
            } else -3
        }, { -4 })
    }

    //公钥解密
    fun decodeActiveInfo(encoded: String): ActiveInfo? {
        try {
            val decodedKey = Base64.decode(publicKey, 2)
            val keyFactory = KeyFactory.getInstance("RSA")
            val pubKey = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Decrypting with the embedded public key means only a code made with the matching
            // private key can be read.
            cipher.init(Cipher.DECRYPT_MODE, pubKey)
            // The code is Base64-decoded, decrypted, read as a String and parsed as ActiveInfo
            // JSON. Any failure along the way is caught below and gives null.
            return cipher.doFinal(Base64.decode(encoded, 2)).let {
                String(it)
            }.let { Gson().fromJson(it, ActiveInfo::class.java) }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }
}
