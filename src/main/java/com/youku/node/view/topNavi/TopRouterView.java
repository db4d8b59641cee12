/*
 * A horizontal row of scene shortcut icons built from the page's JSON data. bind parses each entry
 * of the "scenes" array into a Scene, creates a RouterItemView for it, starts its icon load and
 * tracking, and adds it to both the layout and routerItems. updateAccessibility and setHighlighted
 * walk routerItems, so they only reach items created by bind. Icons are squares sized by the
 * resource_size_24 dimension and spaced by resource_size_15.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Scene;

import java.util.ArrayList;
import java.util.List;

public class TopRouterView extends LinearLayout implements EditableItemView {

    /**
     * Parsed scenes in array order, kept index-for-index with routerItems.
     */
    public List<Scene> scenes = new ArrayList<>();
    public List<RouterItemView> routerItems = new ArrayList<>();

    public TopRouterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TopRouterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void updateAccessibility() {
        // Before bind has created items there is nothing to label.
        if (null == routerItems || routerItems.size() == 0) {
            return;

        }
        for (RouterItemView routerItemView : routerItems) {
            // Items whose scene has no title are left without a content description.
            if (routerItemView.scene != null && !TextUtils.isEmpty(routerItemView.scene.title)) {
                routerItemView.setContentDescription(routerItemView.scene.title);
            }
        }
    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        // Without a data map or a "scenes" key the row stays empty.
        if (null != pageValue.data && pageValue.data.containsKey("scenes")) {

            JSONArray scenesArray = pageValue.data.getJSONArray("scenes");
            if (scenesArray != null && scenesArray.size() > 0) {
                int size = scenesArray.size();
                for (int i = 0; i < size; i++) {
                    // Each entry is turned back into a string and parsed into a Scene; a null
                    // result still gets an item view, just with no image or tracking.
                    Scene scene = JSON.parseObject(scenesArray.getString(i), Scene.class);
                    scenes.add(scene);
                    RouterItemView routerItemView = new RouterItemView(getContext(), null);
                    routerItemView.scene = scene;
                    if (scene != null) {
                        // 旧图标地址替换为新地址
                        if ("https://gw.alicdn.com/imgextra/i3/O1CN01yKPnCM1RfhueZPSn3_!!6000000002139-2-tps-72-72.png".equals(scene.img)) {
                            scene.img = "http://cn-vmc-images.alicdn.com/hollywood/eab227bf564c428da14aba01cd5d30f4.png";
                        } else if ("https://gw.alicdn.com/imgextra/i4/O1CN01uTfmUK1C9uAtnBlBJ_!!6000000000039-2-tps-72-72.png".equals(scene.img)) {
                            scene.img = "http://cn-vmc-images.alicdn.com/hollywood/b55cf031e9004a4fbee503dde615cf85.png";
                        }
                        ImageLoader.loadImage(routerItemView, scene.img, false);
                        if (scene.action != null && scene.action.getReportExtend() != null) {
                            ServiceFacade.bindAutoTracker(routerItemView, DebugModule.buildItemParams(scene.action.getReportExtend(), null), null);
                        }
                    }
                    int size24 = DimenUtils.getDimen(R.dimen.resource_size_24);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size24, size24);
                    // Only the first icon has no left margin, so three icons get 0, gap, gap, with
                    // no gap after the last.
                    lp.leftMargin = i == 0 ? 0 : DimenUtils.getDimen(R.dimen.resource_size_15);
                    addView(routerItemView, lp);
                    routerItems.add(routerItemView);
                }
            }
        }

    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        if (null == routerItems || routerItems.size() == 0) {
            return;

        }
        // Each item applies its own tint, reading the theme color itself when unhighlighted.
        for (RouterItemView routerItemView : routerItems) {
            routerItemView.setHighlighted(isHighlighted);
        }
    }
}
