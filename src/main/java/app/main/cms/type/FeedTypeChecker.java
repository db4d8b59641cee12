package app.main.cms.type;

/**
 * Tells feed card types apart by their type number.
 */
public class FeedTypeChecker {

    /** The feed's video card types, which play in the list (12077, 12078, 12086, 12087, 12104). */
    public static boolean isPlayableType(int type) {
        return type == 12077 || type == 12078 || type == 12086 || type == 12087 || type == 12104;
    }

    /** Feed component types: the feed card range (12000 to 12999) and the special feed range (31800 to 31899). */
    public static boolean isFeedType(int type) {
        return app.core.feed.view.type.ViewTypeInfo.isFeedType(type) || (type >= 31800 && type <= 31899);
    }

    /** Types drawn by a GaiaX (alvenia) template registered for the type. */
    public static boolean isAlveniaType(int type) {
        return app.alvenia.registry.ComponentRegistry.components.containsKey(type);
    }

    /** Native card types upgraded to a template: the registry keeps a cached template for them. */
    public static boolean isTemplateUpgradeType(int type) {
        return app.alvenia.registry.ComponentRegistry.cachedComponents.containsKey(type);
    }

    /** Render types drawn by the kaleidoscope (template) components: the "alvenia" family, in any case. */
    public static boolean isKaleidoscopeRenderType(String renderType) {
        return renderType != null && renderType.toLowerCase(java.util.Locale.ROOT).startsWith("alvenia");
    }

    /** Types the feed can create without a component config: feed cards and template (alvenia) types. */
    public static boolean isSupported(int type) {
        return isFeedType(type) || isAlveniaType(type);
    }
}
