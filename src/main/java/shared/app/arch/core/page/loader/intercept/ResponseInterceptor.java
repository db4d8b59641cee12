package shared.app.arch.core.page.loader.intercept;

import com.youku.arch.io.IResponse;

/**
 * Sees a page loader's successful response before the loader builds the page from it.
 */
public interface ResponseInterceptor {
    /** True when the response was consumed here and the loader must not build the page from it. */
    boolean intercept(IResponse response, int page);
}
