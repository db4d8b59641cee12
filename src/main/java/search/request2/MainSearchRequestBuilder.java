/*
 * Builds the main search request in a new map. Default device, debug, system info, root and layout
 * fields come first, the caller's config is merged over them, and tracking info is appended. The
 * map is then sent to mtop.youku.soku.yksearch version 2.0 without a request id.
 */
package search.request2;

import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import app.core.arch.RequestBuilder;
import app.core.context.holder.AppContextHolder;
import app.base.device.info.SystemInfo2;
import app.router.ConfigSource;
import app.service.ServiceLocator;
import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;

import java.util.HashMap;
import java.util.Map;

public class MainSearchRequestBuilder implements RequestBuilder {

    @Override
    public void setRequestParams(Map<String, Object> config) {

    }

    @Override
    public IRequest build(Map<String, Object> config) {
        String type = "ANDROID";
        int dataSource = 0;
        // If either lookup throws, device stays ANDROID and debug falls back to 1 in debug mode or
        // 0 otherwise. type is replaced only after both lookups succeed.
        try {
            String device = ServiceLocator.get(ConfigSource.class).getStringConfig(type);
            dataSource = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(AppContextHolder.debugMode?1:0);
            type = device;
        } catch (Exception e) {
            e.printStackTrace();
            dataSource = AppContextHolder.debugMode?1:0;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("device", type);
        map.put("debug", dataSource);
        map.put("system_info", new SystemInfo2().toString());
        map.put("root", "MAIN");
        map.put("layout_ver", "100000");
        // Merged after the defaults, so caller keys win; for example, a config with root set
        // overrides MAIN. putAll leaves the caller's own map unchanged.
        map.putAll(config);
        SearchUtils.appendTrackInfo(map);
        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.setApiName("mtop.youku.soku.yksearch");
        builder.needEcode = false;
        builder.needSession = false;
        builder.needLogin = false;
        builder.strategy = 2L;
        builder.setParams(map);
        builder.setVersion("2.0");
        return new Request(builder);
    }
}
