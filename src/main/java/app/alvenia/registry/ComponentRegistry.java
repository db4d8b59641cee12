/*
 * Process-wide static tables of TemplateInfo and integer mappings, keyed by integer id. register
 * writes only components, replacing any entry already stored under the same id.
 */
package app.alvenia.registry;

import app.alvenia.template.TemplateInfo;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    public static Map<Integer, TemplateInfo> components = new HashMap<>();
    public static Map<Integer, TemplateInfo> cachedComponents = new HashMap<>();

    public static Map<Integer, Integer> idMappings = new HashMap<>();
    public static Map<Integer, Integer> typeMappings = new HashMap<>();


    public static void register(int id, TemplateInfo component) {
        components.put(id, component);
    }
}
