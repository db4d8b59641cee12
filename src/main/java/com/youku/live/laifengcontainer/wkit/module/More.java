package com.youku.live.laifengcontainer.wkit.module;

import android.app.AlertDialog;
import android.content.Context;

import app.core.base.widget.popup.PopupDialogWrapper;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * The Laifeng room's "more" panel module ("dg-more-panel", registered by ILaifengManagerImp): the
 * page opens the panel for its room; its item clears the room's microphone info after the user
 * confirms (More$ClearMicHandler, VoiceLiveCommonDialog).
 */
public class More extends WXModule {
    public String mRoomId;
    /** The open panel (a PopupDialogWrapper), or null. */
    public Object mDialog;

    public Context getContext() {
        return mWXSDKInstance != null ? mWXSDKInstance.context : null;
    }

    @JSMethod(uiThread = true)
    public void open(String roomId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        this.mRoomId = roomId;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"清空麦位信息"}, new More$ClearMicHandler(this))
                .create();
        PopupDialogWrapper wrapper = new PopupDialogWrapper(dialog);
        this.mDialog = wrapper;
        wrapper.show();
    }

    @JSMethod(uiThread = true)
    public void close() {
        if (mDialog != null) {
            ((PopupDialogWrapper) mDialog).dialog.dismiss();
            mDialog = null;
        }
    }
}
