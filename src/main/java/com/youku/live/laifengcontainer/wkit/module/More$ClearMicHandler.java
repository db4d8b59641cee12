package com.youku.live.laifengcontainer.wkit.module;

import android.content.Context;
import android.content.DialogInterface;

import com.youku.laifeng.baseutil.widget.dialog.VoiceLiveCommonDialog;

/**
 * The "clear microphone info" item of the more panel: asks the user to confirm first.
 */
public class More$ClearMicHandler implements DialogInterface.OnClickListener {
    public final More this$0;

    public More$ClearMicHandler(More more) {
        this.this$0 = more;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Context context = this$0.getContext();
        if (context == null) {
            return;
        }
        new VoiceLiveCommonDialog(context, "确定清空麦位信息吗？", "确定", "取消",
                new More$ClearMicHandler$OnClearConfirm(this)).show();
    }
}
