/*
 * Inflates a post reference layout into this LinearLayout and wires its image list to an ItemList
 * adapter. All setup happens in the constructor, and the inflater, adapter and item list are
 * exposed as public fields.
 */
package com.youku.personchannel.card.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.ui.list.adapter.ItemList;
import app.core.channel.post.view.image.list.Engine;
import app.core.channel.post.view.image.list.SpaceItemDecoration;

import com.hihonor.youku.video.R;
import com.yc.sdk.business.common.dto.base.BaseDTO;
import com.youku.personchannel.card.post.view.recyclerview.NoEventRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class PostView extends LinearLayout {
      public final String tag;
       public ItemList adapter;
      public final List<BaseDTO> items;
      public LayoutInflater inflater;
      public View mRootView;
      public final int maxImageCount;

    public final void setMInflater(LayoutInflater layoutInflater) {
        this.inflater = layoutInflater;
    }

    public final LayoutInflater getMInflater() {
        return this.inflater;
    }

    public final String getTAG() {
        return this.tag;
    }

    /**
     * Inflating with attachToRoot set to true makes this view the root, so mRootView is this and
     * the image list can be found on it straight afterwards. The list then gets a horizontal,
     * non-reversed LinearLayoutManager (orientation 0), the adapter and a spacing decoration.
     * These calls must follow inflation, or findViewById returns null.
     */
    public PostView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.maxImageCount = 4;
        this.tag = "PostView";
        // The initial capacity of 5 only sizes the backing array; the list starts empty.
        ArrayList arrayList = new ArrayList(5);
        this.items = arrayList;
        this.mRootView = this;
        this.inflater = LayoutInflater.from(context);
        LayoutInflater layoutInflater2 = this.inflater;
        if (layoutInflater2 != null) {
            layoutInflater2.inflate(R.layout.interation_post_ref, this, true);
        }
        this.adapter = new ItemList(context, new Engine());
        View view = this.mRootView;
        ((NoEventRecyclerView) view.findViewById(R.id.interation_post_ref_image_list)).setLayoutManager(new LinearLayoutManager(context, 0, false));
        View view2 = this.mRootView;
        ((NoEventRecyclerView) view2.findViewById(R.id.interation_post_ref_image_list)).setAdapter(this.adapter);
        View view3 = this.mRootView;
        ((NoEventRecyclerView) view3.findViewById(R.id.interation_post_ref_image_list)).addItemDecoration(new SpaceItemDecoration());
    }
}
