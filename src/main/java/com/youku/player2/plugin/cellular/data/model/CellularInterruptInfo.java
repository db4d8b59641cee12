package com.youku.player2.plugin.cellular.data.model;

public class CellularInterruptInfo {
    private String scm;
    public String getScm() {
        return scm;
    }
    private String trackInfo;
    public String getTrackInfo() {
        return trackInfo;
    }
    private String afterBubbleText;
    public void setAfterBubbleText(String p0) {
        this.afterBubbleText = p0;
    }
    private String afterButtonText;
    public void setAfterButtonText(String p0) {
        this.afterButtonText = p0;
    }
    private String afterTopText;
    public void setAfterTopText(String p0) {
        this.afterTopText = p0;
    }
    private String beforeBubbleText;
    public void setBeforeBubbleText(String p0) {
        this.beforeBubbleText = p0;
    }
    private String beforeButtonText;
    public void setBeforeButtonText(String p0) {
        this.beforeButtonText = p0;
    }
    private String beforeTopText;
    public void setBeforeTopText(String p0) {
        this.beforeTopText = p0;
    }
    private String downloadFreeFlowJumpUrl;
    public void setDownloadFreeFlowJumpUrl(String p0) {
        this.downloadFreeFlowJumpUrl = p0;
    }
    private String downloadFreeFlowTitle;
    public void setDownloadFreeFlowTitle(String p0) {
        this.downloadFreeFlowTitle = p0;
    }
    public String getDownloadFreeFlowJumpUrl() {
        return downloadFreeFlowJumpUrl;
    }
    public String getDownloadFreeFlowTitle() {
        return downloadFreeFlowTitle;
    }
    private boolean freeFlowTryoutEnable;
    public void setFreeFlowTryoutEnable(boolean p0) {
        this.freeFlowTryoutEnable = p0;
    }
    private String middleAndAfterJumpUrl;
    public void setMiddleAndAfterJumpUrl(String p0) {
        this.middleAndAfterJumpUrl = p0;
    }
    private String middleGuideText;
    public void setMiddleGuideText(String p0) {
        this.middleGuideText = p0;
    }
    private String middleOverText;
    public void setMiddleOverText(String p0) {
        this.middleOverText = p0;
    }
    private String middleTimeText;
    public void setMiddleTimeText(String p0) {
        this.middleTimeText = p0;
    }
    private String middleTopText;
    public void setMiddleTopText(String p0) {
        this.middleTopText = p0;
    }
    public String getMiddleTopText() {
        return middleTopText;
    }
    private boolean monetBreakingPageEnable;
    public void setMonetBreakingPageEnable(boolean p0) {
        this.monetBreakingPageEnable = p0;
    }
    public boolean isMonetBreakingPageEnable() {
        return monetBreakingPageEnable;
    }
    private java.util.List orientTryoutList;
    public void setOrientTryoutList(java.util.List p0) {
        this.orientTryoutList = p0;
    }
    public java.util.List getOrientTryoutList() {
        return orientTryoutList;
    }
    private com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForInterrupt textConfigsForInterrupt;
    public void setTextConfigsForInterrupt(com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForInterrupt p0) {
        this.textConfigsForInterrupt = p0;
    }
    public com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForInterrupt getTextConfigsForInterrupt() {
        return textConfigsForInterrupt;
    }
    private com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForToast textConfigsForToast;
    public void setTextConfigsForToast(com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForToast p0) {
        this.textConfigsForToast = p0;
    }
    public com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo.TextConfigsForToast getTextConfigsForToast() {
        return textConfigsForToast;
    }
    private int trialFrequency;
    public void setTrialFrequency(int p0) {
        this.trialFrequency = p0;
    }
    private int trialTime;
    public void setTrialTime(int p0) {
        this.trialTime = p0;
    }

    public static class TextConfigsForInterrupt {
        private String downloadGuideBegin;
        public void setDownloadGuideBegin(String p0) {
            this.downloadGuideBegin = p0;
        }
        public String getDownloadGuideBegin() {
            return downloadGuideBegin;
        }
        private String downloadGuideButton;
        public void setDownloadGuideButton(String p0) {
            this.downloadGuideButton = p0;
        }
        public String getDownloadGuideButton() {
            return downloadGuideButton;
        }
        private String downloadGuideEnd;
        public void setDownloadGuideEnd(String p0) {
            this.downloadGuideEnd = p0;
        }
        private String jumpUrlWhilePlaying;
        public void setJumpUrlWhilePlaying(String p0) {
            this.jumpUrlWhilePlaying = p0;
        }
        public String getJumpUrlWhilePlaying() {
            return jumpUrlWhilePlaying;
        }
        private String normalBubbleText;
        public void setNormalBubbleText(String p0) {
            this.normalBubbleText = p0;
        }
        public String getNormalBubbleText() {
            return normalBubbleText;
        }
        private String normalButtonText;
        public void setNormalButtonText(String p0) {
            this.normalButtonText = p0;
        }
        public String getNormalButtonText() {
            return normalButtonText;
        }
        private String normalJumpUrl;
        public void setNormalJumpUrl(String p0) {
            this.normalJumpUrl = p0;
        }
        public String getNormalJumpUrl() {
            return normalJumpUrl;
        }
        private String normalScheme;
        public void setNormalScheme(String p0) {
            this.normalScheme = p0;
        }
        public String getNormalScheme() {
            return normalScheme;
        }
        private String normalTopText;
        public void setNormalTopText(String p0) {
            this.normalTopText = p0;
        }
        public String getNormalTopText() {
            return normalTopText;
        }
        private boolean normalUrlShowInHalfScreen;
        public void setNormalUrlShowInHalfScreen(boolean p0) {
            this.normalUrlShowInHalfScreen = p0;
        }
        public boolean isNormalUrlShowInHalfScreen() {
            return normalUrlShowInHalfScreen;
        }
        private String playingTipCellularText;
        public void setPlayingTipCellularText(String p0) {
            this.playingTipCellularText = p0;
        }
        public String getPlayingTipCellularText() {
            return playingTipCellularText;
        }
        private String playingTipCellularUrl;
        public void setPlayingTipCellularUrl(String p0) {
            this.playingTipCellularUrl = p0;
        }
        public String getPlayingTipCellularUrl() {
            return playingTipCellularUrl;
        }
        private String playingTipWifiText;
        public void setPlayingTipWifiText(String p0) {
            this.playingTipWifiText = p0;
        }
        public String getPlayingTipWifiText() {
            return playingTipWifiText;
        }
        private String scm;
        public void setScm(String p0) {
            this.scm = p0;
        }
        private String trackInfo;
        public void setTrackInfo(String p0) {
            this.trackInfo = p0;
        }
    }

    public static class TextConfigsForToast {
        private String downloadGuideBegin;
        public void setDownloadGuideBegin(String p0) {
            this.downloadGuideBegin = p0;
        }
        private String downloadGuideButton;
        public void setDownloadGuideButton(String p0) {
            this.downloadGuideButton = p0;
        }
        private String downloadGuideEnd;
        public void setDownloadGuideEnd(String p0) {
            this.downloadGuideEnd = p0;
        }
        private String jumpUrlWhilePlaying;
        public void setJumpUrlWhilePlaying(String p0) {
            this.jumpUrlWhilePlaying = p0;
        }
        private String normalBubbleText;
        public void setNormalBubbleText(String p0) {
            this.normalBubbleText = p0;
        }
        private String normalButtonText;
        public void setNormalButtonText(String p0) {
            this.normalButtonText = p0;
        }
        private String normalJumpUrl;
        public void setNormalJumpUrl(String p0) {
            this.normalJumpUrl = p0;
        }
        private String normalScheme;
        public void setNormalScheme(String p0) {
            this.normalScheme = p0;
        }
        private String normalTopText;
        public void setNormalTopText(String p0) {
            this.normalTopText = p0;
        }
        private boolean normalUrlShowInHalfScreen;
        public void setNormalUrlShowInHalfScreen(boolean p0) {
            this.normalUrlShowInHalfScreen = p0;
        }
        private String playingTipCellularText;
        public void setPlayingTipCellularText(String p0) {
            this.playingTipCellularText = p0;
        }
        private String playingTipCellularUrl;
        public void setPlayingTipCellularUrl(String p0) {
            this.playingTipCellularUrl = p0;
        }
        private String playingTipWifiText;
        public void setPlayingTipWifiText(String p0) {
            this.playingTipWifiText = p0;
        }
        private String scm;
        public void setScm(String p0) {
            this.scm = p0;
        }
        private int toastDisplayDuration;
        public void setToastDisplayDuration(int p0) {
            this.toastDisplayDuration = p0;
        }
        private String toastDisplayFrequencyType;
        public void setToastDisplayFrequencyType(String p0) {
            this.toastDisplayFrequencyType = p0;
        }
        public String getToastDisplayFrequencyType() {
            return toastDisplayFrequencyType;
        }
        private String trackInfo;
        public void setTrackInfo(String p0) {
            this.trackInfo = p0;
        }
    }
}
