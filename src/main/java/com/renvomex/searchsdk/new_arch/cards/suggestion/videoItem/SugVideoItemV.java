/*
 * Renders a video-style suggestion row and handles taps on it. The row has a poster, a highlighted
 * title, a subtitle, button text and a corner tag. initView looks up the child views, and each
 * render call fills them and replaces the click listener on the root view. The title is built
 * either with highlight spans from titleDTO or by highlighting show_w against the query q, and the
 * title color depends on which path was taken. A tap navigates through Action.navForContinuePlay
 * or launches a query search, then records tracking data and hides the keyboard.
 */
package com.renvomex.searchsdk.new_arch.cards.suggestion.videoItem;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import search.ui.callbacks.SearchActivityCallbacks;
import search.ui.callbacks.SuggestionPresenter;
import search.ui.callbacks.holder.InflatedViewHolder;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemContract;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

/**
 * Implements the same SugItemContract view as SugItemV. The presenter and root view setters ignore
 * their arguments.
 */
public class SugVideoItemV extends InflatedViewHolder implements SugItemContract.View {
    private YKIconFontTextView suggestionIcon;
    private YKImageView posterImageView;
    private YKTextView titleView;
    private YKTextView subTitleView;
    private YKTextView buttonText;
    private YKTextView symbolTextView;

    public SugVideoItemV(LayoutInflater layoutInflater, ViewGroup parent, boolean attatchToParent) {
        super(layoutInflater, parent, attatchToParent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.sug_video_item;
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
        posterImageView = (YKImageView) findViewById(R.id.poster_image);
        titleView = (YKTextView) findViewById(R.id.title);
        subTitleView = (YKTextView) findViewById(R.id.sub_title);
        buttonText = (YKTextView) findViewById(R.id.button_text);
        symbolTextView = (YKTextView) findViewById(R.id.symbol_text_view);
    }

    @Override
    public void render(final SuggestionItemDTO viewData) {
        if (viewData == null) {
            return;
        }

        // Type 1532 takes the recommend icon first. After that, history items get the history icon
        // and all others the default icon.
        suggestionIcon.setText(1532 == viewData.type ? R.string.soku_suggestion_recommend_icon : (viewData.isHasHistory ? R.string.soku_suggestion_history_icon : R.string.soku_suggestion_default_icon));

        // leftImg takes priority over thumbUrl. The poster is hidden when both are empty, although
        // setImageUrl is still called with the chosen value.
        String thumbUrl = null;
        if (!TextUtils.isEmpty(viewData.leftImg)) {
            thumbUrl = viewData.leftImg;
        } else {
            thumbUrl = viewData.thumbUrl;
        }
        posterImageView.setImageUrl(thumbUrl);
        posterImageView.setVisibility(TextUtils.isEmpty(thumbUrl) ? View.GONE : View.VISIBLE);


        // isSerise decides whether the icon title becomes the corner tag or is appended to the
        // highlighted title.
        boolean isSerise = (viewData.sugIconDTO != null && viewData.sugIconDTO.isSerise);
        int colorId = R.color.ykn_primary_info;
        //高亮标题
        CharSequence title = null;
        boolean showSymbol = false;
        title = viewData.show_w;
        // highlightSpans is called with the title, plus the icon title when the item is not a
        // series, together with the original title, the primary color and BOLD. For example, title
        // "A" with icon title "B" passes "AB" and "A". The view's base text color then switches to
        // tertiary.
        if (viewData.titleDTO != null && !TextUtils.isEmpty(viewData.titleDTO.title)) {

            String keyHighLightStr = viewData.titleDTO.title;
            String originTitle = String.valueOf(keyHighLightStr);
            if (!isSerise && (viewData.sugIconDTO != null && !TextUtils.isEmpty(viewData.sugIconDTO.title))) {
                keyHighLightStr = String.valueOf(keyHighLightStr) + viewData.sugIconDTO.title;
            }
            title = SuggestionPresenter.highlightSpans(String.valueOf(keyHighLightStr), originTitle, HomeUtils.application.getResources().getColor(colorId), Typeface.BOLD);
            colorId = R.color.ykn_tertiary_info;
        }
        else if (!TextUtils.isEmpty(viewData.q)) {
            title = SuggestionPresenter.highlight(String.valueOf(title), viewData.q);
        }
        titleView.setTextColor(HomeUtils.application.getResources().getColor(colorId));
        titleView.setText(title);

        // A series item always shows the icon title in the tag, even when a corner tag exists.
        // Otherwise the tag shows iconCorner.tagText.
        showSymbol = (isSerise || (viewData.iconCorner != null && !TextUtils.isEmpty(viewData.iconCorner.tagText)));
        if (showSymbol) {
            symbolTextView.setText(isSerise ? viewData.sugIconDTO.title : viewData.iconCorner.tagText);
        }
        symbolTextView.setVisibility(showSymbol ? View.VISIBLE : View.GONE);

        // bottomText wins. Only when it is empty is titleDTO.subTitle used: it is parsed with
        // ListUtils.parseEmText if it contains <em> markers, and otherwise highlighted against q.
        CharSequence subTitle = viewData.bottomText;
        if (TextUtils.isEmpty(subTitle) && (viewData.titleDTO != null)) {
            subTitle = viewData.titleDTO.subTitle;
            if (!TextUtils.isEmpty(subTitle)) {
                String subTitleStr = String.valueOf(subTitle);
                if (subTitleStr.contains("<em>")) {
                    subTitle = ListUtils.parseEmText(subTitleStr);
                } else if (!TextUtils.isEmpty(viewData.q)) {
                    subTitle = SuggestionPresenter.highlight(subTitleStr, viewData.q);
                }
            }
        }

        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        buttonText.setText(viewData.rightText);
        buttonText.setVisibility(TextUtils.isEmpty(viewData.rightText) ? View.GONE : View.VISIBLE);

        // The listener is replaced on each render so that it captures the current item. Taps are
        // dropped when canClick() refuses or when no SearchActivityCallbacks host or search view
        // is found.
        mRootView.setOnClickListener(new View.OnClickListener() {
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
                // Resets the search box to the current query and stores that query and a new
                // session id in SearchTrackUtils for tracking.
                act.getSearchViewActSupport().setQuery(act.getQueryActSupport());
                SearchTrackUtils.lastSessionArg = act.getQueryActSupport();
                SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
                // A valid action opens through navForContinuePlay and clears the query. Otherwise
                // a search for w is launched with only the non-empty sugPos and append extras.
                if (viewData.action != null && !TextUtils.isEmpty(viewData.action.value)) {
                    Action.navForContinuePlay(viewData.action, act.getContextActSupport());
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

                // History items report the fixed history label as the title type, and others
                // report cate. The map goes through updateTrackInfoStr before the tracker is
                // bound.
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

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Gives null unless the root view exists and its context implements SearchActivityCallbacks.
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
}
