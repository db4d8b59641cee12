package core.modules.template;

/**
 * The template engine's template store: fetches templates of a biz from the server and tells
 * whether a template (biz, id) is in the bundled assets, in memory or on the server.
 */
public interface MaterialResult {
    void fetchAsync(String biz);

    void fetchSync(String biz);

    boolean existsInAssets(String biz, String templateId);

    boolean existsInMemory(String biz, String templateId);

    boolean existsRemote(String biz, String templateId);
}
