/*
 * Renders one keyword suggestion row and handles taps on it. initView must run first: it looks up
 * the child views and sizes the hot badge image. render then sets the keyword and category text,
 * installs the click listener, and either hides the optional decorations or fills them, depending
 * on the global SizeTokens flags. renderOtherInfo also works out how much horizontal room the
 * keyword may use once the visible icon, category, subtitle and image are subtracted, and sets the
 * keyword's width to fit. A tap either navigates through the item's action or launches a query
 * search, then records tracking data and hides the keyboard.
 */
package com.renvomex.searchsdk.new_arch.cards.suggestion.item;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import search.ui.callbacks.SearchActivityCallbacks;
import search.ui.callbacks.SuggestionPresenter;
import search.ui.callbacks.holder.InflatedViewHolder;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

/**
 * View side of SugItemContract for plain keyword rows. setPresenter and setRootView ignore their
 * arguments, so all state lives in the view fields that initView fills.
 */
public class SugItemV extends InflatedViewHolder implements SugItemContract.View {

    private YKIconFontTextView suggestionIcon;
    private RelativeLayout clickable;
    /**
     * Hot badge drawn after the keyword when hotImg is set; initView gives it a square size.
     */
    private TUrlImageView titleRightImg;

    /**
     * Left icon and its verified badge, shown only for type 1527 items that have a leftImg.
     */
    private SokuCircleImageView sokuGameIcon;
    private SokuCircleImageView sokuGameIconV;
    private YKTextView keywordTV;
    private YKTextView summary;
    /**
     * Holds the subtitle and the right image; renderOtherInfo shows it only while at least one of
     * them is visible.
     */
    private LinearLayout subTitbleConainter;
    private TUrlImageView img;
    private YKTextView subTitle;
    private YKTextView tv_bottom_title;
    private YKTextView symbolTextView;

    public SugItemV(LayoutInflater layoutInflater, ViewGroup parent, boolean attatchToParent) {
        super(layoutInflater, parent, attatchToParent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.soku_item_new_suggestion_key;
    }

    @Override
    public void setPresenter(SugItemContract.Presenter presenter) {
    }

    @Override
    public void setRootView(View rootView) {

    }

    @Override
    public void initView() {
        suggestionIcon = (YKIconFontTextView) findViewById(R.id.suggestionIcon);
        clickable = (RelativeLayout) findViewById(R.id.soku_item_searchview_suggestion_clickable);
        sokuGameIcon = (SokuCircleImageView) findViewById(R.id.soku_game_icon);
        sokuGameIconV = (SokuCircleImageView) findViewById(R.id.soku_game_icon_v);
        keywordTV = (YKTextView) findViewById(R.id.soku_tv_item_searchview_suggestion_keyword);
        summary = (YKTextView) findViewById(R.id.soku_tv_item_searchview_suggestion_summary);

        subTitbleConainter = (LinearLayout) findViewById(R.id.soku_suggestion_bottom);
        img = (TUrlImageView) findViewById(R.id.soku_suggestion_img);
        subTitle = (YKTextView) findViewById(R.id.soku_suggestion_subtitle);
        tv_bottom_title = (YKTextView) findViewById(R.id.tv_bottom_title);

        titleRightImg = (TUrlImageView) findViewById(R.id.title_right_img);
        symbolTextView = (YKTextView) findViewById(R.id.symbol_text_view);
        // Width and height use the same formula, the cached titleRightImgScale times
        // SizeTokens.getFontModeMaxScale(), so the badge stays square; for example, 40 times 1.5
        // gives 60 by 60 px.
        ViewGroup.LayoutParams lp = titleRightImg
                .getLayoutParams();
        lp.width = (int) (ResCacheUtil.getInstance().titleRightImgScale * SizeTokens.getFontModeMaxScale());
        lp.height = (int) (ResCacheUtil.getInstance().titleRightImgScale * SizeTokens.getFontModeMaxScale());
        titleRightImg.setLayoutParams(lp);
    }

    /**
     * Null data leaves the row unchanged. The title text size is set before setKeyword so that the
     * width measured later in renderOtherInfo matches the size actually drawn.
     */
    @Override
    public void render(SuggestionItemDTO viewData) {
        if (viewData == null) {
            return;
        }
        SearchLog.logData("sugItemData", viewData.getData());
        keywordTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.cardTitleSize);
        setKeyword(viewData);

        summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.cardTitleSize);
        // Hides the summary when cate is empty; renderOtherInfo later replaces the text with a
        // separator-prefixed form.
        setText(summary, viewData.cate);
        setClickable(viewData);

        // Car mode switches to the content text size and hides the decorations, but unless isOld
        // is also set, renderOtherInfo still runs below and sets their visibility again from the
        // data.
        if (SizeTokens.carMode) {
            keywordTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.contentTextSize);
            hideOtherInfo();
        }

        if (SizeTokens.isOld) {
            hideOtherInfo();
        } else {
            renderOtherInfo(viewData);
        }
    }

    /**
     * Every branch sets visibility in both directions, so nothing left over from an earlier render
     * call stays on screen. The keyword width calculation at the end reads the visibilities
     * settled above, so it must stay after them.
     */
    public void renderOtherInfo(final SuggestionItemDTO viewData) {
        suggestionIcon.setText(viewData.isHasHistory ? R.string.soku_suggestion_history_icon : R.string.soku_suggestion_default_icon);
        // The verified badge is loaded only if the game icon itself became visible. Otherwise both
        // icons are hidden.
        if (!TextUtils.isEmpty(viewData.leftImg) && 1527 == viewData.type) {
            setSokuCircleImageView(sokuGameIcon, viewData.leftImg);
            if (sokuGameIcon.getVisibility() == View.VISIBLE) {
                setSokuCircleImageView(sokuGameIconV, viewData.verifiedIcon);
            }
        } else {
            sokuGameIcon.setVisibility(View.GONE);
            sokuGameIconV.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(viewData.hotImg)) {
            titleRightImg.setVisibility(View.GONE);
        } else {
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightImg.setImageUrl(viewData.hotImg);
        }
        if (!TextUtils.isEmpty(viewData.cate)) {
            // One fixed category value is drawn bold, and every other category is drawn at normal
            // weight.
            if (TextUtils.equals(viewData.cate, "高清经典")) {
                summary.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                summary.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The summary text becomes the category appended to the " · " separator built by
            // MiscUtils.prefixBuilder.
            summary.setText(MiscUtils.prefixBuilder(" · ").append(viewData.cate).toString());
        } else {
            summary.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(viewData.rightImg)) {
            img.setVisibility(View.VISIBLE);
            SearchUtils.loadImage(viewData.rightImg, img);
            // Height uses the same scaled formula as the hot badge. Width is that height times the
            // factor ListUtils.parseScale returns for rightImgScale, so a height of 60 with a
            // factor of 1.5 gives a width of 90. With no ratio the image is square.
            int height = (int) (ResCacheUtil.getInstance().rightImgScale * SizeTokens.getFontModeMaxScale());
            int size = height;
            if (!TextUtils.isEmpty(viewData.rightImgScale)) {
                size = (int) (size * ListUtils.parseScale(viewData.rightImgScale));
            }
            img.getLayoutParams().width = size;
            img.getLayoutParams().height = height;
        } else {
            img.setVisibility(View.GONE);
        }
        // History items drop the right image and show the fixed history label in place of
        // rightText.
        if (viewData.isHasHistory) {
            img.setVisibility(View.GONE);
            setText(subTitle, "最近搜过");
        } else {
            setText(subTitle, viewData.rightText);
        }
        // The container's visibility is decided only after both children have been settled.
        if (subTitle.getVisibility() == View.VISIBLE || img.getVisibility() == View.VISIBLE) {
            subTitbleConainter.setVisibility(View.VISIBLE);
        } else {
            subTitbleConainter.setVisibility(View.GONE);
        }
        setText(tv_bottom_title, viewData.bottomText);

        // Width left for the keyword once the other elements of the row are laid out
        int width = ResCacheUtil.getInstance().screenWidth - GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_24);
        if (sokuGameIcon.getVisibility() == View.VISIBLE) {
            width -= GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_27);
        }
        if (summary.getVisibility() == View.VISIBLE) {
            width -= summary.getPaint().measureText(summary.getText().toString());
        }
        if (subTitbleConainter.getVisibility() == View.VISIBLE) {
            if (subTitle.getVisibility() == View.VISIBLE) {
                width -= subTitle.getPaint().measureText(subTitle.getText().toString());
            }
            if (img.getVisibility() == View.VISIBLE) {
                width -= GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
            }
        }

        // Reserves a further fixed margin. For example, on a 1080 px screen with the 24 and 30
        // dimens at 72 and 90 px, no game icon, a 120 px summary and no subtitle container, 1080 -
        // 72 - 120 - 90 leaves 798 px for the keyword.
        width -= GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_30);

        // The keyword gets exactly its measured text width, or the available width when the text
        // is wider. textOverFlow records the second case.
        boolean textOverFlow = false;
        int keywordWidth = (int) keywordTV.getPaint().measureText(keywordTV.getText().toString());
        if (keywordWidth > width) {
            keywordTV.setWidth(width);
            textOverFlow = true;
        } else {
            keywordTV.setWidth(keywordWidth);
        }
        // When the keyword has been clamped, the summary is pulled left by the size_10 dimension.
        // Otherwise its margin is set back to zero, so a negative margin from an earlier render
        // does not remain. The cast requires the summary to sit in a ConstraintLayout.
        if (summary.getVisibility() != View.GONE) {
            if (textOverFlow) {
                ((ConstraintLayout.LayoutParams) summary.getLayoutParams()).leftMargin = -1 * GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_10);
            } else {
                ((ConstraintLayout.LayoutParams) summary.getLayoutParams()).leftMargin = 0;
            }
        }

        // The corner tag appears only when iconCorner exists and has non-empty tagText.
        if (viewData.iconCorner != null && !TextUtils.isEmpty(viewData.iconCorner.tagText)) {
            symbolTextView.setVisibility(View.VISIBLE);
            symbolTextView.setText(viewData.iconCorner.tagText);
        } else {
            symbolTextView.setVisibility(View.GONE);
        }

    }

    /**
     * The listener captures this item's data. A tap is dropped when ListUtils.canClick() returns
     * false, when the root view's context is not a SearchActivityCallbacks, or when that context
     * has no search view.
     */
    public void setClickable(final SuggestionItemDTO viewData) {
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.canClick()) {
                    return;
                }
                SearchActivityCallbacks act = getAct();
                if (act == null) {
                    return;
                }
                if (act.getSearchViewActSupport() == null) {
                    return;
                }
                // Before navigating, the search box is reset to the activity's current query. That
                // query and a freshly built session id become the tracking state held in
                // SearchTrackUtils' static fields.
                act.getSearchViewActSupport().setQuery(act.getQueryActSupport());
                SearchTrackUtils.lastSessionArg = act.getQueryActSupport();
                SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
                // An action with a value navigates directly and posts an event to clear the query.
                // Otherwise a search is launched for w, and sugPos and append go into the bundle
                // only when they are non-empty.
                if (viewData.action != null && !TextUtils.isEmpty(viewData.action.value)) {
                    Action.nav(viewData.action, act.getContextActSupport());
                    MiscUtils.postEvent("EVENT_SEARCH_ACTIVITY_CLEAR_QUERY", EventBus.getDefault());
                } else {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(viewData.sugPos)) {
                        bundle.putString("sugPos", viewData.sugPos);
                    }
                    if (!TextUtils.isEmpty(viewData.append)) {
                        bundle.putString("trackInfoAppend", viewData.append);
                    }
                    act.launchQueryActSupport(true, viewData.w, bundle, "2");
                }

                // The arguments carry the session id set above. History items report the fixed
                // history label as the title type, and others report their category. The map goes
                // through updateTrackInfoStr before the auto tracker is bound to the root view.
                HashMap<String, String> arg = new HashMap<>();
                arg.put("aaid", SearchTrackUtils.aaid);
                arg.put("object_title_type", viewData.isHasHistory ? "最近搜过" : viewData.cate);
                arg.put("search_from", "2");
                viewData.updateTrackInfoStr(arg);
                AbsPresenter.bindAutoTracker(getRootView(), SearchUtils.buildTrackMap(viewData), "default_click_only");

                act.getSearchViewActSupport().setEditFocus(false);
                act.getSearchViewActSupport().setImeVisibility(false);
            }
        });
    }

    /**
     * Hides every optional decoration, leaving the keyword and the leading suggestion icon. The
     * corner tag and bottom title are left as they are.
     */
    public void hideOtherInfo() {
        summary.setVisibility(View.GONE);
        subTitbleConainter.setVisibility(View.GONE);
        sokuGameIcon.setVisibility(View.GONE);
        sokuGameIconV.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        titleRightImg.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Returns the hosting callbacks only when the root view exists and its context implements
     * SearchActivityCallbacks. Any other context gives null, and the click handler then does
     * nothing.
     */
    public SearchActivityCallbacks getAct() {
        if (getRootView() == null) {
            return null;
        }
        Context context = getRootView().getContext();
        if (context == null) {
            return null;
        }
        if (!(context instanceof SearchActivityCallbacks)) {
            return null;
        }
        return (SearchActivityCallbacks) context;
    }

    /**
     * A null view is ignored. A null or empty value hides the view; otherwise the view is shown
     * with the text.
     */
    public static void setText(TextView view, String value) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }
    }

    /**
     * Same visibility rule as setText, loading the URL through SearchUtils.loadImage when one is
     * present.
     */
    public static void setSokuCircleImageView(SokuCircleImageView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            SearchUtils.loadImage(url, view);
        }
    }

    /**
     * An empty show_w leaves the previous keyword text in place. When a query q is present, the
     * keyword goes through SuggestionPresenter.highlight with q; otherwise show_w is shown as
     * plain text.
     */
    public void setKeyword(final SuggestionItemDTO viewData) {
        if (TextUtils.isEmpty(viewData.show_w)) {
            return;
        }
        CharSequence key = viewData.show_w;
        if (!TextUtils.isEmpty(viewData.q)) {
            key = SuggestionPresenter.highlight(viewData.show_w, viewData.q);
        }
        keywordTV.setText(key);
    }
}
