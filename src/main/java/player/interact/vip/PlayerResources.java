/*
 * Gives this package the application Resources through the app context, used for display metrics.
 */
package player.interact.vip;

import android.content.res.Resources;

import app.context.AppContext;

/**
 * 通过应用上下文获取资源
 */
public final class PlayerResources {

    public static Resources getResources2(){
        return AppContext.getAppContext().getResources();

    }

}
