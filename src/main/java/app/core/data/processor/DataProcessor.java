package app.core.data.processor;

import com.alibaba.fastjson.JSONObject;

/**
 * One step run over the data of a template event (a click and its parameters) before the event
 * is acted on; a step may change the data in place.
 */
public interface DataProcessor {

    void process(JSONObject data);
}
