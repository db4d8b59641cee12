/*
 * Callback that receives a map of string parameters through onParams.
 */
package app.scroll.callback;

import java.util.Map;

public interface UtParamConsumer {
    void onParams(Map<String, String> params);
}
