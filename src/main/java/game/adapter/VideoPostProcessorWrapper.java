/*
 * Provides a frame processor whose implementation comes from a replaceable static factory, with a
 * stub used by default. The wrapper creates its processor once in the constructor and forwards
 * every NlsEngine call to it. The default factory logs an error and returns
 * VideoPostProcessorImpl, which logs a warning per call and returns empty results. FrameDataImpl
 * accepts and discards frame settings. A real factory must be assigned before construction for
 * wrappers to get real processing.
 */
package game.adapter;

import android.content.Context;

public class VideoPostProcessorWrapper implements NlsEngine {
    public interface VideoPostProcessorFactory {
        NlsEngine createProcessor(Context context);
    }

    /**
     * Each call returns a new stub instance, so separate wrappers never share processor state.
     */
    public static VideoPostProcessorFactory factory = new VideoPostProcessorFactory() {
        @Override
        public NlsEngine createProcessor(Context context) {
            GameLog.error("GE>>>VideoPostP", "create() - no implementation");
            return new VideoPostProcessorImpl();
        }
    };

    /**
     * Every setter discards its value, so a frame built here carries no width, pixels, format or
     * timestamp.
     */
    public static class FrameDataImpl implements FrameData {
        @Override
        public void setWidth(int width) {
        }

        @Override
        public void setMirrored(boolean mirrored) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void setPixels(byte[] pixels) {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setStride(int stride) {
        }

        @Override
        public void setTimestamp(int timestamp) {
        }

        @Override
        public void setFlags(int flags) {
        }
    }

    public static class VideoPostProcessorImpl implements NlsEngine {
        @Override
        public void init() {
            GameLog.warn("GE>>>VideoPostP", "init() - no implementation");
        }

        @Override
        public void enableFilter2(String filterName) {
            GameLog.warn("GE>>>VideoPostP", "enableFilter() - no implementation");
        }

        @Override
        public void enableFaceBeauty2(String faceId) {
            GameLog.warn("GE>>>VideoPostP", "enableFaceBeauty() - no implementation");
        }

        @Override
        public void setFilter2(String filterName) {
            GameLog.warn("GE>>>VideoPostP", "setFilter() - no implementation");
        }

        @Override
        public void disableFilter2() {
            GameLog.warn("GE>>>VideoPostP", "disableFilter() - no implementation");
        }

        @Override
        public void setSticker2(String stickerFileOrID) {
            GameLog.warn("GE>>>VideoPostP", "setSticker() - no implementation");
        }

        @Override
        public FilterInfo[] getFilterList2() {
            GameLog.warn("GE>>>VideoPostP", "getFilterList() - no implementation");
            // An empty array rather than null, so callers can iterate without a null check.
            return new FilterInfo[0];
        }

        @Override
        public void disableFaceBeauty2() {
            GameLog.warn("GE>>>VideoPostP", "disableFaceBeauty() - no implementation");
        }

        @Override
        public void disableSticker2() {
            GameLog.warn("GE>>>VideoPostP", "disableSticker() - no implementation");
        }

        @Override
        public FrameResult processFrame2(FrameData frameData) {
            GameLog.warn("GE>>>VideoPostP", "processFrame() - no implementation");
            return new FrameResult() {
                @Override
                public boolean isSuccess() {
                    return false;
                }

                @Override
                public int getTextureId() {
                    return 0;
                }

                @Override
                public String getResultText() {
                    return null;
                }
            };
        }

        @Override
        public void release() {
            GameLog.warn("GE>>>VideoPostP", "release() - no implementation");
        }

        @Override
        public FrameData createFrame2() {
            // The frame returned here keeps no data, so passing it to processFrame2 gives the same
            // failed result.
            GameLog.warn("GE>>>VideoPostP", "createFrame() - no implementation");
            return new FrameDataImpl();
        }
    }

    /**
     * Set once from the factory in the constructor; public, so it can be replaced afterwards.
     */
    public NlsEngine processor;

    public VideoPostProcessorWrapper(Context context) {
        processor = factory.createProcessor(context);
    }

    public void enableFilter2(String filterName) {
        processor.enableFilter2(filterName);
    }

    public void enableFaceBeauty2(String faceId) {
        processor.enableFaceBeauty2(faceId);
    }

    public void setFilter2(String filterName) {
        processor.setFilter2(filterName);
    }

    public void disableFilter2() {
        processor.disableFilter2();
    }

    public void setSticker2(String stickerFileOrID) {
        processor.setSticker2(stickerFileOrID);
    }

    @Override
    public FilterInfo[] getFilterList2() {
        return processor.getFilterList2();
    }

    public void disableFaceBeauty2() {
        processor.disableFaceBeauty2();
    }

    public void disableSticker2() {
        processor.disableSticker2();
    }

    public FrameResult processFrame2(FrameData frameData) {
        return processor.processFrame2(frameData);
    }

    /**
     * Like every method here, simply forwards; the order of init, processing and release is left
     * to the caller.
     */
    public void init() {
        processor.init();
    }

    public void release() {
        processor.release();
    }

    public FrameData createFrame2() {
        return processor.createFrame2();
    }
}
