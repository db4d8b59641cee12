package com.youku.live.laifengcontainer.wkit.plugin;

import com.youku.laifeng.baseutil.widget.dialog.VoiceLiveCommonDialog;

/**
 * The countdown of the kicked-out dialog: when it ends (or its button is pressed) the dialog
 * calls BaseLaifengPlugin.finishActivity(this$0), and the room is left.
 */
public class BaseLaifengPlugin$LeaveCountDown implements VoiceLiveCommonDialog.CountDownListener {
    public final BaseLaifengPlugin this$0;

    public BaseLaifengPlugin$LeaveCountDown(BaseLaifengPlugin plugin) {
        this.this$0 = plugin;
    }
}
