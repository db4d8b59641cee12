package app.main.base.framework.net.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopResult;
import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

/**
 * A gateway call's listener that turns the answer into T: the answer's data (the inner "data" of
 * the service's response when it has one) is read as the listener's type argument (a JSONObject
 * when it gives none), then handed to handleResponse.
 */
public abstract class BaseMtopListener<T> implements RequestCallback {

    @Override
    public void onFinished(RequestResult result, Object context) {
        onFinished((MtopResult) result, context);
    }

    /** Parses the answer and hands it on; a failed parse hands on null. */
    public void onFinished(MtopResult event, Object context) {
        T result = null;
        try {
            result = parseResult(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleResponse(event, result);
    }

    public abstract void handleResponse(MtopResult event, T response);

    /** The answer's data as T; null without a successful answer. */
    @SuppressWarnings("unchecked")
    public T parseResult(MtopResult event) throws Exception {
        MtopResponse response = event == null ? null : event.response;
        if (response == null || !response.isApiSuccess() || response.getBytedata() == null) {
            return null;
        }
        JSONObject root = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
        JSONObject data = root == null ? null : root.getJSONObject("data");
        if (data == null) {
            return null;
        }
        if (data.get("data") instanceof JSONObject) {
            data = data.getJSONObject("data");
        }
        Class<?> type = resultType();
        return type == null || type == JSONObject.class || type == Object.class ? (T) data : (T) data.toJavaObject(type);
    }

    private Class<?> resultType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
