package com.youku.live.dsl.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer of a gateway call with its "data" object parsed into a model.
 */
public class IMtopResponseModelImp<Model extends Serializable> extends IMtopResponseImp implements IResponseModel<Model> {
    private Model model;

    /**
     * The class of the index-th type argument of clazz's generic superclass (or of its first
     * generic interface), or Object.class when it has none.
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            Type[] interfaces = clazz.getGenericInterfaces();
            type = interfaces.length > 0 ? interfaces[0] : null;
        }
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        if (index < 0 || index >= params.length) {
            return Object.class;
        }
        Type param = params[index];
        if (param instanceof ParameterizedType) {
            param = ((ParameterizedType) param).getRawType();
        }
        return param instanceof Class ? (Class<?>) param : Object.class;
    }

    /** Parses the answer's "data" into clazz; the model stays null when that fails. */
    @SuppressWarnings("unchecked")
    public Model getMtopBeanWithClass(Class<?> clazz) {
        model = null;
        String source = getSource();
        if (source == null || clazz == null || clazz == Object.class) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(source);
            JSONObject data = json != null ? json.getJSONObject("data") : null;
            if (data != null) {
                model = (Model) data.toJavaObject(clazz);
            }
        } catch (Exception e) {
            model = null;
        }
        return model;
    }

    @Override
    public Model getModel() {
        return model;
    }
}
