package app.common.home.card.petal.subscribe;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.feedback.SelectionCallback;
import app.log3.Logger2;
import person.pageloader.RemoveItemTask;

import com.alibaba.vase.v2.petals.subscribe.PhoneBaseBPadPresenter;
import com.youku.arch.view.IService;

/**
 * A confirmed "not interested" from the more menu of a subscription card: the card leaves its
 * row (through the row's horizontal-item service while others remain, else straight from its
 * component).
 */
public class MoreMenuCallback implements SelectionCallback {

    public final PhoneBaseBPadPresenter presenter;

    public MoreMenuCallback(PhoneBaseBPadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callback() {
        removeItem(presenter == null ? null : presenter.mData, presenter == null ? null : presenter.mService);
    }

    /** Takes item out of its row: through service's remove_horizontal_item while others remain, else from its component. */
    public static void removeItem(ComponentItem item, IService service) {
        if (item == null) {
            return;
        }
        try {
            if (MiscUtils.countItems(item) > 1 && service != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("dataItem", item);
                params.put("targetScope", "component");
                params.put("targetIndexs", new int[]{item.getComponent().getCoordinate().positionIndex});
                service.invokeService("remove_horizontal_item", params);
            } else {
                item.getPageContext().runOnDomThread(new RemoveItemTask(item));
            }
        } catch (Throwable th) {
            Logger2.logErrorWithTag("PhoneBaseBPadPresenter", "remove item failed " + th);
        }
    }
}
