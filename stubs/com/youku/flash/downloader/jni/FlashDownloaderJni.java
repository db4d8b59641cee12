// Stand-in for the flash downloader's native library (outside engine): the header it writes in
// front of encrypted cache files. Without the engine nothing is encrypted, so the header is empty.
package com.youku.flash.downloader.jni;

public class FlashDownloaderJni {

    /** The bytes of the encryption header; empty, as no file is encrypted without the engine. */
    public static byte[] getEncryptHeaderBytes() {
        return new byte[0];
    }
}
