/*
 * Builds a title module's components from a node list and treats type 14193 nodes as a titled
 * group. Each titled 14193 node becomes a component stored in componentMap by its title, but only
 * the first is added to the module. Tile mode comes from the config key isTileMode unless
 * responsive layout is supported, and it trims each 14193 node to six children before its
 * component is made. componentMap is handed out through the event
 * theatre_collection_get_component_list and through onMessage. The module registers on the page
 * event bus when built and when added, and unregisters when removed or when the fragment is
 * destroyed.
 */
package app.feed.module;

import android.text.TextUtils;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TheatreCollectionModule extends TitleModule {

    private static final String TAG = "TheatreCollectionModule";

    /**
     * Keyed by 14193 title. It is null until the first such component is built and is reset to
     * null on every rebuild, so callers may receive null. A repeated title replaces the earlier
     * entry.
     */
    public HashMap<String, ModuleComponent> componentMap;
    // When true, a 14193 node keeps at most its first six children
    public boolean tileMode = false;

    public TheatreCollectionModule(IContext pageContext, Node data) {
        super(pageContext, data);
        registerEventBus();
    }

    /**
     * The isRegistered check means that calls from both the constructor and onAdd register only
     * once.
     */
    public final void registerEventBus() {
        if (getPageContext() != null && getPageContext().getEventBus() != null && !getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void createComponents(List<Node> nodeList) {
        super.createComponents(nodeList);
    }

    @Override
    public void createComponentsImp(List<Node> nodeList) {
        // Opens a timing segment that the matching endCodeSegment call closes at the end of the
        // method.
        DebugModule.startCodeSegment(TheatreCollectionModule.class.getSimpleName() + " " + this + " createComponents");
        handleTitleComponent();
        // Cleared first so components from an earlier build do not linger in the map.
        componentMap = null;
        boolean titleComponentExisted = false;
        if (nodeList != null) {
            for (int i = 0; i < nodeList.size(); i++) {
                Node node = nodeList.get(i);
                if (node.getData() == null) {
                    continue;
                }
                // A 14193 node with an empty or missing title is skipped, so every key put in
                // componentMap is a non-empty title.
                if (node.getType() == 14193 && TextUtils.isEmpty(node.getData().getString("title"))) {
                    continue;
                }
                ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<ComponentItem>(mPageContext);
                moduleCreateInfo.type = node.getType();
                moduleCreateInfo.node = node;
                try {
                    if (node.getType() == 14193) {
                        boolean supportFit = ResponsiveIntelligence.isResponsiveSupported();
                        int isTileMode = 0;
                        // isTileMode stays 0 when the key is absent or unreadable; a parse error
                        // is logged, and its stack trace is printed only in debug.
                        if (mProperty.config != null && mProperty.config.containsKey("isTileMode")) {
                            try {
                                isTileMode = mProperty.config.getInteger("isTileMode");
                            } catch (Exception e) {
                                if (DebugConfig.isDebugEnabled()) {
                                    e.printStackTrace();
                                }
                                Logger2.logErrorWithTag(TAG, "TheatreCollectionModule parse isTileMode error " + e.getMessage());
                            }
                        }

                        // Responsive support overrides the config: tileMode is true only when
                        // responsive layout is unsupported and isTileMode equals 1.
                        if (supportFit) tileMode = false;
                        else {
                            if (1 == isTileMode) {
                                tileMode = true;
                            } else {
                                tileMode = false;
                            }
                        }
                        Logger2.logVerbose(TAG, "TheatreCollectionModule parse isTileMode " + isTileMode + " supportResponsive:" + supportFit + " tileMode:" + tileMode);
                        if (tileMode && node.getChildren() != null) {
                            // For example, nine children become the first six; a list of fewer
                            // than six is left as it is.
                            if (node.getChildren().size() >= 6) {
                                node.setChildren(node.getChildren().subList(0, 6));
                            }
                        }
                    }
                    ModuleComponent moduleComponent = createComponent(moduleCreateInfo);
                    if (moduleComponent.getType() == 14193) {
                        Logger2.logVerbose(TAG, "14193 init begin " + ((Node)moduleCreateInfo.node).getData().getString("title"));
                        if (componentMap == null) {
                            componentMap = new HashMap<>();
                        }
                        // Stored before the add check, so 14193 components that are not added stay
                        // reachable through the map.
                        componentMap.put(node.getData().getString("title"), moduleComponent);
                        // Only the first 14193 component is added; the rest are kept in componentMap
                        if (!titleComponentExisted) {
                            addComponent(mComponents.size(), moduleComponent, false);
                            titleComponentExisted = true;
                        }
                        // continue skips the generic add below, so no 14193 component after the
                        // first is added.
                        continue;
                    }
                    addComponent(mComponents.size(), moduleComponent, false);
                } catch (Exception e) {
                    Logger2.logErrorWithTag(TAG, MiscUtils.formatError(e, MiscUtils.prefixMessage("createComponent exception ")));
                    if (DebugConfig.isDebugEnabled()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        DebugModule.endCodeSegment(TheatreCollectionModule.class.getSimpleName() + " " + this + " createComponents");
    }

    @Subscribe(eventType = "theatre_collection_get_component_list", priority = 1, threadMode = ThreadMode.POSTING)
    public void getComponentList(Event event) {
        if (getPageContext() != null && getPageContext().getEventBus() != null) {
            // Answers the request with the current map, which may be null.
            getPageContext().getEventBus().response(event, componentMap);
        }
    }

    public final void unregisterEventBus() {
        if (getPageContext() != null && getPageContext().getEventBus() != null
                && getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().unregister(this);
        }
    }

    @Override
    public void onAdd() {
        super.onAdd();
        registerEventBus();
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Drops the subscription when the hosting fragment goes away, even if onRemove has not
        // run.
        this.unregisterEventBus();
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> data) {
        // The type is matched case-insensitively; the map is put under componentList, and the
        // message still passes to the superclass.
        if ("theatre_collection_get_component_list".equalsIgnoreCase(type)) {
            data.put("componentList", componentMap);
        }
        return super.onMessage(type, data);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Undoes the registration from onAdd; a later onAdd registers the module again.
        this.unregisterEventBus();
    }
}
