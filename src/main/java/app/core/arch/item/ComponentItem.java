package app.core.arch.item;

import java.util.Map;

import android.os.Bundle;

import app.core.arch.RequestBuilder;
import app.core.arch.model.Coordinate;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.event.EventHandler;

import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

/**
 * A leaf of the page tree (page, module, component, item): it carries its parsed value and knows
 * the component, module and page it sits in.
 */
public interface ComponentItem<VALUE extends ItemValue> {

    VALUE getProperty();

    IContext getPageContext();

    ModuleComponent getComponent();

    IModule getModule();

    PageHost getContainer();

    Coordinate getCoordinate();

    int getType();

    void setType(int type);

    int getIndex();

    void setIndex(int index);

    int getLevel();

    void setLevel(int level);

    /** Extra values callers attach to the item. */
    Bundle getExtra();

    /** Where the item's messages go, usually the view holder showing it. */
    void setEventHandler(EventHandler handler);

    void setComponent(ModuleComponent component);

    void onAdd();

    void onRemove();

    boolean loadMore();

    boolean onMessage(String type, Map<String, Object> params);

    /** Parses the item's node into its value. */
    void initProperties(Node node);

    void setParser(IParser parser);

    /** Whether the item differs from the other one, so its view must be bound again. */
    boolean diff(ComponentItem other);

    IRequest createRequest(Map<String, Object> params);

    void request(IRequest request, ResponseListener listener);

    int getChildCount();

    RequestBuilder getRequestBuilder();

    void setRequestBuilder(RequestBuilder requestBuilder);

    boolean hasNext();
}
