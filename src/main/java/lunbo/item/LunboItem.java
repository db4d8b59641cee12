/*
 * Lightweight ComponentItem that takes the page context and component from an existing item and
 * holds its own empty BasicItemValue as its property. Callers set index and level, and messages
 * are forwarded to an optional EventHandler. Most other interface methods return fixed defaults
 * (null, false or 0) or do nothing.
 */
package lunbo.item;

import android.os.Bundle;

import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.model.Coordinate;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.Map;

public class LunboItem implements ComponentItem<ItemValue> {

    /**
     * Starts at -1 until setIndex gives it a position.
     */
    public int index = -1 ;
    public int level ;
    /**
     * Copied once from the source item in the constructor; later changes to that item do not show
     * up here.
     */
    public final IContext pageContext;
    public ModuleComponent component;
    /**
     * Starts as a new empty value object, and getProperty returns this same instance.
     */
    public BasicItemValue property;

    /**
     * Optional; while it is null, onMessage returns false for every event.
     */
    public EventHandler eventHandler;

    /**
     * Reads the context and component from the given item, so that item must not be null.
     */
    public LunboItem(ComponentItem componentItem) {
        this.pageContext = componentItem.getPageContext();
        this.component = componentItem.getComponent();
        this.property = new BasicItemValue();
    }

    /**
     * Returns no request, and request() ignores its arguments, so this item never loads data
     * itself.
     */
    public IRequest createRequest(Map<String, Object> params) {return null;}

    public void request(IRequest request, ResponseListener listener) {}

    public void initProperties(Node node) {}

    /**
     * Together with loadMore, reports that there is never a further page.
     */
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean loadMore() {
        return false;
    }

    @Override
    public void onAdd() {
    }

    @Override
    public void onRemove() {
    }

    /**
     * Always reports no difference from the other item.
     */
    public boolean diff(ComponentItem o) {
        return false;
    }

    @Override
    public ItemValue getProperty() {
        return property;
    }

    @Override
    public IModule getModule() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }
    @Override
    public void setType(int i) {
    }
    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int i) {
        this.index = i;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int i) {
        this.level=i;
    }

    @Override
    public PageHost getContainer() {
        return null;
    }

    @Override
    public void setComponent(ModuleComponent component) {
    }
    @Override
    public ModuleComponent getComponent() {
        return null;
    }

    public void setRequestBuilder(RequestBuilder requestBuilder) {
    }

    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public IContext getPageContext() {
        return pageContext;
    }
    @Override
    public Coordinate getCoordinate() {
        return null;
    }

    public void setParser(IParser iParser) {
    }

    @Override
    public Bundle getExtra() {
        return null;
    }

    @Override
    public boolean onMessage(String event, Map<String, Object> map) {
        // Short-circuit evaluation means the handler is called only when it is set; the handler's
        // result decides whether the event counts as consumed.
        return eventHandler != null && eventHandler.onMessage(event, map);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
    
    /**
     * Always reports zero children.
     */
    public int getChildCount() {
        return 0;
    }
}
