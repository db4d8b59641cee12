/*
 * Verifies a downloaded APK plugin by hashing its signing certificate, then reports the outcome to
 * the plugin download callback. The download framework calls these DownloadListener2 hooks with a
 * DownloadInfo2, and onPause does the real work. It stores the plugin info, opens the file at
 * filePath plus pluginNO as a jar, hashes the first certificate of AndroidManifest.xml and
 * compares that hash with the expected signature. A match reports success; a mismatch cancels the
 * task, drops the stored version and reports failure, and onResume and onError also report
 * failure.
 */
package app.plugin.download

import app.download.DownloadConfig2
import app.download.callback.DownloadListener2
import app.download.model.DownloadInfo2
import app.plugin2.PluginDownloader
import plugin.service.log.PluginLog
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.h5.container.js.method.OtherMethods
import com.hihonor.hm.plugin.service.ktx.getGson
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.util.jar.JarEntry
import java.util.jar.JarFile

/**
 * @Description apk 下载监听器
 */
class ApkDownloadListener (val params: ApkTaskParams, val taskId: String) : DownloadListener2 {
    override fun onStart(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onStart: " + getGson().toJson(info))
    }

    /**
     * The tag is the task id, the same value handed to removeTask when verification fails.
     */
    override fun getTag(): String {
        return taskId
    }

    /**
     * Runs the verification rather than only logging; the plugin info is saved to the store first,
     * even when info is null.
     */
    override fun onPause(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onSuccess: " + getGson().toJson(info))
        PluginVersionStore.instance!!.savePluginInfo(params.pluginInfo)
        if (info == null) return
        // The APK path is the download directory string joined directly with pluginNO, with no
        // separator added here.
        val path: String = info.filePath + params.pluginInfo.pluginNO
        // With no updatePluginVersionInfo the method ends right after saving, and no callback is
        // invoked.
        params.pluginInfo.updatePluginVersionInfo?.let { it ->
            val signature: String? = it.fullPluginVersionInfo?.signature
            var retSignature: String? = null
            try {
                JarFile(File(path)).use { jarFile ->
                    val jarEntry: JarEntry? = jarFile.getJarEntry("AndroidManifest.xml")
                    if (jarEntry == null) {
                        PluginLog.logError(PluginDownloader.TAG, "apk file parse failed, get a failed, get AndroidManifest.xml failed")
                        // Thrown inside use so the jar still closes; the outer catch logs it and
                        // retSignature stays null, which leads to the failure branch.
                        throw RuntimeException("apk file parse failed, get AndroidManifest.xml failed.")
                    }
                    val ins: InputStream = jarFile.getInputStream(jarEntry)
                    ins.use {
                        val buffer = ByteArray(512)
                        // the entry has to be read completely before its certificates are available
                        while (ins.read(buffer, 0, 512) != -1) {
                            continue
                        }
                        // Only the first certificate is hashed; an empty array would throw on
                        // certs[0], and the outer catch turns that into a failed check.
                        val certs: Array<Certificate>? = jarEntry.getCertificates()
                        if (certs != null && certs[0] != null) {
                            val cert: Certificate? = certs[0]
                            if (cert != null) {
                                val encoded: ByteArray = cert.encoded
                                // SHA-256 of the signing certificate as upper-case hex
                                retSignature = try {
                                    val digest = MessageDigest.getInstance("SHA-256")
                                    digest.update(encoded, 0, encoded.size)
                                    val sign: ByteArray = digest.digest()
                                    val builder = StringBuilder(sign.size * 2)
                                    for (value in sign) {
                                        // Each byte gives two hex digits, high nibble first; toInt
                                        // sign-extends, but the masks keep only the wanted bits,
                                        // e.g. byte -85 is 0xFFFFFFAB and yields A then B, so the
                                        // 32-byte digest becomes 64 characters.
                                        builder.append("0123456789ABCDEF"[(value.toInt() and 0xf0) shr 4])
                                        builder.append("0123456789ABCDEF"[value.toInt() and 0xf])
                                    }
                                    builder.toString()
                                } catch (e: NoSuchAlgorithmException) {
                                    PluginLog.logError(PluginDownloader.TAG, "getSignature failed. not found Algorithm.")
                                    null
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while opening, reading or hashing is logged at level 6 and leaves
                // retSignature null.
                PluginLog.logger.log(6, PluginDownloader.TAG, "apk file parse failed, get apk signature failed.", e)
            }
            // A match needs a computed hash that equals the expected signature exactly, case
            // included.
            if (retSignature != null && retSignature == signature) {
                val listener: PluginCallback? = params.listener
                if (listener != null) {
                    // The listener must be an OtherMethods.PluginDownloadCallback; any other
                    // PluginCallback implementation makes this cast throw.
                    val callback = listener as OtherMethods.PluginDownloadCallback
                    callback.onDownloadSuccess(info)
                }
            } else {
                val errorMsg = "error signature：$retSignature"
                PluginLog.logError(TAG, errorMsg)
                // On mismatch the task is removed, then the version saved at the top of the method
                // is removed again for this pluginNO, so the rejected file is not left recorded.
                DownloadConfig2.getInstance().removeTask(taskId, true)
                val pluginNO: String? = params.pluginInfo.pluginNO
                pluginNO?.let { it ->
                    PluginVersionStore.instance!!.removePluginVersion(it)
                }
                val listener: PluginCallback? = params.listener
                if (listener != null) {
                    val callback = listener as OtherMethods.PluginDownloadCallback
                    val throwable = Throwable(errorMsg)
                    // Throwable only carries the text; the message passed on is errorMsg itself.
                    callback.owner.callbackFailOther(throwable.message)
                }
            }
        }
    }

    /**
     * Reports the failure text download stop. to the callback owner; no download state is changed
     * here.
     */
    override fun onResume(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onStop: " + getGson().toJson(info))
        val listener: PluginCallback? = params.listener
        if (listener != null) {
            val callback = listener as OtherMethods.PluginDownloadCallback
            callback.owner.callbackFailOther("download stop.")
        }
    }

    /**
     * Only logs; success is reported from onPause instead.
     */
    override fun onComplete(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onProgress: " + getGson().toJson(info))
    }

    /**
     * Forwards the error message, which may be null, to the callback owner as a failure.
     */
    override fun onError(info: DownloadInfo2?, e: Throwable) {
        PluginLog.logDebug(TAG, "Download onError: $e " + getGson().toJson(info))
        val listener: PluginCallback? = params.listener
        if (listener != null) {
            val callback = listener as OtherMethods.PluginDownloadCallback
            callback.owner.callbackFailOther(e.message)
        }
    }

    companion object {
        private const val TAG = "DownloadApkPluginTask"
    }
}
