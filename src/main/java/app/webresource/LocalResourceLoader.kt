/*
 * Builds WebView responses from local files by reading each whole file into memory and serving it
 * with the resource type's MIME type and UTF-8 encoding. Any failure to open or read the file
 * yields null instead of a response.
 */
package app.webresource

import android.webkit.WebResourceResponse
import com.hihonor.hm.h5.container.preload.ResourceType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.jvm.JvmStatic

object LocalResourceLoader {

    /**
     * Public and reassignable, so any caller can replace the array every other user sees.
     */
    @JvmField
    var resourceTypes = arrayOf(
        ResourceType.JS,
        ResourceType.MJS,
        ResourceType.PNG,
        ResourceType.JPG,
        ResourceType.ICO,
        ResourceType.MP4,
        ResourceType.SVG,
        ResourceType.GIF,
        ResourceType.WebP,
        ResourceType.JSON,
        ResourceType.XML,
        ResourceType.MP3,
        ResourceType.WAV,
        ResourceType.AVI,
        ResourceType.MOV,
        ResourceType.PDF
    )

    @JvmStatic
    fun loadLocalResponse(
        localFilePath: String,
        resourceType: ResourceType
    ): WebResourceResponse? {
        return try {
            // 使用保证流资源关闭的 use 方法
            FileInputStream(File(localFilePath)).use { fis ->
                when (resourceType.ordinal) {
                    // these types are copied through a 1 KB buffer
                    3, 4, 9 -> {
                        ByteArrayOutputStream().use { baos ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // also stores each read count before the -1 end-of-stream check, so
                            // only the filled part of the buffer is written.
                            while (fis.read(buffer).also { bytesRead = it } != -1) {
                                baos.write(buffer, 0, bytesRead)
                            }
                            // The response wraps a copied byte array, so closing baos and fis
                            // afterwards does not affect it.
                            WebResourceResponse(
                                resourceType.mimeType,
                                "UTF-8",
                                ByteArrayInputStream(baos.toByteArray())
                            )
                        }
                    }

                    else -> {
                        // readBytes loads the whole file at once, so both branches hand WebView
                        // the same complete bytes.
                        WebResourceResponse(
                            resourceType.mimeType,
                            "UTF-8",
                            ByteArrayInputStream(fis.readBytes())
                        )
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            // A missing or unopenable path lands here; both handlers print the trace and return
            // null.
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
