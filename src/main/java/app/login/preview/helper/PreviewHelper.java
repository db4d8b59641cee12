package app.login.preview.helper;

import java.util.HashMap;

import app.core.arch.item.ComponentItem;
import com.youku.arch.view.IService;

/**
 * Opens the long-press video preview of an item through the page's "showVideoPreview" service.
 */
public class PreviewHelper {

    /** Does nothing without a service or data; the preview is shown in the container scope. */
    public static void showPreview(IService service, ComponentItem data) {
        if (service == null || data == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetScope", "container");
        params.put("service", service);
        params.put("data", data);
        if (data.getPageContext() != null && data.getPageContext().getBaseContext() != null) {
            params.put("activity", data.getPageContext().getBaseContext().getActivity());
        }
        service.invokeService("showVideoPreview", params);
    }
}
