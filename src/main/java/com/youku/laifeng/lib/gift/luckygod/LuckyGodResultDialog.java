/*
 * Shows a centred, title-less result dialog for a lucky-god reward. It holds a title with the
 * refunded coin amount or a fixed text, an optional two-column list of user names, and a
 * background image, with sizes and margins chosen from the amount and the list length. The caller
 * must set bean, and optionally expanded, before the dialog is created, because onCreate reads
 * them once to fill the layout. Tapping the close icon or the root layout dismisses it, as do a
 * login-state event or an avatar-edit event whose payload fails the check.
 */
package com.youku.laifeng.lib.gift.luckygod;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.core.base.account.info.check.PayloadChecker;
import app.login.core.base.events.room.AvatarEditCallback;
import app.login.core.base.events.user.LoginStateEvent;
import app.login.core.base.util.HttpUtils;
import app.live.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class LuckyGodResultDialog extends Dialog {
    public Context context;
    public LuckyGodBean bean;
    public boolean showCoins;
    /**
     * When true, a list of more than four users leaves the dialog and list heights unchanged and
     * keeps the default background instead of switching to the taller variant.
     */
    public boolean expanded = false;

    public LuckyGodResultDialog(Context context, boolean showCoins) {
        super(context, R.style.LuckyGodResultDialogStyle);
        this.context = context;
        this.showCoins = showCoins;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.lf_luckygod_dialog_result);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        //set content
        findViewById(R.id.ivClose).setOnClickListener(dismissListener);
        findViewById(R.id.rootLayout).setOnClickListener(dismissListener);
        TextView titleTv = findViewById(R.id.titleTv);
        TextView descTv = findViewById(R.id.descTv);
        FrameLayout dialogView = findViewById(R.id.dialogView);
        FrameLayout fl_list = findViewById(R.id.fl_list);
        TUrlImageView bgImageView = findViewById(R.id.bgImgIv);
        RecyclerView recyclerView = findViewById(R.id.rv_shot_list);

        String bgImgUrl = "https://gw.alicdn.com/tfs/TB1sNdIdG67gK0jSZFHXXa9jVXa-582-674.png";
        // With no bean, nothing is filled in and the background is never loaded, so the layout
        // keeps its defaults.
        if (bean != null) {
            ViewGroup.MarginLayoutParams fl_listParams = (ViewGroup.MarginLayoutParams) fl_list.getLayoutParams();
            if (showCoins) {
                String coinStr = "返还您";
                // Amounts above 10000 are shown in units of ten thousand, cut down by integer
                // division: 25000 gives 2, while 10000 itself is printed in full.
                if (bean.coins > 10000) {
                    coinStr += ((bean.coins / 10000) + "万星币");
                } else {
                    coinStr += (bean.coins + "星币");
                }
                titleTv.setText(coinStr);
                descTv.setText(R.string.lf_reward_list_10000);
                descTv.setVisibility(View.VISIBLE);
                fl_listParams.bottomMargin = HttpUtils.dpToPx(45.0F);
                // A zero refund falls back to the no-coin layout and clears showCoins, so the list
                // height and the adapter's spacing below also take their non-coin values.
                if (bean.coins == 0) {
                    titleTv.setText(R.string.lf_reward_list_10000);
                    descTv.setVisibility(View.GONE);
                    fl_listParams.bottomMargin = HttpUtils.dpToPx(49.0F);
                    showCoins = false;
                }
            } else {
                titleTv.setText(R.string.lf_reward_list_10000);
                descTv.setVisibility(View.GONE);
                fl_listParams.bottomMargin = HttpUtils.dpToPx(49.0F);
            }
            RelativeLayout.LayoutParams titleTvParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();

            if (bean.userList != null && bean.userList.size() > 0) {
                titleTvParams.bottomMargin = HttpUtils.dpToPx(12.0F);
                titleTv.setLayoutParams(titleTvParams);
                fl_list.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params0 = dialogView.getLayoutParams();
                params0.width = HttpUtils.dpToPx(291.0F);
                // Up to four names fit in two rows at 337dp. Five or more get 371dp, a taller list
                // box and a second background, unless expanded is set, in which case neither
                // height is changed.
                if (bean.userList.size() <= 4) {
                    params0.height = HttpUtils.dpToPx(337.0F);
                    fl_listParams.height = HttpUtils.dpToPx(showCoins ? 72.0F : 89.0F);
                } else if (bean.userList.size() > 4 && !expanded) {
                    bgImgUrl = "https://gw.alicdn.com/tfs/TB13bETduL2gK0jSZPhXXahvXXa-582-742.png";
                    params0.height = HttpUtils.dpToPx(371.0F);
                    fl_listParams.height = HttpUtils.dpToPx(showCoins ? 111.0F : 128.0F);
                }

                dialogView.setLayoutParams(params0);
                fl_list.setLayoutParams(fl_listParams);
                // Two columns, matching the adapter, which pads cells by column and leaves the
                // last row without a bottom gap.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.setAdapter(new LuckyGodShotListAdapter(context, bean.userList, showCoins));
            } else {
                // With no winners the list is hidden and the description switches to the
                // nobody-rewarded string; it stays visible only if the coin branch above made it
                // so.
                titleTvParams.bottomMargin = HttpUtils.dpToPx(22.0F);
                titleTv.setLayoutParams(titleTvParams);
                fl_list.setVisibility(View.GONE);
                descTv.setText(R.string.lf_nobody_reward);
            }
            LiveUtils.setImageWithOptions(bgImageView, bgImgUrl, null);
        }
    }

    public void onEventMainThread(LoginStateEvent isLogin) {
        dismiss();
    }

    public void onEventMainThread(AvatarEditCallback event) {
        if (!new PayloadChecker(event.payload).isValid()) {
            dismiss();
        }
    }

    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public void show() {
        // The window is made non-focusable before super.show() and focus is restored afterwards.
        // This way the immersive, full-screen flags are in place on the decor view before the
        // dialog can take input, so showing it does not bring the system bars back.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();//在show方法后添加代码即可
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
