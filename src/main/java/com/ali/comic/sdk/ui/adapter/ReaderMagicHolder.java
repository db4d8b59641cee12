/*
 * Sets the height of a placeholder view at setup: 44 dp on a pad or when ActivityStateChecker
 * reports disabled, otherwise 64 dp.
 */
package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.immersive.ActivityStateChecker;
import comic.core.lib.base.utils.Engine;
import app.core.device.api.util.DeviceUtils;

import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

public class ReaderMagicHolder extends BaseViewHolder {

  public View placeHolderView;

  public ReaderMagicHolder(View itemView, Context context) {
    super(itemView, context);
  }

  @Override
  public void initViews() {
    placeHolderView = itemView.findViewById(R.id.v_magic_place_holder);
    // The existing layout params are changed in place, so the placeholder must already have params
    // from its layout.
    ViewGroup.LayoutParams lps = placeHolderView.getLayoutParams();
    if (DeviceUtils.isPad() || !ActivityStateChecker.isEnabled()) {
      lps.height = Engine.dpToPx(context, 44.0f);
    } else {
      lps.height = Engine.dpToPx(context, 64.0f);
    }

    // Setting the params again applies the new height.
    placeHolderView.setLayoutParams(lps);
  }
}
