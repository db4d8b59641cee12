package com.youku.live.dsl.json;

/**
 * Parses JSON text into a model.
 */
public interface IDeserialize {
    <T> T deserialize(String json, Class<T> clazz);
}
