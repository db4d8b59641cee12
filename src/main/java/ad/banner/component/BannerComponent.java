/*
 * Announces banner item creation on the page event bus before the generic component builds its
 * items; the event's data is the same node list that is then passed to super.createItems.
 */
package ad.banner.component;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.kubus.Event;

import java.util.List;

public class BannerComponent extends GenericComponent<ComponentValue> {
    public BannerComponent(IContext iContext, Node node) {
        super(iContext, node);
    }

    @Override
    public void createItems(List<Node> list) {
        // Posting comes first, so subscribers see the node list before any item has been created
        // from it.
        Event event = new Event("kubus://homepage_banner/notification/on_create_items");
        event.data = list;
        getPageContext().getEventBus().post(event);
        super.createItems(list);
    }
}
