/*
 * Declares the callbacks a concrete card handler supplies: choosing a template binding for a
 * model, binding, transforming data, handling custom events, long presses, touches and dispatch,
 * releasing, and reporting dimensions, plus the event start and end callbacks it inherits.
 * AlveniaHandlerRegistry implements this same interface and forwards each call to the handler it
 * finds for the card.
 */
package app.alvenia.handler2;

import android.content.Context;
import android.view.View;

import app.alvenia.template.TemplateInfo;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.onegaiax.card.AlveNiaBaseCommonModel;
import com.renvomex.searchsdk.onegaiax.card.AlveniaMaternalPresenter;
import com.youku.gaiax.GaiaX;

import java.util.List;

/** * GaiaX 卡片处理接口 */

public interface AlveniaCardHandler extends AlveniaEventHandler {

    /**
     * In AlveniaHandlerRegistry, model-based methods resolve the handler from the model id.
     * Presenter-based ones resolve it from the presenter's model or handler key.
     */
    TemplateInfo resolveBinding(AlveNiaBaseCommonModel model, List<TemplateInfo> data);

    void onBindEvent(AlveniaMaternalPresenter presenter, ComponentItem data);

    JSONObject transformData(AlveniaMaternalPresenter presenter, JSONObject data);

    boolean onCustomEvent(AlveniaMaternalPresenter presenter, View view, String event, int actionType,
                          JSONObject extend, GaiaX.m_2 nodeContext);

    void onRelease(AlveniaMaternalPresenter presenter);

    boolean onLongPress(AlveniaMaternalPresenter presenter, GaiaX.m_2 nodeContext, View view);
    /**
     * With no handler, the registry returns innerDimen unchanged, so an implementation receives
     * the default it may keep or replace.
     */
    float getDimension(AlveNiaBaseCommonModel model, Context context, float innerDimen);
    float getSize(AlveNiaBaseCommonModel model, Context context);

    boolean onItemTouch(AlveniaMaternalPresenter presenter, GaiaX.m_2 nodeContext, View view);
    boolean onDispatch(AlveniaMaternalPresenter presenter, View view, String event, int actionType, JSONObject extend);
}
