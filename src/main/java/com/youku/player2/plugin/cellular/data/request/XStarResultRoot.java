/*
 * Turns the position-preload response into a CellularInterruptInfo in two stages. fastjson first
 * maps the body onto XStarResultRoot, whose ModelData lists carry each position's materialValue
 * and extProperty as embedded JSON strings. secondaryParseJsonString then parses those strings
 * into the private typed fields. parseHttpResultToModel reads the typed fields one section at a
 * time, each inside its own try, so a missing or malformed section leaves only its own setters
 * uncalled. Most sections use only the first list element, while the newplay-trial list is
 * converted entry by entry into OrientTryout objects.
 */
package com.youku.player2.plugin.cellular.data.request;

import android.text.TextUtils;

import app.task.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;
import com.youku.player2.plugin.cellular.data.model.OrientTryout;

import java.util.ArrayList;
import java.util.List;

public class XStarResultRoot {
    public Data data;

    /**
     * Always returns a new CellularInterruptInfo, never null. If the body cannot be parsed, root
     * stays null and every section below throws and is caught, so the object comes back with no
     * setter applied. For example, a body whose modelData holds only a "download-freeflow" entry
     * yields an object with just the download free-flow URL and title set.
     */
    public static CellularInterruptInfo parseHttpResultToModel(String dataStr) {
        CellularInterruptInfo cellularInterruptInfo = new CellularInterruptInfo();
        XStarResultRoot root = null;
        try {
            root = JSON.parseObject(dataStr, XStarResultRoot.class);
            // Must follow the main parse, because the typed materialValue and extProperty fields
            // read below are excluded from fastjson and are filled only here.
            root.secondaryParseJsonString();
        } catch (Throwable e) {
        }
        try {
            // Only the first monet-breaking entry is used. An empty or absent list, or a null
            // materialValue or extProperty, throws before setTextConfigsForInterrupt, so the info
            // gets no interrupt texts at all.
            MonetBreaking monetBreaking = root.data.modelData.monetBreakings.get(0);
            CellularInterruptInfo.TextConfigsForInterrupt textConfigsForInterrupt = new CellularInterruptInfo.TextConfigsForInterrupt();
            textConfigsForInterrupt.setScm(monetBreaking.scm);
            textConfigsForInterrupt.setTrackInfo(monetBreaking.trackInfo);
            textConfigsForInterrupt.setDownloadGuideBegin(monetBreaking.materialValue.addText);
            textConfigsForInterrupt.setDownloadGuideEnd(monetBreaking.materialValue.successText);
            textConfigsForInterrupt.setDownloadGuideButton(monetBreaking.materialValue.buttonText);
            textConfigsForInterrupt.setNormalTopText(monetBreaking.materialValue.normalTopText);
            textConfigsForInterrupt.setNormalButtonText(monetBreaking.materialValue.title);
            textConfigsForInterrupt.setNormalBubbleText(monetBreaking.materialValue.buttonBubbleText);
            textConfigsForInterrupt.setNormalJumpUrl(monetBreaking.extProperty.jumpUrl);
            textConfigsForInterrupt.setJumpUrlWhilePlaying(monetBreaking.extProperty.jumpUrlWhilePlaying);
            textConfigsForInterrupt.setPlayingTipCellularUrl(monetBreaking.extProperty.playingTipCellularUrl);
            textConfigsForInterrupt.setPlayingTipWifiText(monetBreaking.extProperty.newPlayingTipWifiText);
            textConfigsForInterrupt.setPlayingTipCellularText(monetBreaking.extProperty.newPlayingTipCellularText);
            //是否半屏
            textConfigsForInterrupt.setNormalUrlShowInHalfScreen(MonetBreaking.TRUE.equals(monetBreaking.extProperty.isHalfScreen));
            textConfigsForInterrupt.setNormalScheme(monetBreaking.extProperty.scheme);
            // The config object is attached only after every field above was read. Half-screen is
            // true only when isHalfScreen is exactly "1", so "true", "0" or null all give false.
            cellularInterruptInfo.setTextConfigsForInterrupt(textConfigsForInterrupt);
        } catch (Throwable e) {
        }
        try {
            // Reads MonetBreakingToast's own extProperty and materialValue, which hide the
            // parent's fields of the same names. These are the fields that the toast's
            // secondaryParseJsonString fills, so the two extra toast properties are available
            // here.
            MonetBreakingToast monetBreakingToast = root.data.modelData.monetBreakingToast.get(0);
            CellularInterruptInfo.TextConfigsForToast textConfigsForToast = new CellularInterruptInfo.TextConfigsForToast();
            textConfigsForToast.setScm(monetBreakingToast.scm);
            textConfigsForToast.setTrackInfo(monetBreakingToast.trackInfo);
            textConfigsForToast.setDownloadGuideBegin(monetBreakingToast.materialValue.addText);
            textConfigsForToast.setDownloadGuideEnd(monetBreakingToast.materialValue.successText);
            textConfigsForToast.setDownloadGuideButton(monetBreakingToast.materialValue.buttonText);
            textConfigsForToast.setNormalTopText(monetBreakingToast.materialValue.normalTopText);
            textConfigsForToast.setNormalButtonText(monetBreakingToast.materialValue.title);
            textConfigsForToast.setNormalBubbleText(monetBreakingToast.materialValue.buttonBubbleText);
            textConfigsForToast.setNormalJumpUrl(monetBreakingToast.extProperty.jumpUrl);
            textConfigsForToast.setJumpUrlWhilePlaying(monetBreakingToast.extProperty.jumpUrlWhilePlaying);
            textConfigsForToast.setPlayingTipCellularUrl(monetBreakingToast.extProperty.playingTipCellularUrl);
            textConfigsForToast.setPlayingTipWifiText(monetBreakingToast.extProperty.newPlayingTipWifiText);
            textConfigsForToast.setPlayingTipCellularText(monetBreakingToast.extProperty.newPlayingTipCellularText);
            //是否半屏
            textConfigsForToast.setNormalUrlShowInHalfScreen(MonetBreaking.TRUE.equals(monetBreakingToast.extProperty.isHalfScreen));
            textConfigsForToast.setNormalScheme(monetBreakingToast.extProperty.scheme);

            // The frequency type is passed through as the raw string, while the duration string
            // goes through AppUtils2.parseIntOrDefault with 6 as the default argument.
            textConfigsForToast.setToastDisplayFrequencyType(monetBreakingToast.extProperty.toast_display_frequency_type);
            textConfigsForToast.setToastDisplayDuration(AppUtils2.parseIntOrDefault(monetBreakingToast.extProperty.toast_display_duration, 6));

            cellularInterruptInfo.setTextConfigsForToast(textConfigsForToast);
        } catch (Throwable e) {
        }
        try {
            // Only the first play-trial entry is used. trialTime and trialFrequency arrive as
            // strings and go through parseIntOrDefault with 10 and 1 as the default arguments.
            PlayTrial.PlayTrialMaterialValue playTrialMaterialValue = root.data.modelData.playTrials.get(0).materialValue;
            cellularInterruptInfo.setBeforeTopText(playTrialMaterialValue.beforeTopText);
            cellularInterruptInfo.setBeforeButtonText(playTrialMaterialValue.beforeButtonText);
            cellularInterruptInfo.setBeforeBubbleText(playTrialMaterialValue.beforeBubbleText);
            cellularInterruptInfo.setMiddleTopText(playTrialMaterialValue.middleTopText);
            cellularInterruptInfo.setMiddleTimeText(playTrialMaterialValue.middleTimeText);
            cellularInterruptInfo.setMiddleGuideText(playTrialMaterialValue.middleGuideText);
            cellularInterruptInfo.setMiddleOverText(playTrialMaterialValue.middleOverText);
            cellularInterruptInfo.setAfterTopText(playTrialMaterialValue.afterTopText);
            cellularInterruptInfo.setAfterButtonText(playTrialMaterialValue.afterButtonText);
            cellularInterruptInfo.setAfterBubbleText(playTrialMaterialValue.afterBubbleText);
            cellularInterruptInfo.setMiddleAndAfterJumpUrl(playTrialMaterialValue.middleAndAfterJumpUrl);
            cellularInterruptInfo.setTrialTime(AppUtils2.parseIntOrDefault(playTrialMaterialValue.trialTime, 10));
            cellularInterruptInfo.setTrialFrequency(AppUtils2.parseIntOrDefault(playTrialMaterialValue.trialFrequency, 1));
        } catch (Throwable e) {
        }

        try {
            List<OrientTryout> orientTryouts = new ArrayList<>();
            // Every newplay-trial entry is considered, but an entry is skipped when its targetType
            // is neither "3" nor "4", or when its targetValue is empty. For example, entries typed
            // "3", "5" and "4" with non-empty values give two OrientTryout objects, of
            // SHOW_TYPE_ID and ITEM_ID.
            for (VideoTrail videoTrial : root.data.modelData.videoTrails) {
                OrientTryout orientTryout = new OrientTryout();
                OrientTryout.IdType idType = parseToEnum(videoTrial.targetType);
                if (idType == null) {
                    continue;
                }
                orientTryout.setIdType(idType);
                if (TextUtils.isEmpty(videoTrial.targetValue)) {
                    continue;
                }
                orientTryout.setIdValue(videoTrial.targetValue);
                // A null materialValue on any kept entry throws out of the loop, so
                // setOrientTryoutList is never called and the entries gathered so far are
                // discarded.
                orientTryout.setToastBegin(videoTrial.materialValue.toastText);
                orientTryout.setTips(videoTrial.materialValue.tips);
                orientTryout.setButtonPrefixText(videoTrial.materialValue.buttonText);
                orientTryout.setButtonText(videoTrial.materialValue.buttonTextBack);
                orientTryout.setButtonUrl(videoTrial.materialValue.buttonUrl);
                orientTryout.setToastEnd(videoTrial.materialValue.quitText);
                orientTryouts.add(orientTryout);
            }
            // A null videoTrails list throws at the loop and leaves the list unset; an empty list
            // sets an empty list.
            cellularInterruptInfo.setOrientTryoutList(orientTryouts);
        } catch (Throwable e) {
        }

        try {
            // Enabled only when the first entry's enable string is exactly "1". A missing list,
            // entry or materialValue throws and leaves the flag unset rather than setting it to
            // false.
            boolean enable = MonetBreakingPageEnable.TRUE.equals(root.data.modelData.monetBreakingPageEnable.get(0).materialValue.enable);
            cellularInterruptInfo.setMonetBreakingPageEnable(enable);
        } catch (Exception e) {
        }

        try {
            // Same rule as the page-enable flag, read from the first freeflow-tryout-enable entry.
            boolean enable = FreeFlowTryoutEnable.TRUE.equals(root.data.modelData.freeFlowTryoutEnable.get(0).materialValue.enable);
            cellularInterruptInfo.setFreeFlowTryoutEnable(enable);
        } catch (Exception e) {
        }

        try {
            // Both the URL and the title come from the first download-freeflow entry. A missing
            // list, entry or materialValue leaves both unset.
            String url = root.data.modelData.downloadFreeFlow.get(0).materialValue.jumpUrl;
            cellularInterruptInfo.setDownloadFreeFlowJumpUrl(url);
            cellularInterruptInfo.setDownloadFreeFlowTitle(root.data.modelData.downloadFreeFlow.get(0).materialValue.title);
        } catch (Exception e) {
        }
        return cellularInterruptInfo;
    }

    /**
     * Maps the server's target type: "3" gives SHOW_TYPE_ID and "4" gives ITEM_ID. Any other
     * value, null included, gives null, and the caller then skips that entry.
     */
    private static OrientTryout.IdType parseToEnum(String targetType) {
        if ("3".equals(targetType)) {
            return OrientTryout.IdType.SHOW_TYPE_ID;
        }
        if ("4".equals(targetType)) {
            return OrientTryout.IdType.ITEM_ID;
        }
        return null;
    }

    // materialValue、extProperty 以 JSON 字符串下发，需再解析一次
    private void secondaryParseJsonString() {
        // Each list has its own try, so a null list or a failing element stops only that list.
        // Within a list, a malformed element ends the loop, and the elements after it keep null
        // typed fields.
        try {
            for (MonetBreaking monetBreaking : data.modelData.monetBreakings) {
                monetBreaking.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            // The loop variable's static type is MonetBreakingToast, so the toast's own private
            // method runs and fills the subclass fields with the wider
            // MonetBreakingToastExtProperty. Private methods are not overridden, so the parent's
            // version never runs for these elements.
            for (MonetBreakingToast monetBreakingToast : data.modelData.monetBreakingToast) {
                monetBreakingToast.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            for (PlayTrial playTrial : data.modelData.playTrials) {
                playTrial.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            for (VideoTrail videoTrial : data.modelData.videoTrails) {
                videoTrial.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            for (MonetBreakingPageEnable monetBreakingPageEnable : data.modelData.monetBreakingPageEnable) {
                monetBreakingPageEnable.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            for (FreeFlowTryoutEnable freeFlowTryoutEnable : data.modelData.freeFlowTryoutEnable) {
                freeFlowTryoutEnable.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }
        try {
            for (DownloadFreeFlow downloadFreeFlow : data.modelData.downloadFreeFlow
                    ) {
                downloadFreeFlow.secondaryParseJsonString();
            }
        } catch (Throwable e) {

        }


    }

    public static class Data {
        public ModelData modelData;
    }

    /**
     * Each annotation maps one hyphenated response key, the same tags XStarMtopRequest asks for; a
     * response key with no field here is not read into the model.
     */
    public static class ModelData {
        @JSONField(name = "monet-breaking")
        public List<MonetBreaking> monetBreakings;

        @JSONField(name = "monet-breaking-toast")
        public List<MonetBreakingToast> monetBreakingToast;

        @JSONField(name = "play-trial")
        public List<PlayTrial> playTrials;

        @JSONField(name = "newplay-trial")
        public List<VideoTrail> videoTrails;

        @JSONField(name = "monet-breaking-page-enable")
        public List<MonetBreakingPageEnable> monetBreakingPageEnable;

        @JSONField(name = "freeflow-tryout-enable")
        public List<FreeFlowTryoutEnable> freeFlowTryoutEnable;

        @JSONField(name = "download-freeflow")
        public List<DownloadFreeFlow> downloadFreeFlow;
    }

    /**
     * TRUE is the string form of an enabled flag, compared with equals so that a null value counts
     * as false. materialValue and extProperty arrive as JSON text in the two String fields; the
     * private typed fields are excluded from fastjson and are set only by
     * secondaryParseJsonString.
     */
    public static class MonetBreaking {
        public static final String TRUE = "1";

        @JSONField(name = "scm")
        public String scm;

        @JSONField(name = "trackInfo")
        public String trackInfo;

        @JSONField(name = "materialValue")
        public String materialValueJsonString;

        @JSONField(serialize = false, deserialize = false)
        private MonetBreakingMaterialValue materialValue;

        @JSONField(name = "extProperty")
        public String extPropertyJsonString;

        @JSONField(serialize = false, deserialize = false)
        private MonetBreakingExtProperty extProperty;

        public static class MonetBreakingMaterialValue {
            public String addText;
            public String successText;
            public String buttonText;
            public String normalTopText;
            public String title;
            public String buttonBubbleText;
        }

        public static class MonetBreakingExtProperty {
            public String jumpUrl;
            public String isHalfScreen;
            public String jumpUrlWhilePlaying;
            public String playingTipCellularUrl;
            public String newPlayingTipWifiText;
            public String newPlayingTipCellularText;
            public String scheme;
        }

        /**
         * extProperty is parsed first, so if it throws, materialValue stays unparsed too.
         */
        private void secondaryParseJsonString() {
            extProperty = JSON.parseObject(extPropertyJsonString, MonetBreakingExtProperty.class);
            materialValue = JSON.parseObject(materialValueJsonString, MonetBreakingMaterialValue.class);
        }
    }

    /**
     * Inherits scm, trackInfo and both JSON-string fields, but declares its own private typed
     * fields that hide the parent's. A toast's texts must therefore be read through a
     * MonetBreakingToast-typed reference.
     */
    public static class MonetBreakingToast extends MonetBreaking {
        @JSONField(serialize = false, deserialize = false)
        private MonetBreakingToastExtProperty extProperty;

        @JSONField(serialize = false, deserialize = false)
        private MonetBreakingMaterialValue materialValue;

        /**
         * Adds the two toast-only properties to the parent's extension properties, keeping the
         * underscore names the response uses.
         */
        public static class MonetBreakingToastExtProperty extends MonetBreaking.MonetBreakingExtProperty {
            public String toast_display_frequency_type;
            public String toast_display_duration;
        }

        private void secondaryParseJsonString() {
            extProperty = JSON.parseObject(extPropertyJsonString, MonetBreakingToastExtProperty.class);
            materialValue = JSON.parseObject(materialValueJsonString, MonetBreakingMaterialValue.class);
        }
    }

    /**
     * Holds the play-trial materials. Numeric values such as trialTime arrive as strings and are
     * converted by parseHttpResultToModel.
     */
    public static class PlayTrial {
        @JSONField(name = "materialValue")
        public String materialValueJsonString;

        @JSONField(serialize = false, deserialize = false)
        private PlayTrialMaterialValue materialValue;

        public static class PlayTrialMaterialValue {
            public String beforeTopText;
            public String beforeButtonText;
            public String beforeBubbleText;
            public String middleTopText;
            public String middleTimeText;
            public String middleGuideText;
            public String middleOverText;
            public String afterTopText;
            public String afterButtonText;
            public String afterBubbleText;
            public String middleAndAfterJumpUrl;
            public String trialTime;
            public String trialFrequency;
        }

        private void secondaryParseJsonString() {
            materialValue = JSON.parseObject(materialValueJsonString, PlayTrialMaterialValue.class);
        }
    }

    /**
     * Uses the same "1" flag convention as MonetBreaking.TRUE, with the enable value nested in the
     * materialValue JSON string.
     */
    public static class MonetBreakingPageEnable {
        public static final String TRUE = "1";

        @JSONField(name = "materialValue")
        public String materialValueJsonString;

        @JSONField(serialize = false, deserialize = false)
        private MaterialValue materialValue;

        public static class MaterialValue {
            public String enable;
        }

        private void secondaryParseJsonString() {
            materialValue = JSON.parseObject(materialValueJsonString, MaterialValue.class);
        }
    }

    /**
     * Mirrors MonetBreakingPageEnable field for field, with its own TRUE constant and nested
     * MaterialValue.
     */
    public static class FreeFlowTryoutEnable {
        public static final String TRUE = "1";

        @JSONField(name = "materialValue")
        public String materialValueJsonString;

        @JSONField(serialize = false, deserialize = false)
        private MaterialValue materialValue;

        public static class MaterialValue {
            public String enable;
        }

        private void secondaryParseJsonString() {
            materialValue = JSON.parseObject(materialValueJsonString, MaterialValue.class);
        }
    }

    /**
     * Carries only a title and a jump URL inside its materialValue JSON string.
     */
    public static class DownloadFreeFlow {
        @JSONField(name = "materialValue")
        public String materialValueJsonString;

        @JSONField(serialize = false, deserialize = false)
        private MaterialValue materialValue;

        public static class MaterialValue {
            public String title;
            public String jumpUrl;
        }

        private void secondaryParseJsonString() {
            materialValue = JSON.parseObject(materialValueJsonString, MaterialValue.class);
        }
    }

    /**
     * targetType and targetValue are plain response fields, while materialValue is again embedded
     * JSON. An entry is kept only when parseToEnum accepts targetType and targetValue is
     * non-empty.
     */
    public static class VideoTrail {
        public String targetType;
        public String targetValue;
        @JSONField(name = "materialValue")
        public String materialValueJsonString;
        @JSONField(serialize = false, deserialize = false)
        private VideoTrialMaterialValue materialValue;

        /**
         * parseHttpResultToModel passes toastText to setToastBegin, buttonText to
         * setButtonPrefixText, buttonTextBack to setButtonText and quitText to setToastEnd, so the
         * two button fields map crosswise.
         */
        public static class VideoTrialMaterialValue {
            public String toastText;
            public String tips;
            public String buttonText;
            public String buttonTextBack;
            public String buttonUrl;
            public String quitText;
        }

        private void secondaryParseJsonString() {
            materialValue = JSON.parseObject(materialValueJsonString, VideoTrialMaterialValue.class);
        }
    }

}
