/*
 * Singleton that implements the card-handler interface by finding a concrete handler for each call
 * and forwarding to it. Calls taking a model go through findOrCreateHandler; calls taking a
 * presenter go through findHandlerByPresenter, which reuses findOrCreateHandler when the presenter
 * has a model. A handler comes either from a class name registered for the model id, instantiated
 * reflectively and cached on the model, or from handlersById by handler key. When nothing is
 * found, each forwarding method returns a fixed default or does nothing, instead of failing.
 */
package app.alvenia.handler2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.alvenia.template.TemplateInfo;

import app.core.arch.item.ComponentItem;
import app.log3.ClassLoaderUtils;
import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.onegaiax.card.AlveNiaBaseCommonModel;
import com.renvomex.searchsdk.onegaiax.card.AlveniaMaternalContract;
import com.renvomex.searchsdk.onegaiax.card.AlveniaMaternalPresenter;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** * 单例，按 model / presenter 找到对应的卡片处理器并转发调用。 */
public class AlveniaHandlerRegistry implements AlveniaCardHandler {
    /**
     * Handlers keyed by handler key; this is the fallback source when a model has no id or no
     * class name is registered for it, and nothing in this class writes to it.
     */
    public Map<String, AlveniaCardHandler> handlersById;
    /**
     * Maps a model id to the name of the handler class to load and instantiate for models with
     * that id.
     */
    public Map<String, String> classNamesById;

    public AlveniaHandlerRegistry() {
        handlersById = new HashMap<>();
        classNamesById = new HashMap<>();
    }

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed registry.
     */
    public static volatile AlveniaHandlerRegistry instance;

    /**
     * Double-checked lazy creation: the second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static AlveniaHandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (AlveniaHandlerRegistry.class) {
                if (instance == null) {
                    instance = new AlveniaHandlerRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public TemplateInfo resolveBinding(AlveNiaBaseCommonModel model, List<TemplateInfo> data) {
        AlveniaCardHandler handler = findOrCreateHandler(model);
        if (handler != null) {
            return handler.resolveBinding(model, data);
        }
        return null;
    }

    @Override
    public void onBindEvent(AlveniaMaternalPresenter presenter, ComponentItem data) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            handler.onBindEvent(presenter, data);
        }
    }

    @Override
    public JSONObject transformData(AlveniaMaternalPresenter presenter, JSONObject data) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            return handler.transformData(presenter, data);
        }
        // With no handler, the data is used as it is.
        return data;
    }

    @Override
    public boolean onCustomEvent(AlveniaMaternalPresenter presenter, View view, String event
            , int actionType, JSONObject extend, GaiaX.m_2 nodeContext) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            return handler.onCustomEvent(presenter, view, event, actionType, extend, nodeContext);
        }
        return false;
    }

    @Override
    public void onRelease(AlveniaMaternalPresenter presenter) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            handler.onRelease(presenter);
        }
    }

    @Override
    public boolean onLongPress(AlveniaMaternalPresenter presenter, GaiaX.m_2 nodeContext, View view) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            return handler.onLongPress(presenter, nodeContext, view);
        }
        return false;
    }

    @Override
    public float getDimension(AlveNiaBaseCommonModel model, Context context, float innerDimen) {
        AlveniaCardHandler handler = findOrCreateHandler(model);
        if (handler != null) {
            return handler.getDimension(model, context, innerDimen);
        }
        // With no handler, the caller's own dimension comes back unchanged; for example, 12.0 in
        // gives 12.0 out.
        return innerDimen;
    }

    @Override
    public float getSize(AlveNiaBaseCommonModel model, Context context) {
        AlveniaCardHandler handler = findOrCreateHandler(model);
        if (handler != null) {
            return handler.getSize(model, context);
        }
        // With no handler, -1.0 is returned rather than a real size.
        return -1.0F;
    }

    @Override
    public boolean onItemTouch(AlveniaMaternalPresenter presenter, GaiaX.m_2 nodeContext, View view) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            return handler.onItemTouch(presenter, nodeContext, view);
        }
        return false;
    }

    @Override
    public void onEventStart(AlveniaMaternalPresenter presenter, Event event) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            handler.onEventStart(presenter, event);
        }
    }

    @Override
    public void onEventEnd(AlveniaMaternalPresenter presenter, Event event) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            handler.onEventEnd(presenter, event);
        }
    }

    @Override
    public boolean onDispatch(AlveniaMaternalPresenter presenter, View holder, String event, int actionType, JSONObject extend) {
        AlveniaCardHandler handler = findHandlerByPresenter(presenter);
        if (handler != null) {
            return handler.onDispatch(presenter, holder, event, actionType, extend);
        }
        // Unlike onCustomEvent, onLongPress and onItemTouch, which report false when no handler is
        // found, dispatch reports true.
        return true;
    }

    /**
     * Returns null for models that are not AlveniaMaternalContract.Model and for an empty handler
     * key.
     */
    public final AlveniaCardHandler findHandlerById(AlveNiaCommonModel model) {
        if (model instanceof AlveniaMaternalContract.Model) {
            String id = ((AlveniaMaternalContract.Model) model).getHandlerKey();
            if (!TextUtils.isEmpty(id)) {
                // Only the handler key is consulted here; the model id and classNamesById play no
                // part.
                return handlersById.get(id);
            }
        }
        return null;
    }

    /**
     * Synchronized on the registry, so creating a handler and storing it on the model happen for
     * one caller at a time. Order: a null model gives null; an empty id goes to the key lookup; a
     * registered class name on a Maternal model gives the cached or a new instance; anything else
     * falls back to the key lookup.
     */
    public final synchronized AlveniaCardHandler findOrCreateHandler(AlveNiaCommonModel model) {
        if (model == null) {
            return null;
        }
        String key = model.getId();
        if (TextUtils.isEmpty(key)) {
            return findHandlerById(model);
        }

        // Null when no class is registered for this id, which leaves handler null and sends the
        // method to the key lookup below.
        String className = classNamesById.get(key);

        AlveniaCardHandler handler = null;
        try {
            if (!TextUtils.isEmpty(className) && model instanceof AlveniaMaternalContract.Model) {
                AlveniaMaternalContract.Model model2 = (AlveniaMaternalContract.Model)model;
                // Starts from the handler that an earlier call cached on the model.
                handler = model2.getCardHandler();
                // The cached handler is kept only when its runtime class is exactly the loaded
                // class; an instance of a subclass or any other class is replaced.
                Class<?> clazz = ClassLoaderUtils.loadClass(className, true, getClass().getClassLoader());
                // 已缓存的处理器类型不符时，按类名重新反射创建并缓存到 model 上
                if (clazz != null && (handler == null || handler.getClass() != clazz)) {
                    // If no constructor comes back, handler keeps the cached value, which may be
                    // null or of another class, and that value is what gets stored back on the
                    // model.
                    Constructor<?> impl = ClassLoaderUtils.getConstructor(clazz);
                    if (impl != null) {
                        handler = (AlveniaCardHandler) impl.newInstance();
                    }
                    // Storing the handler on the model lets the next call with the same model find
                    // a matching class and skip reflection.
                    model2.setCardHandler(handler);
                }
            }

            // 没有得到处理器时，退回按 key 查找
            if (handler == null) {
                handler = findHandlerById(model);
            }
        } catch (Exception e) {
            // On any exception, such as a load or constructor failure, the handler held at that
            // moment is returned and the key lookup is skipped; that handler may be the model's
            // old cached one or null.
            Logger2.logException(e, "Could not create class for %s", className);
        }
        return handler;
    }

    public final synchronized AlveniaCardHandler findHandlerByPresenter(AlveNiaCommonPresenter presenter) {
        if (presenter == null) {
            return null;
        }
        // The presenter must be an AbsPresenter whose model is an AlveNiaCommonModel, or these
        // casts throw ClassCastException.
        AlveNiaCommonModel model = (AlveNiaCommonModel) ((AbsPresenter) presenter).getModel();
        // Without a model, only a Maternal presenter's card handler key can find a handler, and
        // only in handlersById; no reflective creation happens.
        if (model == null) {
            if (presenter instanceof AlveniaMaternalContract.Presenter) {
                String id = ((AlveniaMaternalContract.Presenter) presenter).getCardHandlerKey();
                if (!TextUtils.isEmpty(id)) {
                    return handlersById.get(id);
                }
            }
            return null;
        }
        return findOrCreateHandler(model);
    }
}
