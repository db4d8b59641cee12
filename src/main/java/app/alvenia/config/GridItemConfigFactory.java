package app.alvenia.config;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaPreRender;

import app.core.feed.view.type.ViewTypeInfo;

/**
 * The view type of the grid items on the right of a compound card: a template card (common view,
 * presenter and model, the common container layout, the template pre-render). A config may name
 * other "view", "presenter" and "model" classes.
 */
public class GridItemConfigFactory extends ViewTypeInfo {

    public GridItemConfigFactory(JSONObject config) {
        super(nameOf(config, "view", "com.youku.upgc.dynamic.container.common.view.AlveniaCommonView"),
                nameOf(config, "presenter", "com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter"),
                nameOf(config, "model", "com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseModel"),
                null, R.layout.alvenia_common_container, AlveniaPreRender.class);
    }

    private static String nameOf(JSONObject config, String key, String defaultName) {
        String name = config == null ? null : config.getString(key);
        return name != null ? name : defaultName;
    }
}
