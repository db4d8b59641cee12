/*
 * Lightweight ComponentItem that captures page context and component from a parent item when it is
 * built, and forwards module, container and type lookups to them. Most other interface methods are
 * inert: setters other than setLevel ignore their input, request and lifecycle hooks do nothing,
 * and queries return null, zero or false. Besides the constructor arguments, the level is the only
 * value it stores.
 */
package c.a.a.a.a.j.node;

import android.os.Bundle;

import app.core.arch.RequestBuilder;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.model.Coordinate;
import app.media.arch.event.EventHandler;
import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

import java.util.Map;

/**
 * Item that takes its page context, component and type from a parent node.
 */
public class ItemNode<I extends ItemValue> implements ComponentItem {

    public I property;

    public ComponentItem parentNode;

    public int level;

    public final IContext pageContext;

    public ModuleComponent component;

    /**
     * pNode must not be null, since its getters are called here; page context and component are
     * captured once, so later changes in the parent are not seen.
     */
    public ItemNode(ComponentItem pNode, I property) {
        this.pageContext = pNode.getPageContext();
        this.component = pNode.getComponent();
        this.property = property;
        this.parentNode = pNode;
    }

    @Override
    public IContext getPageContext() {
        return pageContext;
    }

    @Override
    public Bundle getExtra() {
        return null;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public IModule getModule() {
        // Returns null rather than failing when the parent supplied no component.
        return component == null ? null : component.getModule();
    }

    @Override
    public ModuleComponent getComponent() {
        return component;
    }

    /**
     * The input is ignored, so the component stays the one taken from the parent.
     */
    @Override
    public void setComponent(ModuleComponent component) {

    }

    @Override
    public I getProperty() {
        return property;
    }

    @Override
    public void initProperties(Node node) {

    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        // The only setter that takes effect; level starts at 0 until set.
        this.level = level;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public void setRequestBuilder(RequestBuilder requestBuilder) {

    }

    @Override
    public IRequest createRequest(Map map) {
        return null;
    }

    @Override
    public void request(IRequest request, ResponseListener responseListener) {

    }

    @Override
    public void setParser(IParser iParser) {

    }

    @Override
    public void onAdd() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Always reports a difference, whatever the argument.
     */
    @Override
    public boolean diff(ComponentItem arg) {
        return true;
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {

    }

    @Override
    public boolean onMessage(String type, Map map) {
        return false;
    }

    @Override
    public PageHost getContainer() {
        return component != null ? component.getContainer() : null;
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public int getType() {
        // Unlike context and component, the type is asked of the parent on every call, so it
        // follows changes to the parent.
        return parentNode.getType();
    }

    @Override
    public void setType(int group) {

    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean loadMore() {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public Coordinate getCoordinate() {
        return null;
    }
}
