/*
 * Sizes a search card whose height matches its width and handles its clicks. translateData stores
 * the width as itemHeight and picks a title font token. A click runs handlePayJson when needed,
 * can rewrite the series link to the Flutter route, and asks the page to add items for the
 * component's show. On other screens the width is a fixed six-column split; on large screens it
 * comes from a column count based on per-breakpoint card sizes.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;

import app.fold.util.DisplayUtils;
import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.core.template.event.gesture.GaiaXEvent;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.LoadType;
import com.youku.kubus.Event;

import java.util.HashMap;

public class SearchItem1503 extends SokuAlveniaBaseDistribution {

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        JSONObject result = super.translateData(presenter, dataJson);
        // 控制宽高比
        result.put("itemHeight", HomeUtils.pxToDp(presenter.getActivity(), getDefaultDesireWidth(presenter.getModel(), presenter.getActivity())));

        String title = result.getString("displayName");
        // Empty, digits-only or "..." titles use the score text token, and any other text uses the
        // button token.
        if (TextUtils.isEmpty(title) || TextUtils.isDigitsOnly(title) || "...".equals(title)) {
            result.put("titleFontSizeToken", "posteritem_score_text");
        } else {
            result.put("titleFontSizeToken", "button_text_mx");
        }
        return result;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject data = event.data;
        if (data == null) return false;

        if (!data.containsKey("displayName")) {
            SearchUtils.handlePayJson(data);
        }

        String value = data.getString("value");
        // The flutter_series check keeps an already rewritten link from changing again, and
        // replaceFirst swaps only the first series scheme.
        if (SearchUtils.isFlutterAbEnabled() && !TextUtils.isEmpty(value) && !value.contains("youku://soku/flutter_series")) {
            data.put("value", value.replaceFirst("youku://soku/series", "youku://soku/flutter_series"));
        }
        // The add-items event is posted before the base dispatcher handles the click.
        postAddItems(presenter);
        return super.doDispatchEvent(presenter, event);
    }

    /**
     * 向页面事件总线发送添加条目的事件
     */
    private void postAddItems(AlveNiaCommonPresenter presenter) {
        if (presenter == null) return;
        ComponentItem iItem = presenter.getIItem();
        // A missing item, component, property or data, or an empty showId, ends the method without
        // posting.
        if (iItem == null || iItem.getComponent() == null || iItem.getComponent().getProperty() == null || iItem.getComponent().getProperty().data == null)
            return;
        final String showId = iItem.getComponent().getProperty().data.getString("showId");
        if (TextUtils.isEmpty(showId)) return;
        // 通知主页面添加内容
        Event event = new Event("key_search_request_add_items");
        event.data = new HashMap<String, Object>() {{
            put("showid", showId);
            put("component", iItem.getComponent());
        }};
        // Without a page context or event bus, the event is built but not posted.
        if (presenter.getPageContext() != null && presenter.getPageContext().getEventBus() != null) {
            presenter.getPageContext().getEventBus().post(event);
        }
    }

    @Override
    public LoadType getAlveNiaLoadType(AlveNiaCommonModel presenter) {
        return LoadType.SYNC_NORMAL;
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
        if (DisplayUtils.isLargeScreen(activity)) {
            // The 0 passed here is ignored on the large-screen branch of getResponsiveWidth, so
            // this path never reaches the six-column formula.
            return getResponsiveWidth(presenter, activity, 0);
        }
        int marginLeft = DimenUtils.getDimenPx(activity, R.dimen.youku_margin_left);
        int marginRight = DimenUtils.getDimenPx(activity, R.dimen.youku_margin_right);
        int columnSpacing = DimenUtils.getDimenPx(activity, R.dimen.soku_size_6);
        // Six columns share the width left after both margins and five gaps. For example, (1080 -
        // 36 - 36 - 5 * 18) / 6 = 153.
        return (((float) ResCacheUtil.getInstance().screenWidth) - (marginLeft + marginRight) - 5 * columnSpacing) / 6;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel presenter, Context activity, float desireWidth) {
        if (DisplayUtils.isLargeScreen(activity)) {
            int containerWidthDp;
            // This reads the item's page context, so the presenter must have an item on large
            // screens.
            if (SearchUtils.isRightContainerShown(presenter.getIItem().getPageContext())) {
                // 右侧容器模式下，取左侧宽度
                containerWidthDp = ResCacheUtil.getInstance().leftWidth;
            } else {
                containerWidthDp = (int) (DisplayUtils.getScreenWidth(activity) / activity.getResources().getDisplayMetrics().density);
            }

            float containerWidth = HomeUtils.dpToPx(activity, containerWidthDp);
            float cardHeight;
            // Containers wider than 1024dp use 66dp cards, those wider than 507dp use 59dp cards,
            // and narrower ones use 52dp cards.
            if (containerWidthDp > 1024) {
                cardHeight = 66;
            } else if (containerWidthDp > 507) {
                cardHeight = 59;
            } else {
                cardHeight = 52;
            }
            // Example at density 2 with an 800dp container: containerWidth is 1600 and the 59dp
            // card is 118px. With 32px margins and 16px spacing, round(1552 / 134) = 12 columns,
            // each (1600 - 64 - 176) / 12 ≈ 113.3px wide.
            int colCount = Math.round((containerWidth - SizeTokens.marginLeft - (SizeTokens.marginRight - SizeTokens.columnSpacing)) / (HomeUtils.dpToPx(activity, cardHeight) + SizeTokens.columnSpacing));
            return (containerWidth - (SizeTokens.marginRight + SizeTokens.marginLeft) - (colCount - 1) * SizeTokens.columnSpacing) / colCount;
        }
        return desireWidth;
    }
}
