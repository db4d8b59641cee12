/*
 * Bottom-sheet fragment that shows a fixed treasure-detail web page inside a non-scrolling
 * WebView, with a back button. onCreateView inflates the layout and wires the back button.
 * onViewCreated runs after it, loads the page and installs a DetailWebViewClient, which receives
 * this fragment.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.display.util.CornerUtils;
import app.live.container.feature.component.pk.dialog.listener.DetailWebViewClient;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.youku.video.R;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.live.laifengcontainer.wkit.component.pk.view.NoScrollWebView;

public class RushForTreasureDetailPanel  extends BottomSheetDialogFragment {
  public NoScrollWebView detailWebView;
  public ImageView backButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is DialogFragment.STYLE_NORMAL, and the custom theme supplies the sheet's look.
    setStyle(0, R.style.LFContainerRushTreasureStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.lfcontainer_dialog_rush_treasure_detail, container, false);
    View layoutRankBg = rootView.findViewById(R.id.layout_lfcontainer_bg_rush_treasure_detail);
    // The value -1 is the ARGB int for opaque white; only the first two radius arguments get 8dp.
    layoutRankBg.setBackground(DrawableUtils.generateRecDrawable(
        -1,
        CornerUtils.dpToPx(8.0F), CornerUtils.dpToPx(8.0F), 0, 0));
    backButton = rootView.findViewById(R.id.back_to_treasure);
    detailWebView = rootView.findViewById(R.id.detail_view);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss would
        // throw if the host's state was already saved.
        RushForTreasureDetailPanel.this.dismissAllowingStateLoss();
      }
    });


    return rootView;
  }
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The null check covers a layout without the detail view id; the client is set only after
    // loadUrl has been called.
    if (detailWebView != null) {
      detailWebView.loadUrl("https://activity.example/act/treasure-detail");
      detailWebView.setWebViewClient(new DetailWebViewClient(this));
    }

  }




  }
