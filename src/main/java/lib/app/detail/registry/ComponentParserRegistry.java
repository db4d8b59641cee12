package lib.app.detail.registry;

import com.youku.detail.constant.PageMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.detail.factory.BaseComponentFactory;

/**
 * The detail page's card factories by type: the component parser, item parser and the component
 * and item creators ask it for the factory of a node's type before falling back to their
 * defaults. {@link #context} is the page mode the factories build for.
 */
public class ComponentParserRegistry {

    private static final ComponentParserRegistry INSTANCE = new ComponentParserRegistry();

    /** When set, the component parser reads the raw node's type, name and trace id first. */
    public static boolean sReadRawJson;

    public PageMode context;

    /** Component type to the factory of its component value. */
    public final Map<Integer, BaseComponentFactory> valueFactories = new ConcurrentHashMap<>();
    /** Item type to the factory of its item value. */
    public final Map<Integer, BaseComponentFactory> itemValueCreators = new ConcurrentHashMap<>();
    /** Component type to the factory of its component. */
    public final Map<Integer, BaseComponentFactory> componentFactories = new ConcurrentHashMap<>();
    /** Item type to the factory of its item. */
    public final Map<Integer, BaseComponentFactory> itemFactories = new ConcurrentHashMap<>();

    public static ComponentParserRegistry getInstance() {
        return INSTANCE;
    }

    public void setPageMode(PageMode pageMode) {
        this.context = pageMode;
    }

    /**
     * Sets up a page's config for the detail cards: its creators and parsers are first asked of
     * extension (none when null).
     */
    public void register(app.core.arch.page.support.ConfigManager2 configManager,
            app.core.arch.page.support.ConfigManager2.CreatorExtension extension) {
        configManager.creatorExtension = extension;
    }

    /** Registers a card factory for its component type and each of its item types. */
    public void register(BaseComponentFactory factory) {
        int componentType = factory.getComponentType();
        valueFactories.put(componentType, factory);
        componentFactories.put(componentType, factory);
        Integer[] itemTypes = factory.getCustomItemTypes();
        if (itemTypes != null) {
            for (Integer itemType : itemTypes) {
                if (itemType != null) {
                    itemValueCreators.put(itemType, factory);
                    itemFactories.put(itemType, factory);
                }
            }
        }
    }
}
