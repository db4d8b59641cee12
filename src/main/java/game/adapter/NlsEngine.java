/*
 * Contract for a frame processor with filters, face beauty and stickers. A caller creates a frame
 * with createFrame2, fills it through the FrameData setters, and passes it to processFrame2. The
 * returned FrameResult reports success, a texture id and text. init comes before use and release
 * after it.
 */
package game.adapter;

public interface NlsEngine {
    void init();

    void enableFilter2(String filterName);

    void enableFaceBeauty2(String faceId);

    void setFilter2(String filterName);

    void disableFilter2();

    void setSticker2(String stickerFileOrID);

    FilterInfo[] getFilterList2();

    void disableFaceBeauty2();

    FrameResult processFrame2(FrameData frameData);

    void disableSticker2();

    void release();

    /**
     * Write-only frame description; it exposes no getters, so only the processor that created it
     * can read the values.
     */
    public static interface FrameData {
        void setWidth(int width);

        void setMirrored(boolean mirrored);

        void setRotation(int rotation);

        void setPixels(byte[] pixels);

        void setFormat(int format);

        void setStride(int stride);

        void setTimestamp(int timestamp);

        void setFlags(int flags);
    }

    interface FrameResult {
        boolean isSuccess();
        int getTextureId();
        String getResultText();
    }

    interface FilterInfo {
    }

    FrameData createFrame2();
}
