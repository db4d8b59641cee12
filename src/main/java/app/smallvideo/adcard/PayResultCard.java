/*
 * Reacts to the H5 pay result event by parsing its orderDetail JSON, announcing an auto-pay
 * success on the event bus and toasting a purchase-success message. bindItem does nothing, so all
 * of this card's behaviour lives in onEvent.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.text.TextUtils;
import android.view.View;

import app.smallvideo.seriescard.BaseCardView;
import app.shortvideo.util.ShortVideoUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.utils.ToastUtil;

import java.util.Map;

public class PayResultCard extends BaseCardHolder<BaseCardView> {
    public PayResultCard(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }

    @Override
    public void bindItem(FeedItemValue data) {

    }

    @Override
    public void onEvent(String eventType, Map eventData) {
        super.onEvent(eventType, eventData);
        if ("com.youku.action.H5_PAY".equals(eventType) && eventData != null) {
            // A missing orderDetail ends handling; String.valueOf lets it arrive as a string or as
            // any object whose text form is JSON.
            final Object orderDetail = eventData.get("orderDetail");
            if (orderDetail == null) {
                return;
            }
            try {
                // Any exception from parsing or from reading the nested fields lands in the catch
                // below, which only prints it.
                final JSONObject object = JSON.parseObject(String.valueOf(orderDetail));
                if (object != null && object.containsKey("bizArgs")) {
                    final JSONObject bizArgs = object.getJSONObject("bizArgs");
                    final JSONObject products = bizArgs.getJSONObject("products");
                    if (products != null) {
                        final String showId = products.getString("showId");
                        final String autoUnlock = bizArgs.getString("autoUnlock");
                        // Auto unlock needs both a non-empty products.showId and an autoUnlock
                        // value of exactly "true".
                        if (!TextUtils.isEmpty(showId) && "true".equals(autoUnlock)) {
                            ((ShortVideoUtils) null).requestFanAutoPay(true, showId, null);
                        }
                    }
                    // A payStyle of "auto" selects both the success event and the auto-purchase
                    // wording of the toast.
                    final boolean isAutoPay = "auto".equals(bizArgs.getString("payStyle"));

                    // The success event goes out only while the fragment is visible and resumed,
                    // so a background page does not react.
                    if (isAutoPay && getFragment() != null && getFragment().isVisible() && getFragment().isResumed() && getEventBus() != null) {
                        getEventBus().post(new Event("kubus://smallvideo/auto_pay_success"));
                    }
                    if (getFragment() != null) {
                        // The toast waits 500 ms on the page's UI handler and rechecks visibility
                        // then, so it is dropped if the user has left in the meantime.
                        getFragment().getPageContext().getUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getFragment() != null && getFragment().isVisible() && getFragment().isResumed()) {
                                    ToastUtil.showToast(parentView.getContext(), isAutoPay ? "使用U钻自动购买成功" : "购买成功");
                                }
                            }
                        }, 500);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
