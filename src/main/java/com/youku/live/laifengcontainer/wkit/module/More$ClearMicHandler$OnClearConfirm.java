package com.youku.live.laifengcontainer.wkit.module;

import com.youku.laifeng.baseutil.widget.dialog.VoiceLiveCommonDialog;

/**
 * The confirmation of clearing the room's microphone info: VoiceLiveCommonDialog's sure button
 * sends the clear request for this$1.this$0.mRoomId and closes the more panel.
 */
public class More$ClearMicHandler$OnClearConfirm implements VoiceLiveCommonDialog.ConfirmListener {
    public final More$ClearMicHandler this$1;

    public More$ClearMicHandler$OnClearConfirm(More$ClearMicHandler handler) {
        this.this$1 = handler;
    }
}
