package homebottomnav.config;

import java.util.List;

/**
 * Told when the bottom navigation's tab configs have been loaded, from the cache or the network.
 */
public interface ConfigListCallback<T> {

    void onConfigReturn(List<T> configs);
}
