/*
 * Centered dialog that shows the prizes of a PK lottery box in a grid, together with a box
 * animation. Callers assign lotteryBoxes and boxType before the dialog is shown. onCreate reads
 * them once, picks an animation id from boxType, sizes the background and grid by how many boxes
 * there are, and binds the list to a LotteryBoxAdapter. The animation is requested by posting a
 * PlayAnimationEvent on EventBus2 for whichever subscriber handles it. Closing through the button,
 * or any dismiss, empties the list before the window goes away.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.container.feature.component.pk.anim.event.PlayAnimationEvent;
import app.live.container.feature.component.pk.dialog.adapter.LotteryBoxAdapter;
import app.live.container.feature.component.pk.dialog.listener.ImageLoadFailListener;
import app.live.container.feature.component.pk.dialog.listener.ImageLoadSuccessListener;
import app.live.util.LiveUtils;
import app.live.base.common.util.ScreenUtil;
import bus.event.core.EventBus2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.LotteryBox;

import java.util.List;

public class PkLotteryBoxDialog extends Dialog implements View.OnClickListener {

  public Context context;
  /**
   * The same list object is passed to LotteryBoxAdapter in onCreate, and dismiss clears it in
   * place.
   */
  public List<LotteryBox> lotteryBoxes;
  public Button closeButton;
  public TextView tipText;
  public FrameAnimatorView lotteryBoxView;
  /**
   * Matched against three box-type strings in onCreate; a null or empty value is treated like the
   * copper box.
   */
  public String boxType;
  public LinearLayout containerLayout;
  public LinearLayout bgLayout;
  public GridView gridView;
  public LotteryBoxAdapter adapter;

  public PkLotteryBoxDialog(Context context) {
    super(context, R.style.LFContainerLotteryBoxDialogStyle);
    this.context = context;
  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.lfcontainer_pk_lottery_box);

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    layoutParams.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(layoutParams);

    closeButton = findViewById(R.id.btn_know);
    closeButton.setOnClickListener(this);

    tipText = findViewById(R.id.lottery_box_tip);
    lotteryBoxView = findViewById(R.id.lottery_box_iv);
    bgLayout = findViewById(R.id.bg_lottery);
    containerLayout = findViewById(R.id.gv_container);
    final TUrlImageView closeIcon = findViewById(R.id.btn_know_bg);
    LiveUtils.setImageWithOptions(closeIcon,"https://gw.alicdn.com/imgextra/i3/O1CN01mhAU7F1I1Yc7LTjt6_!!6000000000833-2-tps-492-108.png",null);


    // With a null or empty list, only the static layout and close image are shown: there is no
    // animation, no grid and no tip styling.
    if (lotteryBoxes != null && !lotteryBoxes.isEmpty()) {
      String boxType = this.boxType;
      if (lotteryBoxView != null) {
        // Empty and the copper string both map to "7914", silver maps to "7915" and gold maps to
        // "7916"; any other value plays nothing.
        if (TextUtils.isEmpty(boxType)) {
          playAnimation("7914");
        } else if (boxType.equals("铜宝箱")) {
          playAnimation("7914");
        } else if (boxType.equals("银宝箱")) {
          playAnimation("7915");
        } else if (boxType.equals("金宝箱")) {
          playAnimation("7916");
        }
      }
      int count = lotteryBoxes.size();
      LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      gridView = new GridView(context);
      gridView.setVerticalScrollBarEnabled(false);
      gridView.setHorizontalScrollBarEnabled(false);
      gridView.setCacheColorHint(0);
      // Four boxes use a taller 333dp background with a 2x2 grid; counts 1 to 3 use a 283dp
      // background and a single row with one column per box.
      if (count == 4) {
        // Both branches push the background 118dp below the top of its frame; only its height
        // differs.
        FrameLayout.LayoutParams bgLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(333));
        bgLayoutParam.setMargins(ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(118), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(0));
        bgLayout.setLayoutParams(bgLayoutParam);
        LiveUtils.loadImage(this.getContext(), "https://gw.alicdn.com/tfs/TB1hZ4sEAY2gK0jSZFgXXc5OFXa-510-666.png", new ImageLoadSuccessListener(this),
            null);
        layoutParams1.setMargins(ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(25), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(10));
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(ScreenUtil.dpToPx(27));
        gridView.setVerticalSpacing(ScreenUtil.dpToPx(10));
        gridView.setPadding(ScreenUtil.dpToPx(36), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(36), ScreenUtil.dpToPx(0));
        containerLayout.addView(gridView, layoutParams1);
      }else{
        FrameLayout.LayoutParams bgLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(283));
        bgLayoutParam.setMargins(ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(118), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(0));
        bgLayout.setLayoutParams(bgLayoutParam);

        LiveUtils.loadImage(this.getContext(), "https://gw.alicdn.com/tfs/TB1mmVhEuL2gK0jSZPhXXahvXXa-510-566.png", new ImageLoadFailListener(this),
                null);
        layoutParams1.setMargins(ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(40), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(22));
        gridView.setVerticalSpacing(ScreenUtil.dpToPx(0));
        // Only counts 1, 2 and 3 add the grid to containerLayout in this branch; the side padding
        // shrinks as columns grow, e.g. 89dp per side for one column, 40dp for two and 16dp for
        // three.
        if (count == 1) {
          gridView.setNumColumns(1);
          gridView.setHorizontalSpacing(ScreenUtil.dpToPx(0));
          gridView.setPadding(ScreenUtil.dpToPx(89), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(89), ScreenUtil.dpToPx(0));
          containerLayout.addView(gridView, layoutParams1);
        }
        if (count == 2) {
          gridView.setNumColumns(2);
          gridView.setHorizontalSpacing(ScreenUtil.dpToPx(24));
          gridView.setPadding(ScreenUtil.dpToPx(40), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(40), ScreenUtil.dpToPx(0));
          containerLayout.addView(gridView, layoutParams1);
        }
        if (count == 3) {
          gridView.setNumColumns(3);
          gridView.setHorizontalSpacing(ScreenUtil.dpToPx(5));
          gridView.setPadding(ScreenUtil.dpToPx(16), ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(16), ScreenUtil.dpToPx(0));
          containerLayout.addView(gridView, layoutParams1);
        }
      }

      adapter = new LotteryBoxAdapter(context, lotteryBoxes);
      gridView.setAdapter(adapter);
      // Recolors characters 11 through 14 of the layout's tip text white (the end index 15 is
      // exclusive); the tip must be at least 15 characters long, or setSpan throws
      // IndexOutOfBoundsException.
      String tip = tipText.getText().toString();
      SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
      ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 11, 15,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tipText.setText(ssb);
    }
  }

  /**
   * Does nothing when the animator view was not found; otherwise the event carries both the view
   * and the id, so the subscriber knows what to play and where.
   */
  public final void playAnimation(String animationId) {
    if (this.lotteryBoxView != null) {
      EventBus2.getDefault().post(new PlayAnimationEvent(lotteryBoxView, animationId));
    }
  }



  @Override
  public void dismiss() {
    // Empties the list referenced by lotteryBoxes before dismissing, so any other holder of that
    // same list object also sees it empty afterwards.
    if (lotteryBoxes != null && !lotteryBoxes.isEmpty()) {
      lotteryBoxes.clear();
    }
    super.dismiss();
  }

  @Override
  public void onClick(View v) {
    // Only the close button is registered with this listener, so clicks on any other view id are
    // ignored.
    if (v.getId() == closeButton.getId()) {
      this.dismiss();
    }
  }
}
