package app.core.arch;

import java.util.Map;

import com.youku.arch.io.IRequest;

/**
 * Makes the request of a page, module or component from its parameters.
 */
public interface RequestBuilder {

    IRequest build(Map<String, Object> params);

    void setRequestParams(Map<String, Object> params);
}
