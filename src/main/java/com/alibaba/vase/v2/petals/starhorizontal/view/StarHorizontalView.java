/*
 * Holds a horizontal star card's avatar, small icon, name, description and arrow views, and fills
 * them when the presenter calls. Both image URLs are passed straight through. The title is set
 * only when its view exists. The description and its trailing arrow are shown or hidden as a pair,
 * depending on whether there is any text. Styling comes from the page's style visitor, with the
 * arrow styled like the description.
 */
package com.alibaba.vase.v2.petals.starhorizontal.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.resource.util.FontUtils;

import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$Presenter;
import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class StarHorizontalView extends AbsView<StarHorizontalContract$Presenter> implements StarHorizontalContract$View<StarHorizontalContract$Presenter> {
    public TextView arrowView;
    public TUrlImageView avatarView;
    public TextView descView;
    public TUrlImageView iconView;
    public TextView nameView;

    public StarHorizontalView(View view) {
        super(view);
        this.avatarView = (TUrlImageView) view.findViewById(R.id.star_avatar);
        this.iconView = (TUrlImageView) view.findViewById(R.id.star_icon);
        this.nameView = (TextView) view.findViewById(R.id.star_name);
        this.descView = (TextView) view.findViewById(R.id.star_desc);
        this.arrowView = (TextView) view.findViewById(R.id.star_desc_arrow);
        // The arrow is drawn as text, so it gets the typeface from FontUtils instead of the
        // default one.
        this.arrowView.setTypeface(FontUtils.getTypeface());
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.nameView, "Title");
        styleVisitor.bindStyle(this.descView, "SubTitle");
        styleVisitor.bindStyle(this.arrowView, "SubTitle");
    }

    @Override
    public void setAvatar(String url) {
        this.avatarView.setImageUrl(url);
    }

    @Override
    public void setDesc(String desc) {
        if (this.descView != null) {
            boolean isEmpty = TextUtils.isEmpty(desc);
            // 8 is View.GONE and 0 is View.VISIBLE. A null or "" description hides both views and
            // frees their space, so setDesc(null) leaves only the avatar, icon and name.
            this.descView.setVisibility(isEmpty ? 8 : 0);
            this.arrowView.setVisibility(isEmpty ? 8 : 0);
            if (!isEmpty) {
                this.descView.setText(desc);
            }
        }
    }

    @Override
    public void setIcon(String url) {
        this.iconView.setImageUrl(url);
    }

    @Override
    public void setTitle(String title) {
        TextView textView = this.nameView;
        if (textView != null) {
            textView.setText(title);
        }
    }
}
