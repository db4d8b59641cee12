/*
 * Base presenter for square cards that sizes each card by how many siblings share its row and
 * picks a matching background image. init changes the width in the render view's RecyclerView
 * layout params and sets the background only for views that implement PkContract$View. It writes
 * the params back last so the new width is applied. initData is left empty for subclasses to fill.
 */
package com.youku.socialcircle.components.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.display.util.CornerUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.view.IService;
import com.youku.socialcircle.components.square.pk.PkContract$View;
import com.youku.socialcircle.components.square.pk.PkView;
import com.youku.uikit.arch.BaseContract$Model;
import com.youku.uikit.arch.BaseContract$View;
import com.youku.uikit.arch.BasePresenter;

public class SquareHorizontalPresenter<M extends BaseContract$Model, V extends BaseContract$View, D extends ComponentItem>
        extends BasePresenter<M,V,D> {
    public SquareHorizontalPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(D componentItem) {
        super.init(componentItem);
        //根据兄弟数量调整卡片宽度
        if (mView == null || mModel == null || mView.getRenderView() == null) return;
        View renderView = mView.getRenderView();
        // This cast requires the render view to sit directly inside a RecyclerView; if there are
        // no params, the card size is left untouched.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) renderView.getLayoutParams();
        if (lp == null) return;
        // A single card spans the screen width minus dim_8. With two or more siblings, each card
        // gets the fixed topic item width.
        boolean isSingle = mModel.brotherCount() == 1;
        if (isSingle) {
            lp.width = CornerUtils.getScreenWidth() - CollectionUtils.getDimensionPixelSize(R.dimen.dim_8);
        } else {
            lp.width = CollectionUtils.getDimensionPixelSize(R.dimen.yk_social_topic_item_width);
        }

        //处理背景图
        TUrlImageView backgroundView = null;
        // Only PK views expose a background image view; other views skip the image and only get
        // resized.
        if (mView instanceof PkContract$View) {
            backgroundView = ((PkContract$View) mView).getCardBackgroundView();
        }
        if (backgroundView != null) {
            backgroundView.setImageUrl(isSingle ? PkView.ICON_CARD_BACKGROUND_SINGLE : PkView.ICON_CARD_BACKGROUND);
        }

        // Setting the params again makes the view request a new layout with the changed width.
        renderView.setLayoutParams(lp);
    }

    @Override
    public void initData(D data) {

    }
}
