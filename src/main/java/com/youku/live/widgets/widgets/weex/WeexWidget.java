/*
 * Widget that builds a WeexWidgetView from a JSON "config" option, loads the page URL it names
 * with a copy of the renderer's options, and attaches the renderer. Screen-type changes are
 * forwarded to the view on the UI thread. destroy marks the view destroyed, tears down its
 * instance and removes its children. Collapse is always refused.
 */
package com.youku.live.widgets.widgets.weex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.core.shared.widget.plugin.api.CollapseCallback;
import app.core.shared.widget.plugin.api.ScreenTypeListener;
import com.youku.live.livesdk.wkit.widget.view.WeexWidgetView;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;

import java.io.Serializable;
import java.util.Map;

public class WeexWidget extends BaseWidget implements CollapseCallback, ScreenTypeListener {

    /**
     * 容器视图
     */
    public WeexWidgetView weexWidgetView;

    @Override
    public View createView(Context context) {
        weexWidgetView = new WeexWidgetView(context);

        // options is the inherited widget option object and is cast to ParamStore without a check;
        // a missing "config" key gives null and skips loading entirely.
        ParamStore paramStore = (ParamStore) options;
        String config = paramStore.getString("config", null);
        if (config != null) {
            ConfigModel model = Dsl.getService(IDeserialize.class).deserialize(config, ConfigModel.class);
            // When deserialization returns null or the model's url is empty, nothing is loaded,
            // but the view is still attached and returned below.
            if (model != null && !TextUtils.isEmpty(model.url)) {
                //初始化参数
                Map<String, Object> options = ((ParamStore) renderer.getOptions()).copyValues();
                String url = model.url;
                String type = null;
                if (TextUtils.isEmpty(type)) {
                    type = "";
                }
                weexWidgetView.load(url, options, type);
            }
        }

        // Attachment happens whether or not a page was loaded, so the renderer is always bound to
        // the returned view.
        weexWidgetView.attach(renderer);
        return weexWidgetView;
    }

    @Override
    public boolean canCollapse() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (weexWidgetView != null) {
            // The view is flagged destroyed before its instance is torn down. The instance is then
            // removed from its own listeners and set to null, so a second destroy call skips this
            // block.
            weexWidgetView.destroyed = true;
            if (weexWidgetView.instance != null) {
                weexWidgetView.instance.destroy();
                weexWidgetView.instance.listeners.remove(weexWidgetView);
                weexWidgetView.instance = null;
            }
            weexWidgetView.removeAllViews();
        }
    }

    @Override
    public void onScreenTypeChanged(final int screenType) {
        // The update is posted through the renderer so setScreenType runs on the UI thread; the
        // null check below covers a call that arrives before createView.
        renderer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeexWidget weexWidget = WeexWidget.this;
                WeexWidgetView weexWidgetView = weexWidget.weexWidgetView;
                int type = screenType;
                if (weexWidgetView != null) {
                    weexWidgetView.setScreenType(type);
                }
            }
        });
    }

    /**
     * Weex布局配置数据模型
     */
    public static class ConfigModel implements Serializable {
        /**
         * 业务页面地址
         */
        public String url;
        /**
         * 外观是否包含安全距离
         */
        public boolean safeArea;
        /**
         * 外观（定制化属性）
         */
        public Map<String, String> apperance;
        /**
         * 功能（定制化属性）
         */
        public Map<String, String> function;

        private ConfigModel() {}
    }
}
