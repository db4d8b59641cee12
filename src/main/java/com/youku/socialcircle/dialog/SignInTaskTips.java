/*
 * Shows a sign-in result dialog tied to a prompt layer, a circle config and a sign-in result, all
 * set through public fields before use. initViews binds the views and sends clicks from the close
 * button, main background, root view and "more" button to onClick. Close and root-view taps
 * dismiss and report "quit". "More" runs the result's action, reports "task" and dismisses. A tap
 * on the main background does nothing, so taps inside the card do not close it. Dismissing
 * schedules removal of the layer half a second later.
 */
package com.youku.socialcircle.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.login.common.util.MainThreadHolder;
import app.dialog.BaseDialog;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import app.core.device.api.util.DeviceUtils;
import common.base.report.CommonParams;
import app.core.display.util.CornerUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.CircleConfig;
import com.youku.uikit.base.BaseBean;

public class SignInTaskTips extends BaseDialog implements View.OnClickListener {
    /**
     * When non-null, dismiss removes this layer from the queue.
     */
    public BrivoRixLayerInfo task;
    public CircleConfig circleConfig;
    public SignInResult result;

    public YKIconFontTextView closeButton;
    public YKCircleImageView userHeader;
    public YKIconFontTextView subTitle;
    public YKIconFontTextView moreButton;
    public View mainBack;

    public SignInTaskTips(Context context) {
        super(context);
        setOutsideTouchable(false);
    }

    @Override
    public void initViews() {
        closeButton = (YKIconFontTextView) findView(R.id.close);
        userHeader = (YKCircleImageView) findView(R.id.user_header);
        subTitle = (YKIconFontTextView) findView(R.id.title);
        subTitle = (YKIconFontTextView) findView(R.id.sub_title);
        moreButton = (YKIconFontTextView) findView(R.id.more);
        mainBack = findView(R.id.main_back);
        CollectionUtils.setClickListeners(this, closeButton, mainBack, rootView, moreButton);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_add_circle_tips;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Without a task, dismiss only closes the dialog.
        if (task != null) {
            // remove the prompt layer shortly after the dialog has closed
            MainThreadHolder.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // task is read when the runnable runs, so a value assigned during the 500 ms
                    // delay decides which layer is removed.
                    BrivoRixLayerInfo layer = task;
                    if (EvneLorUtils.isValidConfig(layer)) {
                        try {
                            BrivoRix.getInstance().removeLayer(layer);
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public int getAnimationStyle() {
        return R.style.YoukuSocialCircle_bottomDialog;
    }

    @Override
    public int getWidth() {
        // Pads and foldables get a fixed width of 375 passed through toPx; other devices fill the
        // screen width.
        if (DeviceUtils.isPad() || DeviceUtils.isFoldScreen()) {
            return CornerUtils.toPx(375);
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.close && v != rootView) {
            if (id == R.id.more) {
                // result must be set before "more" can be tapped, since its action is read here.
                DebugModule.reportActionClick(context, ((BaseBean) result).action, null);
                CommonParams.build(circleConfig, "signin", "task").report(0);
                dismiss();
            }
            return;
        }
        // Dismissal happens before the quit report, so a reporting failure cannot leave the dialog
        // open.
        dismiss();
        CommonParams.build(circleConfig, "signin", "quit").report(0);
    }

    public static class SignInResult extends BaseBean {
        public int code;
        public String moreTask;
    }
}
