package app.main.base.framework.net.mtop.request.core;

/**
 * The API name and version an mtop request goes to.
 */
public class MtopRequestConfig<T> {
    public String apiName;
    public String version;
}
