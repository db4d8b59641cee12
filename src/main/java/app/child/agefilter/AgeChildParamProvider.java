package app.child.agefilter;

import com.alibaba.fastjson.JSONObject;

import app.child.alvenia.ParamEnricher;

/**
 * [ParamEnricher] that puts the selected age range into a `"childParam"` JSON object.
 */
public final class AgeChildParamProvider implements ParamEnricher {

    public final String ageRange;

    public AgeChildParamProvider(String ageRange) {
        this.ageRange = ageRange;
    }

    /**
     * Replaces any existing "childParam" entry rather than merging. For example, "3-6" gives
     * {"childParam":{"selectedAgeRange":"3-6"}}.
     */
    @Override
    public final void enrich(JSONObject params) {
        JSONObject childParam = new JSONObject();
        childParam.put("selectedAgeRange", ageRange);
        params.put("childParam", childParam);
    }
}
