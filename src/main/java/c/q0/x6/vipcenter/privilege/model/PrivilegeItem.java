/*
 * Data for one grid cell: the label text, the image URL, and the click action as JSON.
 */
package c.q0.x6.vipcenter.privilege.model;

import com.alibaba.fastjson.JSONObject;

public class PrivilegeItem {

    public String text;
    public String imageUrl;
    public JSONObject action;

}
