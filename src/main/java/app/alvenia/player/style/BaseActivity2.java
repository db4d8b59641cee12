/*
 * Extends the presenter holder so that setting a presenter also tags the render view of an ad item
 * with its bid data. For item types that DataUtils.isAdType accepts, it reads the bid from the
 * feed value. When the bid has a native part, it stores a map of the native vurl and the ad id on
 * the render view.
 */
package app.alvenia.player.style;

import app.core.arch.item.ComponentItem;
import com.youku.arch.util.DataUtils;
import app.feed.util2.FeedUtils;

import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseModel;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseView;

import java.util.HashMap;
import java.util.Objects;

public class BaseActivity2 extends PresenterHolder {
    @Override
    public void setPresenter(AlveniaBasePresenter presenter) {
        // The base setter must run first, because everything below reads this.presenter.
        super.setPresenter(presenter);
        if (this.presenter.getModel() != null) {
            ComponentItem iItem = ((AlveniaBaseModel) this.presenter.getModel()).getIItem();
            if (DataUtils.isAdType(iItem.getType())) {
                BasicItemValue itemFeedValue = FeedUtils.getItemFeedValue(iItem);
                if (itemFeedValue != null) {
                    AbsView view = (AlveniaBaseView) this.presenter.mView;
                    BidDTO bidDTO = itemFeedValue.bid;
                    Objects.requireNonNull(view);
                    // Items with no bid, or a bid without a native part, leave the render view
                    // untagged.
                    if (bidDTO == null || bidDTO.mNative == null) {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("vurl", bidDTO.mNative.vurl);
                    hashMap.put("adId", bidDTO.adid);
                    // The same number is used both as the view's plain tag and as the key of the
                    // keyed tag that holds the map.
                    view.getRenderView().setTag(Integer.valueOf(-100001));
                    view.getRenderView().setTag(-100001, hashMap);
                }
            }
        }
    }
}
