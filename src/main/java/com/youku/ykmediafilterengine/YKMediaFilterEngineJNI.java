/*
 * Loads the engine's native libraries once per process and exposes native functions that work on
 * opaque long handles for pipelines, plugins and audio resamplers, plus an EGL setup call and a
 * log switch. Each handle comes from its create or init function and is passed back to the others,
 * so a create call must come before use, and destroy or close ends a handle. An instance also
 * holds four listeners. Its private callback methods have no Java caller in this class; each one
 * forwards to its listener, mapping integer codes to enum values, and does nothing when that
 * listener is null.
 */
package com.youku.ykmediafilterengine;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediafilterengine.listener.YKMFEEngineListener;
import com.youku.ykmediafilterengine.listener.YKMFEPluginListener;
import com.youku.ykmediafilterengine.listener.YKMFEStickerListener;
import com.youku.ykmediafilterengine.listener.YKMFEVideoEncodeListener;

import java.nio.ByteBuffer;

public class YKMediaFilterEngineJNI {
    /**
     * Set only after all four loads succeed, so a failed attempt leaves it false and the next call
     * tries again.
     */
    private static boolean mLibraryLoaded = false;

    /**
     * Static synchronized, so concurrent callers take turns on the class lock and only one runs
     * the loads at a time. It returns true at once after any earlier success.
     */
    public static synchronized boolean loadEngineLibrary() {
        if (mLibraryLoaded)
            return true;
        try {
            // Libraries load in this fixed order, and a failure skips the rest. The JVM ignores a
            // repeat load of a library already loaded by the same class loader, so a retry after a
            // partial failure is harmless.
            System.loadLibrary("ApisXEngine");
            System.loadLibrary("AliCVKit");
            System.loadLibrary("Face3D");
            System.loadLibrary("YKMediaFilterEngine");
            mLibraryLoaded = true;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private YKMFEPluginListener mPluginListener;
    private YKMFEVideoEncodeListener mVideoEncodeListener;
    private YKMFEStickerListener mStickerListener;
    private YKMFEEngineListener mApisListener;

    public static native void nativeInitEGL(long eglDisplay, long eglContext);
    public static native void nativeEnableEngineLog(boolean enable);
    //pipeline
    public native long nativeCreatePipeline();
    /**
     * nativeCreatePipeline above is the only instance native method, so native code receives this
     * object there. Every pipeline call from here on is static and takes the handle it returned.
     */
    public static native long nativeGetEGLContext(long pipeline);
    public static native void nativeAttachToCurrentGLThread(long pipeline);
    public static native void nativeDetachFromCurrentGLThread(long pipeline);
    public static native void nativeStartPipeline(long pipeline);
    public static native void nativePausePipeline(long pipeline);
    public static native void nativeResumePipeline(long pipeline);
    public static native void nativeResetPipeline(long pipeline);
    public static native void nativeStopPipeline(long pipeline);
    public static native void nativeDestroyPipeline(long pipeline);
    public static native int nativeGetTextureId(long pipeline);
    public static native void nativeRemoveAllFilters(long pipeline);
    public static native void nativeRemoveFilter(long pipeline, long plugin);
    public static native void nativeRemoveFilterByName(long pipeline, String pluginName);
    public static native void nativeInsertFilter(long pipeline, long plugin, long java_found, long position);
    public static native void nativeReplaceFilter(long pipeline, long oldPlugin, long newPlugin);

    //plugin
    public static native String nativeGetPluginName(long plugin);
    /**
     * Returns a plugin handle for the given name, paired with nativeDestroyPlugin below.
     */
    public static native long nativeCreatePlugin(String pluginName);
    public static native void nativeDestroyPlugin(long plugin);
    /**
     * Arguments travel as an Object array, so primitive values reach native code boxed.
     */
    public static native boolean nativeCallInternalMethod(long plugin, String method, Object[] args);
    public static native boolean nativeHasPlugin(long pipeline, long plugin);
    public static native boolean nativeLinkPlugin(long pipeline, long from, long to);
    public static native boolean nativeHasPluginProperty(long plugin, String key);
    public static native void nativeEnablePluginCallback(long plugin, String key);
    /**
     * Setters report success as a boolean; nativeHasPluginProperty can test a key first.
     */
    public static native boolean nativeSetPluginIntProperty(long plugin, String key, int value);
    public static native int nativeGetPluginIntProperty(long plugin, String key);
    /**
     * Java has no unsigned int, so the unsigned variants carry the 32 bits in a signed int. A
     * value above 2147483647 appears negative on the Java side.
     */
    public static native boolean nativeSetPluginUnsignedIntProperty(long plugin, String key, int value);
    public static native int nativeGetPluginUnsignedIntProperty(long plugin, String key);
    public static native boolean nativeSetPluginFloatProperty(long plugin, String key, float value);
    public static native float nativeGetPluginFloatProperty(long plugin, String key);
    public static native boolean nativeSetPluginStringProperty(long plugin, String key, String value);
    public static native String nativeGetPluginStringProperty(long plugin, String key);
    public static native boolean nativeSetPluginPointerProperty(long plugin, String key, long value);
    public static native long nativeGetPluginPointerProperty(long plugin, String key);

    //audio resampler
    public static native long nativeInitAudioResampler(int src_sample_rate, int dst_sample_rate, int src_channels, int dst_channels);
    /**
     * Closes a handle returned by nativeInitAudioResampler, which was built from the source and
     * destination sample rates and channel counts.
     */
    public static native void nativeCloseAudioResampler(long resampler);
    /**
     * Samples are 16-bit values held in short arrays; inCount tells native code how much of inData
     * to use.
     */
    public static native int nativeResampleAudio(long resampler, short[] inData, short[] outData, int inCount);

    //callback
    private void onVideoFormatChange(MediaFormat mediaFormat, long pts, long processTimeNS) {
        // Each callback reads its listener field into a local once. A concurrent reset or setter
        // between the null check and the call therefore cannot cause a NullPointerException.
        YKMFEVideoEncodeListener listener = mVideoEncodeListener;
        if (listener == null) {
            return;
        }
        // Arguments are reordered for the listener: pts comes first, then the format and the
        // processing time.
        listener.onVideoFormatChange(pts, mediaFormat, processTimeNS);
    }

    private void onVideoEncode(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, long pts, long flags, long processTimeNS) {
        YKMFEVideoEncodeListener listener = mVideoEncodeListener;
        if (listener == null) {
            return;
        }
        // Same reordering here: pts first, then the buffer, buffer info, flags and processing
        // time.
        listener.onVideoEncode(pts, data, bufferInfo, flags, processTimeNS);
    }

    private void onApisEngineCallback(int messageType, int info) {
        YKMFEEngineListener listener = mApisListener;
        if (listener == null) {
            return;
        }
        // Only message type 1 is forwarded, as the engine init state with info passed through;
        // every other type is dropped.
        if (messageType == 1) {
            listener.onEngineInfo(YKMFEEngineListener.INFO_TYPE.INFO_ENGINE_INIT_STATE, info);
        }
    }

    private void onStickerDidPlay(String name, int effectType) {
        YKMFEStickerListener stickerListener = this.mStickerListener;
        if (stickerListener == null) {
            return;
        }
        // effectType 1 maps to FACE_AND_GIFT and 2 to HAND_GESTURE; any other value, e.g. 0 or 3,
        // becomes NONE. The next two sticker callbacks use the same mapping.
        switch (effectType) {
            case 1:
                stickerListener.onStickerDidPlay(name, Typedefs.StickerType.STICKER_TYPE_FACE_AND_GIFT);
                break;
            case 2:
                stickerListener.onStickerDidPlay(name, Typedefs.StickerType.STICKER_TYPE_HAND_GESTURE);
                break;
            default:
                stickerListener.onStickerDidPlay(name, Typedefs.StickerType.STICKER_TYPE_NONE);
        }
    }

    private void onStickerWillPlay(String name, int effectType) {
        YKMFEStickerListener stickerListener = this.mStickerListener;
        if (stickerListener == null) {
            return;
        }
        switch (effectType) {
            case 1:
                stickerListener.onStickerWillPlay(name, Typedefs.StickerType.STICKER_TYPE_FACE_AND_GIFT);
                break;
            case 2:
                stickerListener.onStickerWillPlay(name, Typedefs.StickerType.STICKER_TYPE_HAND_GESTURE);
                break;
            default:
                stickerListener.onStickerWillPlay(name, Typedefs.StickerType.STICKER_TYPE_NONE);
        }
    }

    private void onStickerPlayError(String name, int errno, int effectType) {
        YKMFEStickerListener stickerListener = this.mStickerListener;
        if (stickerListener == null) {
            return;
        }
        switch (effectType) {
            case 1:
                stickerListener.onStickerPlayError(name, errno, Typedefs.StickerType.STICKER_TYPE_FACE_AND_GIFT);
                break;
            case 2:
                stickerListener.onStickerPlayError(name, errno, Typedefs.StickerType.STICKER_TYPE_HAND_GESTURE);
                break;
            default:
                stickerListener.onStickerPlayError(name, errno, Typedefs.StickerType.STICKER_TYPE_NONE);
        }
    }

    private void onWillProcess(byte[] data, long timestampMs, int pid, long processTimeNS) {
        YKMFEPluginListener listener = mPluginListener;
        if (listener == null) {
            return;
        }
        // Plugin callbacks keep the argument order they receive.
        listener.onWillProcess(data, timestampMs, pid, processTimeNS);
    }

    private void onDidProcess(byte[] data, long timestampMs, int pid, long processTimeNS) {
        YKMFEPluginListener listener = mPluginListener;
        if (listener == null) {
            return;
        }
        listener.onDidProcess(data, timestampMs, pid, processTimeNS);
    }

    private void onRawDataProcess(byte[] outData, long inputData, int length, int pid, long processTimeNS) {
        YKMFEPluginListener listener = mPluginListener;
        if (listener == null) {
            return;
        }
        // inputData arrives as a long rather than an array, while outData is a byte array; both
        // pass through unchanged with length.
        listener.onRawDataProcess(outData, inputData, length, pid, processTimeNS);
    }

    /**
     * Afterwards every callback returns at its null check, so events are ignored until listeners
     * are set again.
     */
    public void resetListeners() {
        mPluginListener = null;
        mVideoEncodeListener = null;
        mStickerListener = null;
        mApisListener = null;
    }

    /**
     * Each setter just replaces its field, and passing null switches off that group of callbacks.
     */
    public void setPluginListener(YKMFEPluginListener listener) {
        mPluginListener = listener;
    }

    public void setVideoEncodeListener(YKMFEVideoEncodeListener listener) {
        mVideoEncodeListener = listener;
    }

    public void setStickerListener(YKMFEStickerListener stickerListener) {
        this.mStickerListener = stickerListener;
    }

    public void setApisEngineListener(YKMFEEngineListener apisListener) {
        this.mApisListener = apisListener;
    }
}
