package app.main.feature.prefetch.rule;

import app.core.arch.mtop.request.MtopTemplateRegistry;
import app.prefetch.mtop.MtopApiRequest;
import app.prefetch.mtop.MtopRequestTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which navigations are prefetched: web urls by host or by base url (the registered request
 * templates under those names), native pages by their whole url.
 */
public class PrefetchRules {

    /** Hosts whose urls are prefetched with the template registered under the host. */
    public static final Map<String, MtopRequestTemplate> hostRules = MtopTemplateRegistry.byName;

    /** Base urls (without query) prefetched with the template registered for them. */
    public static final Map<String, MtopRequestTemplate> baseUrlRules = MtopTemplateRegistry.byApi;

    /** Native page urls and the request each page makes first. */
    public static final Map<String, MtopApiRequest> pageRules = new ConcurrentHashMap<>();
}
