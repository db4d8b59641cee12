/*
 * Shared presenter base for the filter card variants. It exposes the item's page context, lets
 * subclasses leave the base-context bus, builds request parameters from a click's key-value map
 * and renders the view once per distinct item. onItemClicked does nothing here and is overridden
 * by the concrete presenters.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class GeneralFilterCardBaseP extends CardBasePresenter<GeneralFilterCardM, GeneralFilterCardV, ComponentItem> implements GeneralFilterCardContract.Presenter<GeneralFilterCardM, ComponentItem> {

    public GeneralFilterCardBaseP(String uri, String name, View layoutView, IService service, String type) {
        super(uri, name, layoutView, service, type);
    }

    @Override
    public IContext getPageContext() {
        // Returns null while no item is bound.
        return mData != null ? mData.getPageContext() : null;
    }

    /**
     * Unregisters from the base-context bus, if there is a base context.
     */
    protected void unregisterFromBaseContext() {
        if (mData.getPageContext().getBaseContext() != null) {
            mData.getPageContext().getBaseContext().getEventBus().unregister(this);
        }
    }

    /**
     * Builds request parameters from the clicked filter values. Null input gives an empty map, and
     * without a card key or split tag the input is copied as is.
     */
    public Map<String, Object> getParams(Map<String, String> appendParams) {
        if (appendParams == null) {
            return new HashMap<>();
        }
        if (mModel.getDTO() == null || mModel.getDTO().key == null || mModel.getDTO().splitTag == null) {//兼容没有key的情况
            HashMap<String, Object> result = new HashMap<>(appendParams.size());
            result.putAll(appendParams);
            return result;
        }
        String key = mModel.getDTO().key;
        StringBuilder keyValueBuilder = new StringBuilder();
        // Values are joined in the map's iteration order. For {a=x, b=null, c=y} iterated in that
        // order, with split tag ',' and key 'k', the joined value is 'x,y' and the result holds a,
        // b and c plus k='x,y'.
        String[] keyValueArr = appendParams.values().toArray(new String[0]);

        boolean joined = false;
        for (int i = 0; i < keyValueArr.length; i++) {
            // Null values are skipped. The separator goes only between joined values.
            if (keyValueArr[i] != null) {
                keyValueBuilder.append(joined ? mModel.getDTO().splitTag : "");
                keyValueBuilder.append(keyValueArr[i]);
                joined = true;
            }
        }

        HashMap<String, Object> result = new HashMap<>(appendParams.size() + 1);
        for (Map.Entry<String, String> entry : appendParams.entrySet()) {
            // Entries with an empty key are left out of the result, though their values were still
            // joined above.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        // Put last, so the joined value replaces any input entry with the same key.
        result.put(key, keyValueBuilder.toString());
        return result;
    }

    @Override
    public void onItemClicked(Map<String, String> params) {
    }

    @Override
    public void initView(ComponentItem data) {
        // An mDataID of -1 means nothing has been rendered yet. An item with the same hash code as
        // the last one is not rendered again.
        if (mDataID == -1 || mDataID != data.hashCode()) {
            this.mDataID = data.hashCode();
            if (mModel.getDTO() != null) {
                mView.render(mModel.getDTO());
            }
        }
    }
}
