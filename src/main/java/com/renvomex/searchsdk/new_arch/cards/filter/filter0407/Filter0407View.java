/*
 * Manages a filter row whose root view is placed at index 0 of a host LinearLayout given through
 * setParent. Callers set the filter list and page context, then call showNewFilter. showNewFilter
 * resets the host, applies colors from the optional Style, binds the list and installs an exposure
 * listener that posts a tracking event on the page's event bus. showFilter0407 records whether the
 * last showNewFilter call had filters to show, and destroy clears the host and drops the held
 * references.
 */
package com.renvomex.searchsdk.new_arch.cards.filter.filter0407;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.ui.filter.ExposureListener;
import app.ui.filter.FilterView2;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;
import com.youku.kubus.Event;

import java.util.List;

public class Filter0407View extends FilterView2 implements Filter0407Contract {
    public List<NewFilter0407DTO> filters0407;
    private boolean showFilter0407 = false;
    public IContext pageContext;
    public LinearLayout new_filter_container;

    public Filter0407View(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    //region 基础能力
    @Override
    public void setParent(LinearLayout dynamic_filter_container) {
        this.new_filter_container = dynamic_filter_container;
    }

    @Override
    public LinearLayout getParent() {
        return new_filter_container;
    }

    @Override
    public void addToParent() {
        getRootView().getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        new_filter_container.addView(getRootView(), 0, params);
    }

    @Override
    public boolean isShowFilter0407() {
        return showFilter0407;
    }

    @Override
    public void setShowFilter0407(boolean showFilter0407) {
        this.showFilter0407 = showFilter0407;
    }

    @Override
    public List<NewFilter0407DTO> getFilters0407() {
        return filters0407;
    }

    @Override
    public void setFilters0407(List<NewFilter0407DTO> filters0407) {
        this.filters0407 = filters0407;
    }

    @Override
    public IContext getPageContext() {
        return pageContext;
    }

    @Override
    public void setPageContext(IContext pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void showNewFilter(Style style) {
        if (new_filter_container == null) {
            return;
        }

        // With more than one child the host is cleared and the root is re-added at index 0; a
        // single child is taken to be the root already added and is left in place. Example: 2
        // children are removed and the root is added again; with 1 child nothing changes.
        if (new_filter_container.getChildCount() > 1) {
            new_filter_container.removeAllViews();
        }
        if (new_filter_container.getChildCount() == 0) {
            addToParent();
        }

        // A null or empty list only clears the flag; the root stays attached and its visibility is
        // left unchanged.
        if (filters0407 == null) {
            setShowFilter0407(false);
            return;
        }

        if (filters0407.isEmpty()) {
            setShowFilter0407(false);
            return;
        }

        new_filter_container.setVisibility(View.VISIBLE);
        getRootView().setVisibility(View.VISIBLE);
        setShowFilter0407(true);

        // Color.parseColor throws on malformed color strings. The error is logged and binding
        // still goes ahead, possibly with the colors from an earlier call.
        try {
            updateNewFilterScene(style);
        } catch (Exception e) {
            e.printStackTrace();
            SearchLog.error("style error", e);
        }
        onDataBind(filters0407);

        // The listener reads pageContext when it runs, so it uses whatever context is set at that
        // moment.
        onExposureListener = new ExposureListener() {
            @Override
            public void processExposure() {
                final Event event = UTExposureDelegateBase.obtainUTEvent();
                event.data = "FILTER_0407";
                pageContext.getEventBus().post(event);
            }
        };

        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * show and hide both require setParent to have supplied a container first.
     */
    @Override
    public void show() {
        new_filter_container.setVisibility(View.VISIBLE);
        getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        new_filter_container.setVisibility(View.GONE);
        getRootView().setVisibility(View.GONE);
    }

    private void updateNewFilterScene(Style style) {
        if (getRootView() == null) {
            return;
        }
        /*筛选器背景默认使用不透明的主背景色*/
        int bgColor = ListUtils.getTokenColor("ykn_primaryBackground");

        int checkColor = -1;
        int unCheckColor = -1;
        boolean customColors = false;
        if (style != null && style.data != null) {
            SearchLog.debug("updateScene");
            JSONObject data = style.data;
            String type = "sceneBgColor";
            String bgColorStr = data.getString(type);
            String frameColorStr = data.getString("sceneFrameColor");
            if (!TextUtils.isEmpty(bgColorStr)) {
                bgColor = Color.parseColor(bgColorStr);
            }
            if (!TextUtils.isEmpty(frameColorStr)) {
                Color.parseColor(frameColorStr);
            }

            String sceneTitleColor = data.getString("sceneTitleColor");
            String sceneTitleUncheckedColor = data.getString("sceneTitleUncheckedColor");
            // Custom title colors apply only when both the checked and the unchecked color are
            // present; otherwise both states use the primary info color.
            if (!TextUtils.isEmpty(sceneTitleColor) && !TextUtils.isEmpty(sceneTitleUncheckedColor)) {
                checkColor = Color.parseColor(sceneTitleColor);
                unCheckColor = Color.parseColor(sceneTitleUncheckedColor);
                customColors = true;
            }
        }

        if (new_filter_container != null) {
            new_filter_container.setBackgroundColor(bgColor);
        }

        this.bgColor = bgColor;
        if (customColors) {
            itemColorStateList = ListUtils.createColorStateList(checkColor, unCheckColor);
        } else {
            itemColorStateList = ListUtils.createColorStateList(SearchUtils.getPrimaryInfoColor(), SearchUtils.getPrimaryInfoColor());
        }
    }

    /**
     * After destroy, showNewFilter returns at once until setParent gives a container again; the
     * filters and page context must also be set again.
     */
    public void destroy() {
        if (new_filter_container != null) {
            new_filter_container.removeAllViews();
        }
        new_filter_container = null;
        pageContext = null;
        filters0407 = null;
    }
//endregion

}
