/*
 * Loads the encrypted-header bytes from the native downloader once, when the class initializes,
 * into the shared headerInfo with a matching length. In debug builds a failed native call falls
 * back to an empty buffer; in other builds the failure is rethrown, so the class fails to
 * initialize.
 */
package app.player.proxy;

import com.youku.flash.downloader.jni.FlashDownloaderJni;
import com.youku.uplayer.EncryptHeaderInfo;

import app.core.debug.api.config.DebugConfig;

public class EncryptHeaderLoader {

    public final static EncryptHeaderInfo headerInfo = new EncryptHeaderInfo();

    static {
        byte[] header_buf;
        try {
            header_buf = FlashDownloaderJni.getEncryptHeaderBytes();
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                header_buf = new byte[0];
            } else {
                throw t;
            }
        }
        headerInfo.header_buf = header_buf;
        headerInfo.header_len = header_buf.length;
    }

}
