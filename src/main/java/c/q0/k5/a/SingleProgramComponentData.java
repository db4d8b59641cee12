package c.q0.k5.a;

import com.alibaba.fastjson.JSONObject;

import app.core.bean.detail.DetailComponentBean;

/** The data of the single-program feed card: the shared detail card fields of its node data. */
public class SingleProgramComponentData extends DetailComponentBean {

    public static SingleProgramComponentData parse(JSONObject data) {
        SingleProgramComponentData componentData = new SingleProgramComponentData();
        componentData.parserAttr(data);
        return componentData;
    }
}
