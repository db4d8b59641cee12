package network.request.model;

import java.util.HashMap;
import java.util.Map;

/** One gateway call: its API name, version, whether it needs the session/ecode, and its data. */
public class ApiRequestParams {
    public String apiName;
    public String version = "1.0";
    public boolean needEcode;
    public boolean needSession;
    public Map<String, String> data = new HashMap<>();
}
