package app.core.arch.page.support;

import android.util.SparseArray;

import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

import java.util.HashMap;
import java.util.Map;

import app.login.arch.core.FeedModule;
import app.login.arch.core.NlsEngine;
import app.login.arch.core.ViewFactory;
import app.media.arch.core.create.ModuleCreateInfo;

/**
 * Configuration of a page: its config file paths (e.g. "component_config_file"), extras, the
 * creators and parsers of each level (1 module, 2 component, 3 item, keyed by type; key 0 is the
 * default), and the optional factories that override them.
 */
public class ConfigManager2 {

    /** Builds creators and parsers ahead of the registered ones. */
    public interface CreatorExtension {
        ICreator createComponentCreator(ModuleCreateInfo<Node> createInfo);

        IParser createParser(IContext context, Node node);
    }

    public static class CreatorGroup {
        public final SparseArray<ICreator> creators = new SparseArray<>();
    }

    public static class ParserGroup {
        public final SparseArray<IParser> parsers = new SparseArray<>();
    }

    public final Map<String, String> configs = new HashMap<>();
    public final Map<String, Object> configExtras = new HashMap<>();
    /** Names other component config files to look a component type up in when the page's own
     *  file lacks it; null when the page has none. */
    public layout.factory.LayoutFactory layoutFactory;
    private final SparseArray<CreatorGroup> creatorGroups = new SparseArray<>();
    private final SparseArray<ParserGroup> parserGroups = new SparseArray<>();

    public CreatorExtension creatorExtension;
    /** Parses the items whose type the page has no view configured for; null when none. */
    public CreatorExtension fallbackParserFactory;
    public ViewFactory viewFactory;
    public FeedModule presenterFactory;
    public NlsEngine benchMarkListener;
    /** The universal component configs the page uses, when it uses them. */
    public com.youku.arch.v2.universal.UniversalConfigManager universalConfig;

    /** The creators of a level, created empty on first use. */
    public synchronized CreatorGroup getGroup(int level) {
        CreatorGroup group = creatorGroups.get(level);
        if (group == null) {
            group = new CreatorGroup();
            creatorGroups.put(level, group);
        }
        return group;
    }

    public CreatorGroup getCreatorMap(int level) {
        return getGroup(level);
    }

    /** The parsers of a level, created empty on first use. */
    public synchronized ParserGroup getParserGroup(int level) {
        ParserGroup group = parserGroups.get(level);
        if (group == null) {
            group = new ParserGroup();
            parserGroups.put(level, group);
        }
        return group;
    }

    public ParserGroup getParserConfig(int level) {
        return getParserGroup(level);
    }
}
