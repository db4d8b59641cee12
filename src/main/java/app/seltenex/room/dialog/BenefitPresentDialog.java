/*
 * Shows a dialog offering a benefit present from the current user to another user. The content
 * comes from a GetBenefitPresentBean put in presentBean before the dialog is created. onAttach
 * keeps the activity, and onCreateDialog uses it to inflate the layout, place the window and fill
 * in avatars, nicknames, titles and up to three description lines. The close button dismisses
 * through DismissBenefitDialogListener, and the present button hands control to
 * PresentClickListener, which reads confirmCallback and alreadyGiven from this fragment. show
 * dismisses any earlier showing first and reports an exposure event only while the present is not
 * yet given, and a configuration change just dismisses the dialog.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.room.bean.GetBenefitPresentBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.core.room.ui.stats.StatsReporter;
import app.seltenex.util.SelteNexUtils;

public class BenefitPresentDialog extends DialogFragment {
    public View contentView;
    public Activity activity;
    public Dialog dialog;
    /**
     * PresentClickListener casts this to
     * UserCardDialog.BenefitPresentCallback.PresentSelectHandler, so anything set here must be
     * that type; when it is null, a tap on the present button only closes this dialog.
     */
    public UserCardDialog.PresentSelectListener confirmCallback;
    /**
     * Must be set before onCreateDialog runs; when it is null the layout is shown bare, with no
     * text, images or button handlers.
     */
    public GetBenefitPresentBean presentBean;
    /**
     * When true the button reads "我知道了" instead of "立即赠送", and both the exposure report in show
     * and the click report in PresentClickListener are skipped.
     */
    public boolean alreadyGiven = false;
    public View dialogRootView;

    /**
     * The stored activity is what onCreateDialog and addDescText build their views with, and the
     * fragment lifecycle attaches before it creates the dialog.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = View.inflate(activity, R.layout.look_bottom_benefit_dialog, null);
        dialogRootView = contentView.findViewById(R.id.dialog_root_view);
        dialog = new Dialog(activity, R.style.DetailBaseDialogFullscreen);
        // dialog的风格
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // dialog的位置
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // In full-screen playback the dialog is centred; otherwise it sits at the bottom of the
        // screen.
        if (RoomInfoManager.getInstance().isCurrentFullScreen()) {
            wlp.gravity = Gravity.CENTER;
        } else {
            wlp.gravity = Gravity.BOTTOM;
        }
        // dialog的宽高
        if (!SelteNexUtils.adjustLayoutForTablet(getActivity(), dialogRootView, wlp)) {
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dialog的背景
        wlp.dimAmount = 0.6f;
        wlp.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(wlp);
        // 点击外边关闭
        dialog.getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        if (dialogRootView != null) {
            if (presentBean != null) {
                TextView blackCloseButton = (TextView) dialogRootView.findViewById(
                        R.id.close_btn);
                blackCloseButton.setOnClickListener(new DismissBenefitDialogListener(this));

                LinearLayout h5PageView = (LinearLayout) dialogRootView.findViewById(
                        R.id.plays_text_container);
                // The three optional lines are appended in order and an empty or null text adds
                // nothing, so a bean with only firstDescText yields a single line.
                addDescText(h5PageView, presentBean.firstDescText);
                addDescText(h5PageView, presentBean.secondDescText);
                addDescText(h5PageView, presentBean.thirdDescText);
                ((LinearLayout.LayoutParams)h5PageView.getLayoutParams()).leftMargin = SelteNexUtils.dpToPx(
                        activity, 15.0f);

                ((TextView)dialogRootView.findViewById(R.id.top_present_title)).setText(
                        presentBean.topPresentText);
                ((TextView)dialogRootView.findViewById(R.id.middle_present_title)).setText(
                        presentBean.middlePresentText);

                ((TUrlImageView)dialogRootView.findViewById(R.id.center_bg)).setImageUrl(
                        "https://material.example/prod/upload/df251aed984f4b18bc5550e887ca08fa.webp.png");
                ((TUrlImageView)dialogRootView.findViewById(R.id.left_guide_img)).setImageUrl(
                        "https://material.example/prod/upload/d64165c63ef84b54b2e9bc057b7b64bd.webp.png");
                ((TUrlImageView)dialogRootView.findViewById(R.id.right_guide_img)).setImageUrl(
                        "https://material.example/prod/upload/167d1059628649eab95ab4001c064060.webp.png");
                ((TUrlImageView)dialogRootView.findViewById(R.id.center_img)).setImageUrl(
                        "https://material.example/prod/upload/8edc835bfea1473db7ac36e9bd60c426.webp.png");
                // The left avatar and nickname come from selfProfile and the right ones from
                // targetProfile; both are dereferenced with no null check, so the bean must carry
                // both profiles.
                TUrlImageView leftAvatar = (TUrlImageView) dialogRootView.findViewById(R.id.left_avatar);
                TUrlImageView rightAvatar = (TUrlImageView) dialogRootView.findViewById(R.id.right_avatar);
                leftAvatar.setImageUrl(presentBean.selfProfile.profilePicture);
                rightAvatar.setImageUrl(presentBean.targetProfile.profilePicture);
                ((TextView)dialogRootView.findViewById(R.id.left_user_nick_name)).setText(
                        presentBean.selfProfile.nickName);
                ((TextView)dialogRootView.findViewById(R.id.right_user_nick_name)).setText(
                        presentBean.targetProfile.nickName);

                TextView presentButton = (TextView) dialogRootView.findViewById(R.id.present_btn);
                // alreadyGiven is read only here at creation, so it has to be set before show for
                // the label to match.
                presentButton.setText(alreadyGiven ? "我知道了" : "立即赠送");

                presentButton.setOnClickListener(new PresentClickListener(this));
            }
        }
        return dialog;
    }

    /**
     * Appends one 10dp label in #69ffffff, which is white with 0x69 alpha, to the container; an
     * empty text or a null container adds nothing.
     */
    public final void addDescText(LinearLayout h5PageView, String descText) {
        if (!TextUtils.isEmpty(descText) && h5PageView != null) {
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setText(descText);
            tv.setTextColor(Color.parseColor("#69ffffff"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
            h5PageView.addView(tv);
        }
    }

    /**
     * Any exception from the first dismiss is printed and ignored. The isAdded check then stops
     * the fragment from being added twice.
     */
    @Override public void show(FragmentManager manager, String s) {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (isAdded()) {
                return;
            }
            super.show(manager, s);
            // The exposure event is sent only after super.show returns and only for a present not
            // yet given; exceptions from showing are printed and swallowed, so the caller gets no
            // failure signal.
            if (!alreadyGiven) {
                StatsReporter.reportEvent(
                        new StatisticsParam("page_cyvano_room").withSpm(
                                "a2h8d.19544167.room.givevip"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

}
