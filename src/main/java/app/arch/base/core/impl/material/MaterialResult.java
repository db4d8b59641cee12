package app.arch.base.core.impl.material;

import android.content.Context;

import app.common.home.card.petal.subscribe.MoreMenuCallback;
import app.core.arch.item.ComponentItem;
import app.feedback.SelectionCallback;

import com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollHItemPresenter;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.io.Serializable;
import java.util.Map;

/**
 * What a confirmed "not interested" of a subscribe-row item does (the item's more panel): the
 * card leaves its row, and the chase it stands for is cancelled, as PhoneSubscribeScrollBasePresenter
 * does for its cards.
 */
public class MaterialResult implements SelectionCallback {

    public final PhoneSubscribeScrollHItemPresenter presenter;

    public MaterialResult(PhoneSubscribeScrollHItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callback() {
        ComponentItem item = presenter == null ? null : presenter.mData;
        if (item == null) {
            return;
        }
        removeItem(item);
        BasicItemValue value = item.getProperty() instanceof BasicItemValue ? (BasicItemValue) item.getProperty() : null;
        Map<String, Serializable> extra = value == null ? null : value.extraExtend;
        if (extra == null || presenter.mView == null || presenter.mView.getRenderView() == null) {
            return;
        }
        Context context = presenter.mView.getRenderView().getContext();
        String chaseType = presenter.getChaseType(value);
        String itemType = extra.get("chaseItemType") == null ? null : extra.get("chaseItemType").toString();
        String itemId = extra.get("chaseItemId") == null ? null : extra.get("chaseItemId").toString();
        if (itemId == null || context == null) {
            return;
        }
        if ("BingeWatching".equalsIgnoreCase(chaseType)) {
            FavoriteProxy.getInstance(context).addOrCancelFavorite(false, itemId, "TRACK_SHOW", null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
                @Override
                public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {
                    TLog.logd("PhoneSubscribeScrollHItemPresenter", "FavoriteProxy onInsertOrRemoveFavoriteFail");
                }

                @Override
                public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
                    TLog.logd("PhoneSubscribeScrollHItemPresenter", "FavoriteProxy onInsertOrRemoveFavoriteSuccess");
                }
            });
        } else if ("joinToWatch".equalsIgnoreCase(chaseType) && ("show".equalsIgnoreCase(itemType) || "video".equalsIgnoreCase(itemType))) {
            FavoriteManager.getInstance(context).addOrCancelFavorite(false, "show".equalsIgnoreCase(itemType) ? itemId : "",
                    "video".equalsIgnoreCase(itemType) ? itemId : "", "DISCOV", new FavoriteManager.IOnAddOrRemoveFavoriteListener() {
                        @Override
                        public void onAddOrRemoveFavoriteFail(String s, String s1, String s2, String s3, String s4, FavoriteManager.RequestError requestError) {
                            TLog.logd("PhoneSubscribeScrollHItemPresenter", "FavoriteManager onAddOrRemoveFavoriteFail");
                        }

                        @Override
                        public void onAddOrRemoveFavoriteSuccess(String s, String s1, String s2, String s3) {
                            TLog.logd("PhoneSubscribeScrollHItemPresenter", "FavoriteManager onAddOrRemoveFavoriteSuccess");
                        }
                    });
        }
    }

    /** Through the row's horizontal-item service when others remain, else straight from the component. */
    public void removeItem(ComponentItem item) {
        MoreMenuCallback.removeItem(item, presenter.mService);
    }
}
