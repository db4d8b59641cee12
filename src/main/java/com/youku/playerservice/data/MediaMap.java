package com.youku.playerservice.data;

import android.media.MediaCodecList;
import android.media.MediaCodecInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.player.sdk.stream.QualityAdapter;

/**
 * What each stream type name of the video-info (UPS) answer stands for: its quality type, codec,
 * color space, bit depth and VR mode. Starts with the common names; the pretreatment of an
 * answer (SdkVideoInfo.logPretreatmentStreams) adds or updates entries from the answer itself.
 * Quality types: 0 super (720p), 1 high, 2 standard, 3 adaptive, 4 1080p, 5 data saving,
 * 9 audio only.
 */
public class MediaMap {
    private static final Map<String, MediaFormat> formats = new ConcurrentHashMap<>();

    /**
     * Resolution (picture height) and name of each quality type, for qualities whose stream does
     * not tell its resolution.
     */
    public static final Map<Integer, QualityAdapter> qualityMap = new HashMap<>();
    /** The codec ("H264", "H265") the player asks for first; null or empty when the device decides. */
    public static volatile String preferredCodec;
    /** Extra parameters the video info request carries (the chosen "max_fps" ...); null while none was set. */
    public static volatile com.alibaba.fastjson.JSONObject extraInfo;

    private static Boolean h265Supported;
    private static Boolean uhdSupported;

    static {
        qualityMap.put(0, new QualityAdapter(720, "超清"));
        qualityMap.put(1, new QualityAdapter(540, "高清"));
        qualityMap.put(2, new QualityAdapter(360, "标清"));
        qualityMap.put(4, new QualityAdapter(1080, "蓝光"));
        qualityMap.put(5, new QualityAdapter(240, "省流"));

        add("3gphd", 5, "H264");
        add("flvhd", 2, "H264");
        add("mp4hd", 1, "H264");
        add("mp4hd2", 0, "H264");
        add("mp4hd3", 4, "H264");
        add("mp4hd2v2", 0, "H264");
        add("mp4hd3v2", 4, "H264");
        add("mp5hd", 2, "H265");
        add("mp5hd2", 1, "H265");
        add("mp5hd3", 0, "H265");
        add("mp5hd4", 4, "H265");
        add("auto", 3, "H264");
        add("audio", 9, null);
    }

    private static void add(String streamType, int qualityType, String codec) {
        MediaFormat format = new MediaFormat(streamType);
        format.qualityType = qualityType;
        format.codec = codec;
        formats.put(streamType, format);
    }

    /**
     * The format of the stream type name, null for a name not known.
     */
    public static MediaFormat get(String streamType) {
        return streamType != null ? formats.get(streamType) : null;
    }

    /**
     * The quality type of the stream type name, -1 for a name not known.
     */
    public static int getQualityType(String streamType) {
        MediaFormat format = get(streamType);
        return format != null ? format.qualityType : -1;
    }

    /**
     * The definition of the stream type name by its quality type; UNKNOWN for a name not known.
     */
    public static com.youku.playerservice.axp.item.Quality getQuality(String streamType) {
        switch (getQualityType(streamType)) {
            case 0:
                return com.youku.playerservice.axp.item.Quality.HD2;
            case 1:
                return com.youku.playerservice.axp.item.Quality.HD;
            case 2:
                return com.youku.playerservice.axp.item.Quality.SD;
            case 3:
                return com.youku.playerservice.axp.item.Quality.AUTO;
            case 4:
                return com.youku.playerservice.axp.item.Quality.HD3;
            case 5:
                return com.youku.playerservice.axp.item.Quality.HD3GP;
            case 9:
                return com.youku.playerservice.axp.item.Quality.SOUND;
            default:
                return com.youku.playerservice.axp.item.Quality.UNKNOWN;
        }
    }

    /** A known stream type with the definition it plays at. */
    public static class QualityStream {
        public final com.youku.playerservice.axp.item.Quality quality;
        public final String streamType;

        public QualityStream(com.youku.playerservice.axp.item.Quality quality, String streamType) {
            this.quality = quality;
            this.streamType = streamType;
        }
    }

    /** Every known stream type with its definition (order unspecified). */
    public static java.util.List<QualityStream> getQualityStreamList() {
        java.util.List<QualityStream> list = new java.util.ArrayList<>();
        for (String streamType : formats.keySet()) {
            list.add(new QualityStream(getQuality(streamType), streamType));
        }
        return list;
    }

    /**
     * Registers a stream type the play info describes: its definition, codec, HDR kind (kept as
     * the colour space) and bit depth. A later registration of the same stream type replaces it.
     */
    public static void register(String streamType, com.youku.playerservice.axp.item.Quality quality,
            com.youku.playerservice.axp.item.Codec codec, com.youku.playerservice.axp.item.HdrType hdrType,
            int bitDepth) {
        if (streamType == null) {
            return;
        }
        MediaFormat format = new MediaFormat(streamType);
        format.qualityType = quality != null ? quality.getCode() : -1;
        format.codec = codec != null ? codec.getValue() : null;
        format.colorSpace = hdrType != null && hdrType != com.youku.playerservice.axp.item.HdrType.NO_HDR ? hdrType.name() : null;
        format.bitDepth = bitDepth;
        put(format);
    }

    public static void put(MediaFormat format) {
        if (format != null && format.streamType != null) {
            formats.put(format.streamType, format);
        }
    }

    /**
     * True when the device has an H.265 (HEVC) decoder; looked up once.
     */
    public static boolean supportH265() {
        if (h265Supported == null) {
            boolean found = false;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if ("video/hevc".equalsIgnoreCase(type)) {
                            found = true;
                        }
                    }
                }
            } catch (Throwable e) {
                found = false;
            }
            h265Supported = found;
        }
        return h265Supported;
    }

    /**
     * True when the device has a video decoder that plays 3840x2160; looked up once.
     */
    public static boolean is4kSupported() {
        if (uhdSupported == null) {
            boolean found = false;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (info.isEncoder()) {
                        continue;
                    }
                    for (String type : info.getSupportedTypes()) {
                        if (!type.startsWith("video/")) {
                            continue;
                        }
                        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (caps != null && caps.isSizeSupported(3840, 2160)) {
                            found = true;
                        }
                    }
                }
            } catch (Throwable e) {
                found = false;
            }
            uhdSupported = found;
        }
        return uhdSupported;
    }

    /**
     * One stream type: its name, quality type and how it is encoded. preferred marks the stream
     * type to list when several share a quality type.
     */
    public static class MediaFormat {
        public final String streamType;
        public int qualityType = -1;
        public String codec;
        public String colorSpace;
        public int bitDepth = 8;
        /** 0 plain, 1 top-bottom, 2 side-by-side. */
        public int vr;
        public boolean preferred;

        public MediaFormat(String streamType) {
            this.streamType = streamType;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public void setQuality(int qualityType) {
            this.qualityType = qualityType;
        }

        public void setColorSpace(String colorSpace) {
            this.colorSpace = colorSpace;
        }

        /**
         * vr as the answer gives it: a number, anything else is plain.
         */
        public void setVr(String vr) {
            try {
                this.vr = Integer.parseInt(vr);
            } catch (NumberFormatException e) {
                this.vr = 0;
            }
        }

        @Override
        public String toString() {
            return "MediaFormat{" + streamType + ", quality=" + qualityType + ", codec=" + codec + "}";
        }
    }

    /** Same as {@link #is4kSupported()}. */
    public static boolean supports4K() {
        return is4kSupported();
    }
}
