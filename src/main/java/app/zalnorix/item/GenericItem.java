/*
 * A list item that wraps one page node. initProperties turns the raw node into a typed property
 * using the assigned parser, a fallback parser, or the first parser of parser config 3, then may
 * start asynchronous pre-rendering when simple layout applies. The owning component supplies the
 * container, the module and a recomputed index, and messages go to an optional event handler. The
 * view type can be remapped by the fold manager's pip config. diff tells the adapter whether an
 * item changed, and a remote config flag read at construction switches how it compares.
 */
package app.zalnorix.item;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import cms.callback.ResponseListener;
import app.core.arch.model.Coordinate;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.feed.view.type.ViewTypeInfo;
import app.media.arch.event.EventHandler;
import app.platform.responsive.config.PipConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import youku.player.util.PlayerUtils;
import c.a.foldscreen.FoldManager;
import app.ui.prerender.PreRender2;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;
import com.youku.arch.v2.view.AbsBasePreRender;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class GenericItem<I extends ItemValue> implements ComponentItem<I> {
    //Item's level in hierarchical structure, default is 0
    private int mLevel;
    // Item's position in its component.
    public int mIndex = -1;
    /**
     * Final source of the view type support, config manager, page name and event dispatcher used
     * throughout.
     */
    public final IContext mPageContext;
    public IParser<Node, I> mParser;
    public ModuleComponent mComponent;
    public I mProperty;

    private final Bundle mExtra = new Bundle();
    private Node mNode;
    private Node mRawNode;

    /**
     * Raw view type. It stays -1 until a node is passed to the constructor or setType runs, and
     * getType may remap it.
     */
    public int mType = -1;

    private EventHandler mEventHandler;

    private static final String TAG = "ZalnoRix.GenericItem";

    /**
     * When true, diff compares this property with the other item itself rather than with its
     * property. Only the two-argument constructor sets it, so the one-argument constructor leaves
     * it false.
     */
    private boolean notNotify;

    public GenericItem(IContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * A null node leaves mNode unset and mType at -1.
     */
    public GenericItem(IContext pageContext, Node raw) {
        mPageContext = pageContext;
        if (raw != null) {
            mNode = raw;
            mType = mNode.getType();
        }
        // The remote value defaults to "false", and any string other than "true" (ignoring case)
        // parses to false.
        notNotify = Boolean.parseBoolean(OrangeConfigImpl.a.a("zalnorix_vlayout_notfiy_config", "notifyDataSetChanged", "false"));
    }

    @Override
    public ModuleComponent getComponent() {
        return mComponent;
    }

    @Override
    public PageHost getContainer() {
        return mComponent == null ? null : mComponent.getContainer();
    }

    @Override
    public Coordinate getCoordinate() {
        // Builds the module, component and item index triple, so a component must be set first:
        // getModule returns null without one.
        return new Coordinate(getModule().getIndex(), getComponent().getIndex(), getIndex());
    }

    public EventHandler getEventHandler() {
        return mEventHandler;
    }

    @Override
    public Bundle getExtra() {
        return mExtra;
    }

    @Override
    public int getIndex() {
        // Has the component recompute child indices first, so the value follows the current order.
        // Without a component it returns the last set value, which is -1 initially and after
        // onRemove.
        if (mComponent != null) {
            this.getComponent().updateChildIndex();
        }
        return mIndex;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public IModule getModule() {
        return mComponent == null ? null : mComponent.getModule();
    }

    @Override
    public IContext getPageContext() {
        return mPageContext;
    }

    @Override
    public I getProperty() {
        return mProperty;
    }

    public Node getRawNode() {
        return mRawNode;
    }

    @Override
    public int getType() {
        PipConfig pipConfig = FoldManager.getInstance().pipConfig;
        return pipConfig != null ? pipConfig.mapType(mType) : mType;
    }

    /**
     * 判断简化布局时配置正常
     */
    private boolean checkNormalConfig(int viewType) {
        // Returns false only when type info exists and a class name is empty or the layout id is
        // 0. Missing view type support or missing type info counts as normal.
        if (getPageContext().getViewTypeSupport() != null) {
            ViewTypeInfo typeInfo = getPageContext().getViewTypeSupport().getViewTypeInfo(getPageContext(),
                    viewType);
            if (typeInfo != null
                    && (TextUtils.isEmpty(typeInfo.getViewClassName())
                    || TextUtils.isEmpty(typeInfo.getPresenterClassName())
                    || TextUtils.isEmpty(typeInfo.getModelClassName())
                    || typeInfo.getLayoutId() == 0
                    || TextUtils.isEmpty(typeInfo.getHolderClassName()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断某个页面是否支持简化布局处理
     */
    private boolean isPageOpenSimpleLayout(String pageName) {
        //做页面支持优先级判断，因为page黑名单权重比较高，因此优先判断
        if (PlayerUtils.isInSimpleLayoutPageBlackList(pageName)) {
            return false;
        }
        // The blacklist check above wins, so a blacklisted page returns false even if listed here.
        // Any name starting with "cmsdetail" matches, and a null name gives false.
        return "home_nodepage".equals(pageName) ||
                "home_nodepage_hw".equals(pageName) ||
                "channeltabfragment_v2".equals(pageName) ||
                "page_discovershuanglie".equals(pageName) ||
                "person_channel".equals(pageName) ||
                "car_home_nodepage".equals(pageName) ||
                "car_channeltabfragment_v2".equals(pageName) ||
                (pageName != null && pageName.startsWith("cmsdetail")) ||
                "preinstall_home_nodepage".equals(pageName);
    }

    public void initPreRender(Node node) {
        // The timestamps taken in this method are discarded.
        System.nanoTime();
        if (getPageContext().getViewTypeSupport() != null) {
            ViewTypeInfo typeInfo = getPageContext().getViewTypeSupport().getViewTypeInfo(getPageContext(),
                    node.type);
            if (typeInfo != null && typeInfo.getPreRenderClass() != null) {
                try {
                    // Needs a public no-argument constructor. On failure the stack trace is
                    // printed and debug builds rethrow; otherwise the existing preRenderDTO is
                    // left untouched.
                    Constructor constructor = typeInfo.getPreRenderClass().getConstructor();
                    mProperty.preRenderDTO = (PreRender2) constructor.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (DebugConfig.isDebug()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        System.nanoTime();

        // The order is prepare with the property, then layout, then an accessibility description
        // only when accessibility is enabled.
        if (null != mProperty && null != mProperty.preRenderDTO) {
            if (mProperty.preRenderDTO instanceof AbsBasePreRender) {
                ((AbsBasePreRender) mProperty.preRenderDTO).setItem(this);
            }
            //mProperty包含PreRender对象，开始异步初始化PreRender对象
            mProperty.preRenderDTO.asyncPrepare(mProperty);
            System.nanoTime();
            //prepare完PreRender之后调用异步layout
            mProperty.preRenderDTO.asyncLayout();
            if (DeviceUtils.isAccessibilityEnabled()) {
                mProperty.preRenderDTO.prepareContentDescription();
            }
        }
    }

    @Override
    public void initProperties(Node raw) {
        // Kept so getRawNode can return the node last parsed.
        mRawNode = raw;

        //如果该type没有配置则需要走渲染兜底逻辑
        if (mParser == null && mPageContext.getConfigManager().fallbackParserFactory != null &&
                DebugModule.isViewTypeMissing(mPageContext, raw.getType())) {
            mParser = mPageContext.getConfigManager().fallbackParserFactory.createParser(mPageContext, raw);
        }

        //避免可能出现的NullPointException
        if (mParser == null) {
            // Last resort: the first parser of parser config 3.
            mParser = mPageContext.getConfigManager().getParserConfig(3).parsers.get(0);
        }

        if (mParser != null) {
            mProperty = mParser.parseElement(raw);
            // the item's data is its node's, as the module's and component's are
            if (mProperty != null && mProperty.data == null) {
                mProperty.data = raw.getData();
            }
            //开启简化布局后,直接调用prepare
            if (isSimpleLayout()) {
                // isSimpleLayout reads getType(), which still holds the type from the constructor
                // or an earlier setType, because setType(raw.getType()) only runs afterwards.
                initPreRender(raw);
            }
            setType(raw.getType());
            // Data is still null here only when the node had none. The page container then gets an
            // ItemDataEmpty message with id, type, data and rawJson, and the cast requires the
            // property to be a Node.
            if (mProperty != null && mProperty.data == null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", ((Node) mProperty).id);
                map.put("type", ((Node) mProperty).type);
                map.put("data", mProperty.data);
                map.put("rawJson", mProperty.rawJson);
                mPageContext.getEventDispatcher().pageContext.getPageContainer().onMessage("kubus://exception//ItemDataEmpty", map);
            }
        }
    }

    /**
     * 判断当前item是否使用简化布局
     */
    public boolean isSimpleLayout() {
        // Incomplete config forces simple layout before any blacklist check. For example, a type
        // whose presenter class name is empty returns true even on a page that is not listed.
        // Otherwise a blacklisted type gives false, and an allowed page defers to the global
        // switch.
        if (!checkNormalConfig(getType())) { // 组件配置不完整
            return true;
        }

        if (PlayerUtils.isInSimpleLayoutBlackList(getType())) {
            return false;
        }
        if (isPageOpenSimpleLayout(getPageContext().getPageName())) {
            return PlayerUtils.isOpenSimpleLayout();
        }
        return false;
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        // Returns false when no handler is set.
        return mEventHandler != null && mEventHandler.onMessage(type, params);
    }

    @Override
    public void onRemove() {
        // Index -1 marks the item as detached, and getIndex keeps returning it without a
        // component.
        setIndex(-1);
    }

    @Override
    public void setComponent(ModuleComponent component) {
        mComponent = component;
    }

    @Override
    public void setEventHandler(EventHandler dispatcher) {
        mEventHandler = dispatcher;
    }

    @Override
    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void setLevel(int level) {
        mLevel = level;
    }

    @Override
    public void setParser(IParser parser) {
        mParser = parser;
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public boolean diff(ComponentItem newItem) {
        // An item compared with itself is never changed. Otherwise it is changed when the two
        // properties are not equal.
        if (!notNotify) {
            return this != newItem && !getProperty().equals(newItem.getProperty());
        }

        // With the flag on, the property is compared with the other item object rather than with
        // its property.
        return this != newItem && !getProperty().equals(newItem);
    }

    @Override
    public IRequest createRequest(Map<String, Object> params) {
        // This item issues no requests, has no children and does not page.
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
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
    public void onAdd() {
    }

    @Override
    public void request(IRequest request, ResponseListener listener) {

    }

    @Override
    public void setRequestBuilder(RequestBuilder builder) {

    }
}
