/*
 * Builds a promotional dialog: a fixed background image, a set of cards, a gradient OK button and
 * a close button. bindItems must be called to create the content. It fills the cards, in order,
 * from the ShareInfoHolder list, one per ConstraintLayout child of the root layout. Each card's
 * look depends on its status. Status 0 is drawn at full opacity. Any other value is drawn at half
 * opacity, and a negative status also shows a mask and a stamp image chosen by selected. Both
 * buttons only dismiss the dialog.
 */
package com.alibaba.vase.v2.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.menu.ShareInfoHolder;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.feed2.content.BaseFeedDialog;
import com.youku.resource.widget.YKImageView;

import java.util.List;

public class NuContentDialog extends BaseFeedDialog implements View.OnClickListener {
  public int cornerRadius;
  public View okButton;
  public View closeButton;
  public YKImageView backgroundImage;

  public NuContentDialog(Context context) {
    super(context);
  }

  public final void bindItems(Context context, List list) {
    View rootView = View.inflate(context, R.layout.vase_layout_nu_content_dialog, null);
    setContentView(rootView);
    // Clearing the decor view background leaves only the inflated layout visible around the
    // dialog.
    rootView.setFocusableInTouchMode(true);
    if (getWindow() != null && getWindow().getDecorView() != null) {
      getWindow().getDecorView().setBackground(null);
    }
    cornerRadius = DimenUtils.getPixelSize(context, R.dimen.resource_size_4);
    backgroundImage = rootView.findViewById(R.id.nu_bg_image);
    backgroundImage.setFadeIn(false);
    // Placeholder 0 and no fade-in make the image appear with nothing shown before it loads.
    backgroundImage.setPlaceHoldImageResId(0);
    backgroundImage.setImageUrl("https://cdn.example/TB1mE95T.Y1gK0jSZFMXXaWcVXa-840-240.png");
    int len = ((ViewGroup) rootView).getChildCount();
    int bindIndex = 0;
    for (int i = 0; i < len; i++) {
      View child = ((ViewGroup) rootView).getChildAt(i);
      if (child instanceof ConstraintLayout) {
        // bindIndex counts only ConstraintLayout children. The list must hold at least one entry
        // per such child, and its order maps to the cards from top to bottom.
        ShareInfoHolder shareInfoHolder = (ShareInfoHolder) list.get(bindIndex);
        TextView oneTv = child.findViewById(R.id.item_title_tv);
        GradientDrawable oneActiveDrawable = new GradientDrawable();
        // Android takes the radii as x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The title is rounded on top and the content text below it on the
        // bottom, so the two together form one rounded card. The mask rounds all four corners.
        oneActiveDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        // The status 0 fill and the other-status fill differ only in their colour constants.
        if (shareInfoHolder.status == 0) {
          oneActiveDrawable.setColor(Color.parseColor("#77E30F44"));
          oneTv.setAlpha(1f);
        } else {
          oneActiveDrawable.setColor(Color.parseColor("#33E30F44"));
          oneTv.setAlpha(0.5f);
        }
        oneTv.setBackground(oneActiveDrawable);
        oneTv.setTypeface(FontUtils.loadAssetTypeface(context.getAssets(), "Akrobat-Bold.ttf"));
        oneTv.setText(shareInfoHolder.title);
        TextView twoTv = child.findViewById(R.id.item_content_tv);
        GradientDrawable twoActiveDrawable = new GradientDrawable();
        twoActiveDrawable.setCornerRadii(new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        twoActiveDrawable.setColor(Color.parseColor("#28FFAADF"));
        if (shareInfoHolder.status == 0) {
          twoTv.setAlpha(1f);
        } else {
          twoTv.setAlpha(0.5f);
        }
        twoTv.setTextColor(ThemeManager2.getColor("ykn_violet"));
        twoTv.setBackground(twoActiveDrawable);
        twoTv.setText(shareInfoHolder.link);
        View mask = child.findViewById(R.id.item_mask);
        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setColor(Color.parseColor("#66000000"));
        maskDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        mask.setBackground(maskDrawable);
        // Only a negative status shows the mask and the stamp. A positive status is dimmed without
        // either.
        mask.setVisibility(shareInfoHolder.status < 0 ? View.VISIBLE : View.GONE);
        YKImageView iconView = child.findViewById(R.id.item_stamp_iv);
        iconView.setPlaceHoldImageResId(0);
        iconView.setFadeIn(false);
        if (shareInfoHolder.status < 0) {
          iconView.setVisibility(View.VISIBLE);
          // selected chooses between two stamp images. The field is read only when status is
          // negative.
          iconView.setImageUrl(shareInfoHolder.selected ? "https://cdn.example/TB1Dfi3T1H2gK0jSZJnXXaT1FXa-216-132.png"
              : "https://cdn.example/TB1FTKZT4D1gK0jSZFsXXbldVXa-216-132.png");
        } else {
          iconView.setVisibility(View.GONE);
        }
        bindIndex++;
      }
    }
    okButton = rootView.findViewById(R.id.nu_ok_btn);
    // A left-to-right gradient between two colours, with corners rounded by the resource_size_18
    // dimension.
    GradientDrawable btnBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        new int[]{Color.parseColor("#FF6795"), Color.parseColor("#FF9E66")});
    btnBg.setCornerRadius(DimenUtils.getPixelSize(context, R.dimen.resource_size_18));
    okButton.setBackground(btnBg);
    okButton.setOnClickListener(this);
    closeButton = rootView.findViewById(R.id.nu_close_btn);
    closeButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The OK and close buttons share this handler, so both just dismiss the dialog.
    dismiss();
  }
}
