/*
 * Binds a CartoonStarVo into a star introduction card. It shows a cropped background image, a
 * gender line and a birth line that are hidden when their value is empty, and the introduction
 * text. applyStyles ties each view to a theme color key.
 */
package com.youku.detailchild.star;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import detail.child.image.ChildImageLoader;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.dto.CartoonStarVo;
import com.youku.style.StyleVisitor;

public class StarIntroHolder extends ChildBaseHolder {

    public TextView genderView;
    public TextView birthView;
    public TextView introView;
    public TUrlImageView bgImage;

    /**
     * The views are looked up once, by id, when the holder is created; bindData uses them without
     * null checks.
     */
    public StarIntroHolder(View itemView) {
        super(itemView);

        bgImage = (TUrlImageView) findView(R.id.star_intro_bg);
        genderView = (TextView) findView(R.id.intro_gender);
        birthView = (TextView) findView(R.id.intro_birth);
        introView = (TextView) findView(R.id.intro_info);

    }

    @Override
    public void bindData(Object object) {
        // Anything other than a CartoonStarVo fails the cast. A null leaves the views showing
        // whatever the last bind put there.
        CartoonStarVo vo = (CartoonStarVo) object;
        if (vo != null) {
            String gender = vo.getGender();
            // 加载裁剪后的背景大图
            StringBuilder bgImageUrl = new StringBuilder();
            // The suffix asks the image service to crop to 1920 by 912 and fill-resize to 720 by
            // 342. It is added to a fresh builder, and the brand intro drawable is passed as the
            // fallback image.
            ChildImageLoader.loadImage(MiscUtils.appendSuffix(bgImageUrl, vo.picBg, "?x-oss-process=image/crop,h_912,w_1920,image/resize,m_fill,h_342,w_720"), bgImage, R.drawable.dchild_brand_intro_bg);
            // Visibility is set in both branches because a reused holder may carry the other state
            // from an earlier item.
            if (TextUtils.isEmpty(gender)) {
                genderView.setVisibility(View.GONE);
            } else {
                genderView.setVisibility(View.VISIBLE);
                // The gender value goes into the resource's format pattern; the birth line below
                // works the same way.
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
            introView.setText(vo.introduction);
        }
    }

    @Override
    public void applyStyles(StyleVisitor styleVisitor, String... colors) {
        styleVisitor.bindStyle(bgImage, "ykn_primaryBackground");
        styleVisitor.bindStyle(genderView, "ykn_primaryInfo");
        styleVisitor.bindStyle(birthView, "ykn_primaryInfo");
        styleVisitor.bindStyle(introView, "ykn_primaryInfo");
    }
}
