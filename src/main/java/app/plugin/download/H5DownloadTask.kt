/*
 * Verifies a downloaded H5 plugin file with a double MD5 hash and unpacks it with ZipExtractor
 * when its first bytes match a zip or gzip header. It then reports the outcome to the plugin
 * download callback. The download framework calls these DownloadListener2 hooks, and onPause
 * hashes the file at filePath plus fileName and compares the hash with the expected signature. On
 * a match it extracts archives into the same directory, notifies success, then saves the plugin
 * info. A mismatch removes the task and reports failure, and onResume and onError report failure
 * too.
 */
package app.plugin.download

import app.download.DownloadConfig2
import app.download.callback.DownloadListener2
import app.download.model.DownloadInfo2
import app.archive.HexChars
import app.archive.ZipExtractor
import plugin.service.log.PluginLog
import plugin.service.storage.PluginVersionStore
import com.hihonor.hm.h5.container.js.method.OtherMethods
import com.hihonor.hm.plugin.service.ktx.getGson
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * @Description H5 下载器
 */
class H5DownloadTask (val params: H5TaskParams, val taskId: String) : DownloadListener2 {
    override fun onStart(info: DownloadInfo2?) {
        PluginLog.logDebug("DownloadH5PluginTask", "Download onStart: " + getGson().toJson(info))
    }

    override fun getTag(): String {
        return taskId
    }

    /**
     * Runs verification and extraction; nothing happens for a null info, and nothing is saved or
     * reported when updatePluginVersionInfo is null.
     */
    override fun onPause(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onSuccess: " + getGson().toJson(info))
        if (info == null) return
        val filePath: String? = info.filePath
        val fileName: String? = info.fileName
        // The path pieces are joined directly as strings; a null piece becomes the text null
        // inside the path.
        val fullPath: String = filePath + fileName
        params.pluginInfo.updatePluginVersionInfo?.let { it ->
            val signature: String? = it.signature
            var md5: String? = null
            val file = File(fullPath)
            // The hash is MD5 over the file bytes, then MD5 over that 16-byte digest, written as
            // 32 characters from HexChars.digits; any exception makes it null.
            md5 = try {
                val md5digest = MessageDigest.getInstance("MD5")
                val inputStream = FileInputStream(file)
                val buffer = ByteArray(8192)
                var read = 0
                while (inputStream.read(buffer).also { read = it } != -1) {
                    md5digest.update(buffer, 0, read)
                }
                inputStream.close()

                // 第一次 MD5
                var md5Bytes: ByteArray = md5digest.digest()

                // 第二次 MD5
                val md5s: MessageDigest
                md5s = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    throw IllegalArgumentException(e)
                }
                md5Bytes = md5s.digest(md5Bytes)

                // 转换为十六进制字符串
                val hexChars: CharArray = HexChars.digits
                val result = CharArray(md5Bytes.size shl 1)
                var index = 0
                for (aByte: Byte in md5Bytes) {
                    val v = aByte.toInt()
                    // Infix and and ushr share precedence and group left, so this is (v and 0xF0)
                    // ushr 4, the high nibble; e.g. byte 0x3C yields digits[3] then digits[12].
                    result[index++] = hexChars[v and 0xF0 ushr 4]
                    result[index++] = hexChars[v and 0x0F]
                }
                String(result)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Kotlin == treats two nulls as equal, so a failed hash with no expected signature
            // also enters this branch; otherwise the strings must match exactly.
            if (md5 == signature) {
                PluginLog.logDebug(TAG, "correct md5：$md5")
                // zip and gzip magic numbers
                val magicSet: Set<String> = setOf("504B0304", "1F8B0800")
                var isCompress = false
                try {
                    val inputStream = FileInputStream(fullPath)
                    val magicBytes = ByteArray(4)
                    inputStream.read(magicBytes, 0, magicBytes.size)
                    inputStream.close()
                    // The four header bytes become eight upper-case hex characters, so startsWith
                    // acts as equality; e.g. bytes 50 4B 03 04 give 504B0304, and a gzip file
                    // matches only when its fourth byte is 00. A file shorter than four bytes
                    // leaves the rest zero, and a read error leaves isCompress false.
                    val magicCode = magicBytes.joinToString("") {
                        String.format("%02X", it)
                    }
                    isCompress = magicSet.any { magicCode.startsWith(it) }
                } catch (e: Exception) {
                }
                if (isCompress) {
                    PluginLog.logDebug(TAG, "unzipFile：$fullPath")
                    val originalFile = File(filePath, fileName)
                    // Locking on params serializes the rename and extraction among callers that
                    // share this params object.
                    synchronized(params) {
                        // The archive is moved aside under its name plus the current millisecond
                        // count, e.g. plugin.zip followed by that number. It is then extracted
                        // into the same directory and deleted, so only the extracted entries
                        // remain.
                        val newName: String = originalFile.name + System.currentTimeMillis()
                        // 获取新文件路径
                        val newPath = File(originalFile.parent, newName)
                        // 执行重命名
                        val newFile = originalFile.renameTo(newPath)

                        // If the rename fails nothing is extracted, yet success is still reported
                        // below.
                        if(newFile) {
                            val zipFile = File(originalFile.parent, newName)
                            ZipExtractor.unzip(zipFile, File(originalFile.parent!!))
                            // 判断文件存在
                            if (zipFile.exists()) {
                                zipFile.delete()
                            } else {
                                println("文件不存在")
                            }

                        }
                    }
                    // Both branches report success the same way; the listener must be an
                    // OtherMethods.PluginDownloadCallback or the cast throws.
                    val listener: PluginCallback? = params.listener
                    if (listener != null) {
                        val callback = listener as OtherMethods.PluginDownloadCallback
                        callback.onDownloadSuccess(info)
                    }
                } else {
                    val listener: PluginCallback? = params.listener
                    if (listener != null) {
                        val callback = listener as OtherMethods.PluginDownloadCallback
                        callback.onDownloadSuccess(info)
                    }
                }
                // The plugin info is saved only after the success callback, whereas the APK
                // listener saves it before verifying.
                val store: PluginVersionStore = PluginVersionStore.instance!!
                store.savePluginInfo(params.pluginInfo)
            } else {
                // The message carries both the computed and expected values; unlike the APK
                // listener, no stored plugin version is removed here.
                val errorMsg = "error md5：$md5 ${it.signature}"
                PluginLog.logError(TAG, errorMsg)
                DownloadConfig2.getInstance().removeTask(taskId, true)
                val listener: PluginCallback? = params.listener
                if (listener != null) {
                    val callback = listener as OtherMethods.PluginDownloadCallback
                    val throwable = Throwable(errorMsg)
                    callback.owner.callbackFailOther(throwable.message)
                }
            }
        }
    }

    /**
     * Reports download stop. as a failure to the callback owner.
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
     * Only logs; success is reported from onPause.
     */
    override fun onComplete(info: DownloadInfo2?) {
        PluginLog.logDebug(TAG, "Download onProgress: " + getGson().toJson(info))
    }

    /**
     * Passes the error message, which may be null, to the callback owner as a failure.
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
        private const val TAG = "DownloadH5PluginTask"
    }
}
