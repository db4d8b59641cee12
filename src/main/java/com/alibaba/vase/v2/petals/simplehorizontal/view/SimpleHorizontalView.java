/*
 * Binds a horizontal item card's views. The constructor looks up the image, title, subtitle and
 * popularity widgets once from the inflated layout, and the setters then fill them from data. The
 * subtitle and the popularity row collapse with GONE when they have nothing to show, so the layout
 * closes the gap instead of leaving blank space. bindStyle hands the title and subtitle to a
 * StyleVisitor under the keys "Title" and "SubTitle".
 */
package com.alibaba.vase.v2.petals.simplehorizontal.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.simplehorizontal.presenter.SimpleHorizontalPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class SimpleHorizontalView extends AbsView<SimpleHorizontalPresenter> {

    // title
    public TextView title;
    // subtitle
    public TextView subtitle;
    // 播放数
    public TextView popularityNum;
    // 播放数图标
    public YKImageView popularityIcon;
    // 播放数布局(view)
    public View popularityLayout;
    // 图片 iv
    public YKImageView image;

    /**
     * An id missing from the layout leaves its field null. setSubtitle checks for that, but
     * bindPopularity uses popularityLayout, popularityIcon and popularityNum directly, so any
     * layout bound through it must contain all three ids.
     */
    public SimpleHorizontalView(View view) {
        super(view);
        image = (YKImageView) view.findViewById(R.id.yk_item_img);
        title = (TextView) view.findViewById(R.id.yk_item_title);
        subtitle = (TextView) view.findViewById(R.id.yk_item_subtitle);
        popularityLayout = view.findViewById(R.id.popularity_layout);
        popularityIcon = (YKImageView) view.findViewById(R.id.popularity_icon);
        popularityNum = (TextView) view.findViewById(R.id.popularity_num);
    }

    public void setSubtitle(String subtitleStr) {
        if (subtitle != null) {
            subtitle.setText(subtitleStr);
            // 文本为空时隐藏 subtitle
            subtitle.setVisibility(TextUtils.isEmpty(subtitleStr) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(title, "Title");
        styleVisitor.bindStyle(subtitle, "SubTitle");
    }

    /**
     * 播放量
     */
    public void bindPopularity(Popularity popularity) {
        // A null popularity hides the whole row. Otherwise the row is made visible again, which
        // matters when the same view was earlier bound to a null popularity.
        if (popularity != null) {
            popularityLayout.setVisibility(View.VISIBLE);
            popularityIcon.setImageUrl(popularity.icon);
            // A null text becomes "", so the builder below always starts from a string and the
            // count can still be appended after it.
            String text = popularity.text != null ? popularity.text : "";
            if (popularity.count != null) {
                text = MiscUtils.newBuilder(text, " ")
                        .append(popularity.count)
                        .toString();
            }
            popularityNum.setText(text);
        } else {
            popularityLayout.setVisibility(View.GONE);
        }
    }
}
