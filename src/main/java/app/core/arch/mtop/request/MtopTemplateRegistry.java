package app.core.arch.mtop.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.prefetch.mtop.MtopRequestTemplate;

/**
 * The registered mtop request templates, by template name and by api.
 */
public class MtopTemplateRegistry {

    public static final Map<String, MtopRequestTemplate> byName = new ConcurrentHashMap<>();
    public static final Map<String, MtopRequestTemplate> byApi = new ConcurrentHashMap<>();
}
