/*
 * Base for scan url handlers: handle returns true when the handler claims the url. The static list
 * is filled once, when UrlHandler is first initialized, which also happens on the first
 * construction of any subclass.
 */
package url.handler;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫码URL处理的基类，各个处理器按注册顺序排列
 */
public abstract class UrlHandler {
    /**
     * CopyOnWriteArrayList allows reading the list while another thread adds to it. WebUrlHandler
     * is not in this list; ScanResultListener creates it directly.
     */
    public static final List<UrlHandler> handlers = new CopyOnWriteArrayList<UrlHandler>();

    static {
        handlers.add(new WeexDevtoolHandler());
        
        handlers.add(new DebugSchemeHandler());
        handlers.add(new AlipayQrHandler());
        handlers.add(new HttpUrlHandler());
        // dynamicDeploy匹配
        handlers.add(new DynamicDeployHandler());
        
    }

    public abstract boolean handle(Activity activity, String url);
}
