/*
 * Holds three JSON objects for the sport scroll and has no logic.
 */
package c.a.a.a.a.sportscroll;

import com.alibaba.fastjson.JSONObject;

public class SportScrollData {
   public JSONObject first;
   public JSONObject second;
   public JSONObject third;
}
