/*
 * Binds a CartoonStarVo into a star introduction row made of an icon, gender and birth lines that
 * are hidden when empty, and an expandable introduction. The expanded state is kept in vo.expand,
 * not in the view, so it survives rebinding. The StarExpandListener carries this holder and the
 * vo. When ExpandTextView is clicked, it uses the listener to write the new state into vo.expand
 * and to call notifyDataSetChanged on this holder's adapter. The adapter is kept for that purpose.
 */
package com.youku.detailchild.star;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import shared.app.child.adapter.ChildAdapter;
import shared.app.child.adapter.StarExpandListener;

import detail.child.image.ChildImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.CartoonStarVo;
import com.youku.detailchild.widget.ExpandTextView;
import com.youku.style.StyleVisitor;

public class StarIntroHolder2 extends ChildBaseHolder {

    public TextView genderView;
    public TextView birthView;
    public TUrlImageView iconView;
    public ExpandTextView introView;

    /**
     * Reached by ExpandTextView through the listener's holder to refresh the list after a toggle.
     */
    public ChildAdapter adapter;
    public View headerView;

    public StarIntroHolder2(View itemView, ChildAdapter adapter, View headerView) {
        super(itemView);
        this.adapter = adapter;
        this.headerView = headerView;

        iconView = (TUrlImageView) findView(R.id.intro_icon);
        genderView = (TextView) findView(R.id.intro_gender);
        birthView = (TextView) findView(R.id.intro_birth);
        introView = (ExpandTextView) findView(R.id.intro_expandtv);
    }

    @Override
    public void bindData(Object object) {
        CartoonStarVo vo = (CartoonStarVo) object;
        if (vo != null) {
            String gender = vo.getGender();
            // Loads the star icon, with the default star drawable as the fallback image.
            ChildImageLoader.loadImage(vo.picIcon, iconView, R.drawable.dchild_star_icon_default);
            // Both branches set visibility because holders are reused across items.
            if (TextUtils.isEmpty(gender)) {
                genderView.setVisibility(View.GONE);
            } else {
                genderView.setVisibility(View.VISIBLE);
                String genderStr = String.format(context.getString(R.string.dchild_star_intro_gender), gender);
                genderView.setText(genderStr);
            }
            String birthtime = vo.birthTime;
            if (TextUtils.isEmpty(birthtime)) {
                birthView.setVisibility(View.GONE);
            } else {
                birthView.setVisibility(View.VISIBLE);
                String birthStr = String.format(context.getString(R.string.dchild_star_intro_birth), birthtime);
                birthView.setText(birthStr);
            }
            // setText clears the expanded flag, so setExpand must follow it to restore the state
            // saved on the vo.
            introView.setText(vo.introduction);
            introView.setExpand(vo.expand);
            // A new listener is made on each bind, so clicks write to the vo currently shown and
            // not to one bound earlier.
            introView.setExpandChangeListener(new StarExpandListener(this, vo));
        }
    }

    @Override
    public void applyStyles(StyleVisitor styleVisitor, String... colors) {
        styleVisitor.bindStyle(genderView, "ykn_primaryInfo");
        styleVisitor.bindStyle(birthView, "ykn_primaryInfo");
        styleVisitor.bindStyle(introView, "ykn_secondaryInfo");
    }
}
