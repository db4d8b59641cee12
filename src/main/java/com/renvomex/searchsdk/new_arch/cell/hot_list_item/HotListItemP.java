/*
 * Presents one hot list card. initView renders the model's DTO into the view, hides the view when
 * there is no DTO, and uses full-screen width when the component has a single child. An item click
 * first tries the item's action and otherwise starts a new search with the item's query; the more
 * button follows the card's action. The presenter re-registers on the page event bus after each
 * render so orientation changes make the view relayout.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_list_item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;
import search.ui.callbacks.SearchActivityCallbacks;
import common.collection.ListUtils;
import app.dimen.SearchLog;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.fragments.LightSearchFragment;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HotListItemP extends CardBasePresenter<HotListItemContract.Model, HotListItemContract.View, ComponentItem>
        implements HotListItemContract.Presenter<HotListItemContract.Model, ComponentItem> {
    private ComponentItem iItem;


    public HotListItemP(String pageName, String className, View view, IService iService, String variationId) {
        super(pageName, className, view, iService, variationId);
        // The context is kept for the Action.nav calls in the click handlers.
        this.mContext = view.getContext();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mPageContext.getEventBus().unregister(this);
    }

    @Override
    public void initView(ComponentItem data) {
        iItem = data;
        // The same data object, compared by hash code, is not rendered twice; -1 means nothing has
        // been rendered yet. This early return also skips the event bus registration at the end.
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }
        try {
            // The id is stored before rendering, so a render that throws is not retried for the
            // same data.
            mDataID = data.hashCode();
            if (mModel.getDTO() == null) {
                // INVISIBLE keeps the cell's space in the layout, and a later item with a DTO
                // makes the view visible again. This return also skips the event bus registration.
                mView.getRenderView().setVisibility(View.INVISIBLE);
                return;
            } else {
                if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
                    mView.getRenderView().setVisibility(View.VISIBLE);
                }
            }
            // For example, a component with exactly one child gets true. Two or more children, or
            // an unknown child list, give false.
            if (mComponentVal != null && mComponentVal.children != null) {
                mView.setExpanedToFullScreen(mComponentVal.children.size() == 1);
            } else {
                mView.setExpanedToFullScreen(false);
            }
            mView.render(mModel.getDTO(), mData.getIndex());
        } catch (Exception e) {
            // The stack trace is sent with the DTO's track info to render error reporting and is
            // then logged.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
            SearchLog.logException("hotlistItemP parse ", e);
        }
        // Unregistering before registering keeps repeated initView calls from adding this
        // presenter again.
        mPageContext.getEventBus().unregister(this);
        mPageContext.getEventBus().register(this);
    }

    @Override
    public boolean onItemClick(android.view.View v, HotListCardItemDTO itemDTO) {
        // Returns false without acting when ListUtils.isEnabled() is false or the item is null.
        if (!ListUtils.isEnabled()) return false;
        if (itemDTO == null) {
            return false;
        }
        // When the action navigates, the "aaid" key is removed from the item's tracking info and
        // the click counts as handled. Otherwise a search with the item's query is launched, and
        // the append value is sent in a bundle only when it is non-empty.
        if (Action.nav(itemDTO.action, mContext)) {
            itemDTO.updateTrackInfoStrRemoveKey("aaid");
            return true;
        } else {
            if (mPageContext != null && mPageContext.getActivity() instanceof SearchActivityCallbacks) {
                Bundle mBundle = null;
                if (!TextUtils.isEmpty(itemDTO.append)) {
                    mBundle = new Bundle();
                    mBundle.putString("trackInfoAppend", itemDTO.append);
                }
                ((SearchActivityCallbacks) mPageContext.getActivity()).setQueryAndLaunchSearchResultActivity(false, itemDTO.query, mBundle, "4");
            }
        }
        // Returns false even after a fallback search has been launched.
        return false;
    }

    /**
     * Called through the page event bus, on which initView registers this presenter.
     */
    @Subscribe(eventType = "EVENT_NEW_ARCH_SEARCH_DEFAULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE")
    public void onMessageEvent(Event event) {
        mView.onResposive();
    }


    @Override
    public void onMoreButtonClick(android.view.View v) {
        if (!ListUtils.isEnabled()) return;
        //执行跳转
        SearchBaseDTO dto = getModel().getDTO();
        // Navigation happens only when the card has an action with a non-empty value, and the
        // result of nav is ignored.
        if (dto != null) {
            if(dto.action != null && !TextUtils.isEmpty(dto.action.value)){
                Action.nav(dto.action, mContext);
            }
        }
    }

    public void setItemBgGone(View view) {
        if (view == null) return;
        // The view is hidden only on LightSearchFragment pages; on other pages it stays as it is.
        if (mPageContext.getFragment() instanceof LightSearchFragment) {
            view.setVisibility(View.GONE);
        }
    }


}
