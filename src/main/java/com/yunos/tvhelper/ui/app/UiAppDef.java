package com.yunos.tvhelper.ui.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

/** Shared definitions of the casting UI: title bar looks and rooms, device labels and picker results. */
public class UiAppDef {

    /** A view holder that only holds its item view. */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public enum TitlebarSize {
        DEFAULT, LARGE
    }

    public enum TitlebarStyle {
        DEFAULT, DARK, DARK_2
    }

    public enum TitlebarDividerStyle {
        DEFAULT, NO_DIVIDER
    }

    /** The places of the title bar that can hold an element; each has its own container view id. */
    public enum TitlebarRoomId {
        CENTER(R.id.titlebar_room_center),
        LEFT_1(R.id.titlebar_room_left_1),
        RIGHT_1(R.id.titlebar_room_right_1),
        RIGHT_2(R.id.titlebar_room_right_2);

        /** The room's container in the titlebar_view layout. */
        public final int mViewId;

        TitlebarRoomId(int viewId) {
            mViewId = viewId;
        }
    }

    /** What a page knows about a video before it is cast; pages extend it with their own fields. */
    public static class PreProjInfo {
        /** Why the device picker was shown for this cast. */
        public DevpickerScene mDevpickeScene = DevpickerScene.NONE;
        public com.youku.multiscreen.Client mDev;
        public String mTitle;
        public String mVid;
        public String mShowId;
        public String mShowTitle;
        public com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjScene mProjScene;
        public com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjMode mProjMode;
        /** The picker may cast at once to the device used last when it is found. */
        public boolean mUseLastDevIfAvailable = true;
        /** The NFC tag id of a cast started by touching a tag; null otherwise. */
        public String mNFCID;
        /** Extra params of the cast's limit check (verified, trialType, spPay). */
        public java.util.HashMap<String, String> mExtraParams;
        /** The picker's result (device and how it was picked) when the device is already known. */
        public DevpickerResult mProjDaldalioResult;
    }

    /**
     * Why the device picker is shown: an ordinary cast, changing the device of a running one, the
     * player's cast button or an NFC tag (each also from an ad).
     */
    public enum DevpickerScene {
        NONE, CHANGE_DEV, DLNA_BTN, DLNA_BTN_AD, NFC, NFC_AD
    }

    /** The outcome of the device picker page. */
    public static class DaldalioResult {
    }

    public static class DevpickerResult extends DaldalioResult {
        public final String caller;
        public final com.youku.multiscreen.Client dev;
        public final com.yunos.tvhelper.ui.api.UiApiDef.DevpickerSource source;
        /** Milliseconds the picker was shown. */
        public final long stayTicks;
        public final int maxOnlineDevCnt;
        public final int devSearchClickCnt;
        public final int installerClickCnt;
        public final int faqClickCnt;
        public final int feedbackClickCnt;

        public DevpickerResult(String caller, com.youku.multiscreen.Client dev,
                               com.yunos.tvhelper.ui.api.UiApiDef.DevpickerSource source, long stayTicks,
                               int maxOnlineDevCnt, int devSearchClickCnt, int installerClickCnt, int faqClickCnt,
                               int feedbackClickCnt) {
            this.caller = caller;
            this.dev = dev;
            this.source = source;
            this.stayTicks = stayTicks;
            this.maxOnlineDevCnt = maxOnlineDevCnt;
            this.devSearchClickCnt = devSearchClickCnt;
            this.installerClickCnt = installerClickCnt;
            this.faqClickCnt = faqClickCnt;
            this.feedbackClickCnt = feedbackClickCnt;
        }
    }

    public enum DlnaDevLabel {
        NONE, CLOUD
    }

    /** The user's answer on a permission page: go on with the request, or cancel it. */
    public enum PermissionUiOp {
        REQUEST, CANCEL
    }
}
