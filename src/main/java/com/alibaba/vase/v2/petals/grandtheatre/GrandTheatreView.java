package com.alibaba.vase.v2.petals.grandtheatre;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cell.feedcard.GrandTheatreClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

/**
 * The grand-theatre card (layout vase_grand_theatre_layout): top and bottom backgrounds, the logo,
 * a cover (16:9, or 16:6 on pads and open foldables) with the preview player above it, and three
 * title rows. A tap routes the first item's action. The background sizes for the folded and the
 * open screen are taken from the screen width: the top and bottom backgrounds are as wide as the
 * screen, top 9/16 and bottom 1/4 of it folded, 6/16 and 1/6 of it open.
 */
public class GrandTheatreView extends AbsView<GrandTheatrePresenter> {
    public Activity activity;
    public TUrlImageView topBackground;
    public TUrlImageView bottomBackground;
    public TUrlImageView logo;
    public TUrlImageView cover;
    public ViewGroup playerContainer;
    public View ratioLayout;
    public View trackerView;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView subtitle1;
    public TextView subtitle2;
    public TextView subtitle3;
    /** Background sizes on a folded (or ordinary) screen. */
    public float backgroundWidth;
    public float topHeight;
    public float bottomHeight;
    /** Background sizes on an open foldable. */
    public int foldTopWidth;
    public int foldTopHeight;
    public int foldBottomWidth;
    public int foldBottomHeight;

    public GrandTheatreView(View view) {
        super(view);
        activity = findActivity(view.getContext());
        topBackground = view.findViewById(R.id.grand_theatre_top_bg);
        bottomBackground = view.findViewById(R.id.grand_theatre_bottom_bg);
        logo = view.findViewById(R.id.grand_theatre_logo);
        cover = view.findViewById(R.id.grand_theatre_cover);
        playerContainer = view.findViewById(R.id.grand_theatre_player_container);
        ratioLayout = view.findViewById(R.id.grand_theatre_ratio_layout);
        title1 = view.findViewById(R.id.grand_theatre_title1);
        title2 = view.findViewById(R.id.grand_theatre_title2);
        title3 = view.findViewById(R.id.grand_theatre_title3);
        subtitle1 = view.findViewById(R.id.grand_theatre_subtitle1);
        subtitle2 = view.findViewById(R.id.grand_theatre_subtitle2);
        subtitle3 = view.findViewById(R.id.grand_theatre_subtitle3);
        trackerView = view;
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        backgroundWidth = metrics.widthPixels;
        topHeight = backgroundWidth * 9 / 16;
        bottomHeight = backgroundWidth / 4;
        foldTopWidth = metrics.widthPixels;
        foldTopHeight = metrics.widthPixels * 6 / 16;
        foldBottomWidth = metrics.widthPixels;
        foldBottomHeight = metrics.widthPixels / 6;
        view.setOnClickListener(new GrandTheatreClickListener(this));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
