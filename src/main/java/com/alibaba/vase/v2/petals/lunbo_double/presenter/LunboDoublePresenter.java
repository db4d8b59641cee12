package com.alibaba.vase.v2.petals.lunbo_double.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbo_double.model.LunboDoubleModel;
import com.alibaba.vase.v2.petals.lunbo_double.view.LunboDoubleView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

/**
 * Shows the two items of a double carousel page side by side (image and title); a tap opens the
 * item's action.
 */
public class LunboDoublePresenter extends AbsPresenter<LunboDoubleModel, LunboDoubleView, ComponentItem> {

    public LunboDoublePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        RecyclerView.Adapter adapter = mView.recyclerView.getAdapter();
        if (adapter == null) {
            mView.recyclerView.setAdapter(new ItemAdapter());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** The model's items, each an image over its title. */
    public class ItemAdapter extends RecyclerView.Adapter<LunboDoubleView.ItemVH> {

        @Override
        public int getItemCount() {
            return mModel != null && mModel.items != null ? mModel.items.size() : 0;
        }

        @Override
        public LunboDoubleView.ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout itemView = new LinearLayout(parent.getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            YKImageView image = new YKImageView(parent.getContext());
            image.setId(R.id.img);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setId(R.id.title);
            title.setSingleLine(true);
            itemView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return mView.new ItemVH(itemView);
        }

        @Override
        public void onBindViewHolder(LunboDoubleView.ItemVH holder, int position) {
            final BasicItemValue value = mModel.items.get(position);
            if (value == null) {
                return;
            }
            holder.image.setImageUrl(value.img);
            holder.title.setText(value.title);
            holder.itemView.setOnClickListener(new app.vase.lunbo.listeners.LunboItemClickListener(
                    new LunboDoublePresenter$ItemHolder(LunboDoublePresenter.this), value));
            bindAutoTracker(holder.itemView, DebugModule.buildItemStatParams(value), "all_tracker");
        }
    }
}
