/*
 * Backs a list-holding item view that has a RecyclerView and a cover image, gives the list to its
 * presenter and binds a cover image URL into the image. The constructor looks up both children and
 * turns off the list's item animator. It then fixes the item spacing and adds a single item
 * decoration built from that spacing and a second style value. getItemSpace keeps using a style
 * lookup until a positive spacing has been stored.
 */
package com.alibaba.vasecommon.petals.glasses.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import core.base.ui.util.ChatActionListener;
import core.base.ui.util.MaterialResult;
import app.core.debug.api.config.DebugConfig;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$Presenter;
import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

public class GlassesView<P extends GlassesContract$Presenter> extends AbsView<P> implements GlassesContract$View<P> {
    public MaterialResult itemDecoration = null;

    public YKImageView coverImageView;

    public RecyclerView recyclerView;

    public int itemSpace;

    public GlassesView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.glasses_recyclerview);
        this.coverImageView = (YKImageView) view.findViewById(R.id.cover);
        // A null item animator makes adapter updates apply at once, with no add, remove or change
        // animation.
        this.recyclerView.setItemAnimator(null);
        // itemSpace is still 0 at this point, so getItemSpace() returns the column-spacing style
        // value, which is then stored; e.g. a style value of 24 makes itemSpace 24, and later
        // calls return 24 without a lookup.
        this.itemSpace = getItemSpace();
        if (this.itemDecoration == null) {
            this.itemDecoration = new MaterialResult(getItemSpace(), PixelStyleParser.getInstance().getStyleValue(DebugConfig.getContext(), "youku_comp_margin_bottom"), 0);
            this.recyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    /**
     * A positive stored spacing is returned as is; 0 or a negative value makes each call look the
     * spacing up again from the style parser.
     */
    public int getItemSpace() {
        int space = this.itemSpace;
        return space <= 0 ? PixelStyleParser.getInstance().getStyleValue(DebugConfig.getContext(), "youku_column_spacing").intValue() : space;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void resetViewHolder() {
    }

    @Override
    public void setImageUrl(String url) {
        YKImageView coverView = this.coverImageView;
        // findViewById yields null when the layout has no cover view, so binding is skipped rather
        // than failing.
        if (coverView != null) {
            ChatActionListener.bindImage(coverView, url, false, true, null, null, new HashMap(), true);
        }
    }
}
