/*
 * Draws a video cell as an image with a title view and a subtitle view. The subtitle view serves
 * either as plain text or as a rounded, outlined, tappable tag. setTag and setSubtitle restyle
 * that same view, and setSubtitle reverses everything setTag and bindTagAction leave on it. When
 * getCssBinder returns a binder, it styles the image, title and subtitle.
 */
package com.youku.vip.ui.component.video;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.util.HomeUtils;
import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.binder.CssBinder;
import com.youku.resource.widget.YKImageView;

public class VideoCellView extends AbsView<Contract$Presenter> implements Contract$View<Contract$Presenter> {

    public GradientDrawable tagBackground;
    public final View itemView;
    public YKImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public int tagPadding;

    public VideoCellView(View view) {
        super(view);
        itemView = view;
        imageView = (YKImageView)view.findViewById(R.id.yk_item_img);
        imageView.setErrorImageResId(0);
        imageView.setPlaceHoldImageResId(0);
        imageView.setPlaceHoldForeground(null);
        titleView = (TextView)view.findViewById(R.id.yk_item_title);
        subtitleView = (TextView)view.findViewById(R.id.yk_item_subtitle);
        // Wrap-content width keeps the subtitle, and any tag background drawn behind it, only as
        // wide as its text plus padding.
        ViewGroup.LayoutParams params = subtitleView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        subtitleView.setLayoutParams(params);
    }

    @Override
    public void bindAction(final JSONObject jsonObject) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActionHelper.doActionJson(v.getContext(), jsonObject);
            }
        });
        // Tracking for the whole cell is registered with the same action JSON that the tap runs.
        VipActionHelper.trackViewAll(itemView, jsonObject);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        subtitleView.setText(text);
        subtitleView.setTextColor(subtitleView.getResources().getColor(R.color.cg_3));
        // Background, padding, click listener and clickability are all reset, so a view that
        // earlier showed a tag reads as plain text.
        subtitleView.setBackground(null);
        subtitleView.setPadding(0, 0, 0, 0);
        subtitleView.setOnClickListener(null);
        subtitleView.setClickable(false);
    }

    @Override
    public void bindCss() {
        super.bindCss();
        CssBinder cssBinder = getCssBinder();
        if(cssBinder != null) {
            cssBinder.bindCss(imageView, "Img");
            // imageView is bound twice, under "Img" and under "Score"; the subtitle uses the
            // "Reason" style.
            cssBinder.bindCss(imageView, "Score");
            cssBinder.bindCss(titleView, "Title");
            cssBinder.bindCss(subtitleView, "Reason");
        }
    }

    @Override
    public void setSummary(String type, String summary) {
        // Argument order differs here: summary comes before type, the reverse of this method's
        // parameters.
        VipActionHelper.applyBottomText(imageView, summary, type);
    }

    @Override
    public void bindTagAction(final JSONObject jsonObject) {
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActionHelper.doActionJson(v.getContext(), jsonObject);
            }
        });
        VipActionHelper.trackViewAll(subtitleView, jsonObject);
    }

    @Override
    public void setMarkText(String text, int style) {
        if(imageView != null) {
            imageView.setTopRight(text, style);
        }
    }

    @Override
    public void setTag(String text) {
        // Zero means the padding has not been loaded yet, so the dimension resource is read on the
        // first call and reused after that.
        if(tagPadding == 0) {
            tagPadding = subtitleView.getResources().getDimensionPixelSize(R.dimen.resource_size_10);
        }
        subtitleView.setText(text);
        subtitleView.setTextColor(subtitleView.getResources().getColor(R.color.cv_1));
        if(tagBackground == null) {
            tagBackground = new GradientDrawable();
            // The background is built once and reused by later calls: alpha 0xBF (191 of 255), a
            // transparent fill from color 0, 20dp corners, and a dim_2-wide outline.
            tagBackground.setAlpha(0xBF);
            tagBackground.setColor(0);
            tagBackground.setCornerRadius(HomeUtils.dpToPx(getRenderView().getContext(), 20.0f));
            tagBackground.setStroke(subtitleView.getResources()
                    .getDimensionPixelSize(R.dimen.dim_2), Color.parseColor("#BFF6E0C0"));
        }
        subtitleView.setBackground(tagBackground);
        // Vertical padding is a quarter of the horizontal, using integer division; for example,
        // 10px gives 10, 2, 10, 2.
        subtitleView.setPadding(tagPadding, tagPadding / 4, tagPadding, tagPadding / 4);
    }

    @Override
    public void setImage(String uri) {
        // This runs before the presenter's setSummary and setMarkText calls, which then draw onto
        // the same image view; the "Img" style is bound again before loading.
        imageView.hideAll();
        CssBinder cssBinder = getCssBinder();
        if(cssBinder != null) {
            cssBinder.bindCss(imageView, "Img");
        }
        ImageLoader.load(imageView, uri);
    }
}
