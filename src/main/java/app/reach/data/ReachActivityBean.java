/*
 * Creates a detail component bean from a JSON object through a static factory, and leaves all
 * attribute parsing to the parent class.
 */
package app.reach.data;

import com.alibaba.fastjson.JSONObject;

import app.core.bean.detail.DetailComponentBean;

public class ReachActivityBean extends DetailComponentBean {

    public static ReachActivityBean parse (JSONObject obj){
        ReachActivityBean bean = new ReachActivityBean();
        bean.parserAttr(obj);
        return bean;
    }

    @Override
    public void parserAttr(JSONObject itemData) {
        super.parserAttr(itemData);
    }

}
