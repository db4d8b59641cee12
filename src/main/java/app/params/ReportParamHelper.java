package app.params;

import java.util.Map;

/**
 * Adds the parameters every click report carries (who the user is and on which device) to a
 * report's own parameters.
 */
public class ReportParamHelper {

    private static final ReportParamHelper INSTANCE = new ReportParamHelper();

    public static ReportParamHelper getInstance() {
        return INSTANCE;
    }

    /** params with the common parameters it lacks added; the report's own values are kept. */
    public Map<String, String> appendCommonParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : CommonParams.getParams().entrySet()) {
            if (!params.containsKey(entry.getKey()) && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
