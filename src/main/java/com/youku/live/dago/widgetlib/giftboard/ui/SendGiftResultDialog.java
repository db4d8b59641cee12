/*
 * Shows the result of sending a gift as a dialog with up to three texts, a confirm button and a
 * check toggle. The constructor only stores the texts and the placement flag; onCreate then sets
 * up the window, binds the views and fills them. A tap on the container or on confirm dismisses
 * the dialog. Toggling the check flips `checked`, swaps between two remote images and, only while
 * `listener` is non-null, writes the inverse of `checked` into the shared GiftBoardState as
 * `showSendGiftResult`.
 */
package com.youku.live.dago.widgetlib.giftboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.room.widget.ui.giftboard.GiftBoardState;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import app.log3.ViewUtils;

public class SendGiftResultDialog extends Dialog {

    public SendGiftResultListener listener;

    public String middleText;
    public String middleNumText;
    public String downText;

    public TextView awardMiddleTextView;
    public TextView awardMiddleNumTextView;
    public TextView awardDownTextView;
    public TextView confirmTextView;
    public TUrlImageView checkImageView;

    /**
     * Starts false, so the first onCreate shows the unchecked image unless the caller sets this
     * before the dialog is first shown.
     */
    public boolean checked = false;
    /**
     * Read only in onCreate: true gives a centered window of fixed width, false gives a full-width
     * window pinned to the bottom.
     */
    public boolean centered;

    public SendGiftResultDialog(Context context, String middleText, String middleNumText, String downText, boolean centered) {
        super(context, R.style.dago_send_gift_result_dialog);
        this.middleText = middleText;
        this.middleNumText = middleNumText;
        this.downText = downText;
        this.centered = centered;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this has to stay ahead of
        // setContentView or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.dago_send_gift_result_dialog);

        Window window = this.getWindow();
        if (null != window) {
            // Width is 375dp in pixels, e.g. 750px at density 2; both branches use the same window
            // animation and differ only in gravity and width.
            if (centered) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewUtils.dip2px(getContext(), 375.0F);
                window.setAttributes(layoutParams);
                //设置动画效果
                window.setWindowAnimations(R.style.dago_pgc_user_card_bottom_anim);
            } else {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                //设置动画效果
                window.setWindowAnimations(R.style.dago_pgc_user_card_bottom_anim);
            }
        }
        awardMiddleTextView = findViewById(R.id.tv_award_middle);
        awardMiddleNumTextView = findViewById(R.id.tv_award_middle_num);
        awardDownTextView = findViewById(R.id.tv_award_down);
        confirmTextView = findViewById(R.id.tv_confirm);
        checkImageView = findViewById(R.id.iv_check_btn);

        // The container is optional in the layout; when present, a tap on it dismisses just like
        // the confirm button.
        RelativeLayout containerLayout = findViewById(R.id.dago_send_gift_result_container);
        if (containerLayout != null) {
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        // Sets the image that matches `checked` at creation time; the click handler below keeps it
        // in step afterwards.
        if (null != checkImageView) {
            if (checked) {
                checkImageView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01NWrecK274LQcCEHkZ_!!6000000007743-2-tps-48-48.png");
            } else {
                checkImageView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN018DGUqL1eTQFYlMflD_!!6000000003872-2-tps-48-48.png");
            }
        }

        // A null or empty text leaves whatever text the layout already holds, so callers may pass
        // null for any of the three.
        if (!TextUtils.isEmpty(middleText)) {
            awardMiddleTextView.setText(middleText);
        }

        if (!TextUtils.isEmpty(middleNumText)) {
            awardMiddleNumTextView.setText(middleNumText);
        }

        if (!TextUtils.isEmpty(downText)) {
            awardDownTextView.setText(downText);
        }

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                if (null != checkImageView) {
                    if (checked) {
                        checkImageView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01NWrecK274LQcCEHkZ_!!6000000007743-2-tps-48-48.png");
                    } else {
                        checkImageView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN018DGUqL1eTQFYlMflD_!!6000000003872-2-tps-48-48.png");
                    }
                }

                // The listener interface has no methods, so a non-null listener only acts as the
                // switch that lets a toggle reach the shared state; checked true stores false.
                if (null != listener) {
                    GiftBoardState.Holder.INSTANCE.showSendGiftResult = !checked;
                }
            }
        });
    }

    /**
     * A method-less type whose only use here is as a presence flag in `listener`.
     */
    public interface SendGiftResultListener {
    }
}
