package app.login.lib.base.http.callback.header;

import java.util.Map;

/**
 * An activity that adds parameters to its own Laifeng requests: url -> (name -> value).
 */
public interface HeaderProvider {
    Map<String, Map<String, String>> getHeaderMap();
}
