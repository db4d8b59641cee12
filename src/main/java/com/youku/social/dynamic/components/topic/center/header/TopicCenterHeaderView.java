/*
 * View for the topic center header, made of a horizontal list plus a title image and a background
 * image. The constructor sizes the background and configures the list. The presenter then supplies
 * the adapter through setInnerAdapter and the image paths through setData, which falls back to
 * built-in images. The item-space hooks the contract requires do nothing, because spacing comes
 * from the decoration added in the constructor.
 */
package com.youku.social.dynamic.components.topic.center.header;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.spacing.ItemSpacingDecoration;
import app.core.theme.manager.ThemeManager4;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.AbsView;

public class TopicCenterHeaderView
        extends AbsView<TopicCenterHeaderContract$Presenter>
        implements TopicCenterHeaderContract$View<TopicCenterHeaderContract$Presenter> {
    public RecyclerView recyclerView;
    public TUrlImageView titleImageView;
    public TUrlImageView backgroundImageView;

    /**
     * Fallback images that setData uses when the data gives no path; the title has one for light
     * mode and one for dark mode.
     */
    private static final String DEFAULT_BACKGROUND_IMAGE = "https://gw.alicdn.com/imgextra/i2/O1CN01EouYth1VLnAvYffH1_!!6000000002637-2-tps-792-306.png";
    private static final String DEFAULT_NORMAL_TITLE_IMAGE = "https://gw.alicdn.com/imgextra/i2/O1CN01iGh2H71OMWUiGuHsp_!!6000000001691-2-tps-216-60.png";
    private static final String DEFAULT_DARK_TITLE_IMAGE = "https://gw.alicdn.com/imgextra/i2/O1CN01EZC1HK1tbrrDwnY58_!!6000000005921-2-tps-216-63.png";

    public TopicCenterHeaderView(View view) {
        super(view);

        titleImageView = view.findViewById(R.id.titleImage);
        backgroundImageView = view.findViewById(R.id.bgImage);
        // The background size set here replaces the layout's values: width is twice
        // resource_size_100 plus resource_size_63, and height is resource_size_101. Both lines
        // change the same LayoutParams object.
        ViewGroup.LayoutParams layoutParams = backgroundImageView.getLayoutParams();
        layoutParams.width = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_100) * 2 + DimenUtils.getDimensionPixelSize(R.dimen.resource_size_63);
        backgroundImageView.getLayoutParams().height = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_101);

        recyclerView = view.findViewById(R.id.headerList);
        // Items run left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getRenderView().getContext(), RecyclerView.HORIZONTAL, false));
        // Gaps between items come only from this decoration, which is built from three dimension
        // resources.
        recyclerView.addItemDecoration(
                new ItemSpacingDecoration(
                        DimenUtils.getDimensionPixelSize(R.dimen.resource_size_15),
                        DimenUtils.getDimensionPixelSize(R.dimen.resource_size_6),
                        DimenUtils.getDimensionPixelSize(R.dimen.resource_size_15)
                )
        );
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setInnerAdapter(VBaseAdapter adapter) {
        RecyclerView recyclerView = getRecyclerView();
        // A null adapter is ignored, so the previous adapter stays attached.
        if (recyclerView == null || adapter == null) {
            return;
        }
        // swapAdapter with false keeps the existing view holders for the new adapter to reuse,
        // instead of removing and recycling them first.
        recyclerView.swapAdapter(adapter, false);
    }

    /**
     * Always 0, since spacing is handled by the decoration and not by these hooks.
     */
    @Override
    public int getItemSpace() {
        return 0;
    }

    @Override
    public void setItemSpace(int i) {

    }

    @Override
    public void resetViewHolder() {

    }

    public void setData(JSONObject data) {
        ThemeManager4 themeManager = ThemeManager4.instance;
        // Dark mode is read here and again when choosing the data key, so both choices follow the
        // same theme unless it changes between the two calls.
        String titleImagePath = themeManager.isDarkMode() ? DEFAULT_DARK_TITLE_IMAGE : DEFAULT_NORMAL_TITLE_IMAGE;
        String backgroundImagePath = DEFAULT_BACKGROUND_IMAGE;

        try {
            // fastjson returns null for an absent key, so a missing key keeps its default. An
            // exception, such as null data, keeps both defaults, and it also skips the background
            // read.
            String dataTitleImagePath = data.getString(themeManager.isDarkMode() ? "darkTitleImagePath" : "normalTitleImagePath");
            if (dataTitleImagePath != null) {
                titleImagePath = dataTitleImagePath;
            }
            String dataBackgroundImagePath = data.getString("backgroundImagePath");
            if (dataBackgroundImagePath != null) {
                backgroundImagePath = dataBackgroundImagePath;
            }
        } catch (Exception ignore) {
            // keep the default images when the data can't be read
        }

        // Images are set even when the data was unreadable, so a bad payload still shows the
        // default images.
        titleImageView.setImageUrl(titleImagePath);
        backgroundImageView.setImageUrl(backgroundImagePath);
    }


}
