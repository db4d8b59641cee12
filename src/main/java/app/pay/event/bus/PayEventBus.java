package app.pay.event.bus;

import com.youku.android.paysdk.core.PayResult;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

/**
 * The pay flow's events for whoever follows a payment: an order being created and the steps of
 * its result, posted on one event bus.
 */
public class PayEventBus {
    public static final String EVENT_ORDER_CREATE = "kubus://pay/order_create";
    public static final String EVENT_PAY_RESULT = "kubus://pay/result";

    public static final PayEventBus instance = new PayEventBus();

    public final EventBus eventBus = new EventBus();

    public void onOrderCreate(OrderCreateRequest request) {
        Event event = new Event(EVENT_ORDER_CREATE);
        event.data = request;
        eventBus.post(event);
    }

    public void postResult(PayResult result) {
        Event event = new Event(EVENT_PAY_RESULT);
        event.data = result;
        eventBus.post(event);
    }
}
