/*
 * Fills the tag strip when a component item is bound. After the base init parses the model, init
 * either hides the tag zone when there are no tag items or rebuilds the container's children. Only
 * the first items, up to the count the container's countFittingTags returns, are shown. Each shown
 * item becomes a single-line, centered TextView with a rounded outline, tracking and the container
 * as its click listener. The presenter writes the container's currentIndex, tagViews list and
 * inner tagContainer layout directly, so these fields are state shared with the container.
 */
package com.alibaba.vase.v2.petals.tag.presenter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.customviews.TagTextLinkView;
import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$Model;
import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$Presenter;
import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;

public class PhoneTagPresenter extends AbsPresenter<PhoneTagContract$Model, PhoneTagContract$View, ComponentItem> implements PhoneTagContract$Presenter<PhoneTagContract$Model, ComponentItem> {
    public PhoneTagPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // The container gets the service before any tag view is built; the container is also set
        // below as the click listener of each tag.
        this.mView.getTagContainer().setService(this.mService);
        if (this.mModel.getTagItems().size() > 0) {
            this.mView.getTagZone().setVisibility(View.VISIBLE);
            this.mView.getTagContainer().removeAllViews();
            TagTextLinkView tagView = this.mView.getTagContainer();
            ArrayList tagItems = this.mModel.getTagItems();
            if (tagItems != null && tagItems.size() > 0) {
                // The count is stored in currentIndex and caps how many items are shown.
                tagView.currentIndex = tagView.countFittingTags(tagItems);
                ArrayList shownItems = new ArrayList<>();
                // Worked example: with 5 items and a count of 3, items 0 to 2 are shown; with a
                // count of 7, all 5 are shown, because the bound is the smaller of the two.
                for (int i = 0; i < Math.min(tagView.currentIndex, tagItems.size()); i++) {
                    shownItems.add(tagItems.get(i));
                }
                for (int i = 0; i < shownItems.size(); i++) {
                    LinearLayout tagLayout = tagView.tagContainer;
                    TextView tagText = null;
                    if (!shownItems.isEmpty()) {
                        TextView textView = new TextView(tagView.getContext());
                        textView.setTextColor(ThemeManager2.resolveColor("ykn_primaryLikeInfo", 0));
                        if (shownItems.get(i) != null) {
                            ComponentItem item = (ComponentItem) shownItems.get(i);
                            BasicItemValue property = (BasicItemValue) item.getProperty();
                            textView.setText(property.title);
                            // The item and its position are stored on the view so that the one
                            // listener shared by all tags can tell which tag was tapped.
                            textView.setTag(item);
                            textView.setTag(R.id.capsule_pos, Integer.valueOf(i));
                            // The size is applied in pixels, taken from the container's
                            // subheadTextSize.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.subheadTextSize);
                            textView.setGravity(Gravity.CENTER);
                            textView.setSingleLine(true);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            // rounded outline background for each tag
                            GradientDrawable drawable = new GradientDrawable();
                            // The corner radius and the stroke width come from dimension
                            // resources, and the stroke color comes from the theme key
                            // ykn_primaryInfo.
                            drawable.setCornerRadius(DimenUtils.getDimen(textView.getContext(), R.dimen.resource_size_17));
                            drawable.setStroke(DimenUtils.getDimen(textView.getContext(), R.dimen.resource_size_0_dot_5),
                                    ThemeManager2.getInstance().getColor("ykn_primaryInfo", 0));
                            textView.setBackground(drawable);
                            // The width is measured by the container from the title, and a height
                            // of -1 is MATCH_PARENT.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) tagView.measureTagWidth(property.title,
                                    false), -1);
                            // Only the gaps between tags get tagSpacing, so three tags have two
                            // gaps and the first tag sits flush.
                            if (i == 0) {
                                params.setMargins(0, 0, 0, 0);
                            } else {
                                params.setMargins((int) tagView.tagSpacing, 0, 0, 0);
                            }
                            textView.setLayoutParams(params);
                            // Tracking parameters are built from this tag's item.
                            ServiceFacade.bindAutoTracker(textView, DebugModule.buildEntityParams(item), "all_tracker");
                            textView.setOnClickListener(tagView);
                            tagView.tagViews.add(textView);
                            tagText = textView;
                        }
                    }
                    // Each view is inserted at index i, so the on-screen order follows the item
                    // list.
                    tagLayout.addView(tagText, i);
                }
            }
        } else {
            // With no tag items, the whole zone is removed from layout.
            this.mView.getTagZone().setVisibility(View.GONE);
        }
    }
}
