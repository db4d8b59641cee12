/*
 * Shows a modal confirm dialog whose title, message, button labels and cancel-button visibility
 * all come from the DialogConfig given to the constructor. Every view lookup and binding happens
 * once in onCreate, so config fields must be set before the dialog is first shown; later edits do
 * not reach the existing views. Clicks on the two buttons are handed to DialogCancelListener and
 * DialogConfirmListener, each constructed with this dialog.
 */
package com.youku.live.livesdk.wkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.live.sdk.ui.kit.dialog.DialogCancelListener;
import c.live.sdk.ui.kit.dialog.DialogConfirmListener;
import c.live.sdk.ui.kit.dialog.RoundedOutlineProvider;

import com.hihonor.youku.video.R;

import java.util.Objects;

public class DagoLiveDialog extends Dialog {
  public DialogConfig config;
  public FrameLayout contentLayout;
  public TextView contentView;
  public TextView titleView;

  public DagoLiveDialog(Context context, DialogConfig config) {
    super(context, R.style.lfcontainer_DialogStyleCommon);
    this.config = config;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, which
    // the framework enforces by throwing.
    requestWindowFeature(1);
    // With these two settings the back key still dismisses the dialog, but a touch outside it does
    // not.
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    setContentView(R.layout.dago_dialog_account_security);
    View view = findViewById(R.id.rootView);
    if (view != null) {
      // The root view's outline is rounded by 30 and children are clipped to it, so content cannot
      // draw past the rounded corners.
      view.setOutlineProvider(new RoundedOutlineProvider(30));
      view.setClipToOutline(true);
    } 
    this.titleView = (TextView)findViewById(R.id.textTitle);
    this.contentView = (TextView)findViewById(R.id.textContent);
    // hideTitle only changes visibility; the title text is still bound below even when the view is
    // gone.
    if (this.config.hideTitle) {
      this.titleView.setVisibility(View.GONE);
    } else {
      this.titleView.setVisibility(View.VISIBLE);
    } 
    if (this.titleView != null)
      if (this.config != null && this.config.title != null) {
        this.titleView.setText(this.config.title);
      } else {
        // A null title or content is shown as empty text rather than leaving whatever text the
        // layout declared.
        this.titleView.setText("");
      }  
    if (this.contentView != null)
      if (this.config != null && this.config.content != null) {
        this.contentView.setText(this.config.content);
      } else {
        this.contentView.setText("");
      }  
    this.contentLayout = (FrameLayout)findViewById(R.id.contentView);
    if (this.contentLayout != null) {
      DialogConfig dialogConfig = this.config;
      Objects.requireNonNull(dialogConfig);
    } 
    Button button1 = (Button)findViewById(R.id.btnCancel);
    if (button1 != null) {
      // A null or empty cancelText falls back to the built-in cancel label; the confirm button
      // follows the same rule.
      if (!TextUtils.isEmpty(this.config.cancelText)) {
        button1.setText(this.config.cancelText);
      } else {
        button1.setText("取消");
      } 
      button1.setOnClickListener(new DialogCancelListener(this));
    } 
    Button button2 = (Button)findViewById(R.id.btnSure);
    if (button2 != null) {
      if (!TextUtils.isEmpty(this.config.confirmText)) {
        button2.setText(this.config.confirmText);
      } else {
        button2.setText("确定");
      } 
      button2.setOnClickListener(new DialogConfirmListener(this));
    } 
    // This view is shown and hidden together with the cancel button, so showCancelButton false
    // leaves only the confirm button.
    View view1 = findViewById(R.id.viewCenter);
    if (this.config.showCancelButton) {
      if (button1 != null)
        button1.setVisibility(View.VISIBLE); 
      if (view1 != null)
        view1.setVisibility(View.VISIBLE); 
    } else {
      if (button1 != null)
        button1.setVisibility(View.GONE); 
      if (view1 != null)
        view1.setVisibility(View.GONE); 
    } 
  }

  /**
   * Defaults supply a title, both button labels and a visible cancel button, with empty content;
   * clickListener is not read by onCreate.
   */
  public static class DialogConfig {
    public String cancelText = "取消";

    public String confirmText = "确定";

    public String content = "";

    public boolean hideTitle = false;

    public DialogClickListener clickListener;

    public boolean showCancelButton = true;

    public String title = "提示";
  }

  public static interface DialogClickListener {
    void onClick(View view);
  }
}
