package app.foundation.common.util.request;

import com.yc.foundation.framework.network.MtopException;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hears a finished gateway call: success with the parsed result, the raw response (null when the
 * call got none) and, when it failed, the error.
 */
public interface MtopCallback {
    void onResult(boolean success, Object result, MtopResponse response, MtopException error);
}
