/*
 * Parses a series-style episode response into an AnthologyDataDo and delivers it through
 * AnthologyCallback's listener interface on the main thread; in the deep shape it also reads a
 * list of series entries. It follows AnthologyCallback's flow, but reads a different payload key,
 * walks one level less and maps positionStyle to a fixed type value. Unlike AnthologyCallback, a
 * parse failure keeps the partly filled object instead of null.
 */
package app.seltenex.request.callback;

import detail.util.CommonUtil;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

import com.alibaba.fastjson.JSON;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;
import com.youku.pagecanvas.player.SeriesDataBean;

import org.json.JSONObject;

public class SeriesCallback extends BaseCallback {
    public AnthologyCallback.AnthologyListener listener;
    public AnthologyDataDo anthologyData = null;

    /**
     * Same meaning as in AnthologyCallback, but the deep shape here is one level shallower.
     */
    public boolean nested = false;

    public SeriesCallback(boolean nested, AnthologyCallback.AnthologyListener listener) {
        this.listener = listener;
        this.nested = nested;
    }

    @Override
    public void onResult(boolean result, JSONObject resultObject) {
        RoomUtils.logErrorResponse(resultObject,"获取选集列表请求success："+result);
        if(result) {
            AnthologyDataDo anthologyList = new AnthologyDataDo();
            // Any exception keeps anthologyList, so the listener can get an object holding only
            // the items parsed before the failure, with type, session and more left as
            // constructed.
            try {
                com.alibaba.fastjson.JSONObject npObject = CommonUtil.getJsonObject(JSON.parseObject(resultObject.getJSONObject("2019030100").toString()),"data");
                com.alibaba.fastjson.JSONArray array;
                String session;
                boolean more;
                int type;
                // Deep shape: take the first entry of the payload's nodes, then the first entry of
                // its nodes. That node holds the items and more, plus a data object with session,
                // positionStyle and series.
                if(!nested) {
                    // 获取选集列表
                    com.alibaba.fastjson.JSONArray nodes = CommonUtil.getJsonArray(npObject,"nodes");
                    com.alibaba.fastjson.JSONObject stage = nodes.getJSONObject(0);
                    com.alibaba.fastjson.JSONArray stagesArray = CommonUtil.getJsonArray(stage,"nodes");
                    com.alibaba.fastjson.JSONObject series = stagesArray.getJSONObject(0);
                    array = CommonUtil.getJsonArray(series,"nodes");
                    more = CommonUtil.getBooleanOrDefault(series,"more",false);
                    session = CommonUtil.getStringOrDefault(CommonUtil.getJsonObject(series,"data"),"session","");
                    type = CommonUtil.getIntOrDefault(CommonUtil.getJsonObject(series,"data"),"positionStyle",0);
                    // When the series lookup returns null, the loop is skipped and seriesList
                    // stays as constructed.
                    com.alibaba.fastjson.JSONArray serices = CommonUtil.getJsonArray(CommonUtil.getJsonObject(series,"data"),"series"); //系列
                    if(serices != null) {
                        for (int i = 0; i < serices.size(); i++) {
                            SeriesDataBean bean = new SeriesDataBean();
                            bean.parserAttr(serices.getJSONObject(i));
                            anthologyList.seriesList.add(bean);
                        }
                    }

                }else {
                    // Flat shape: items, more and the data object all sit on the payload itself,
                    // and no series list is read.
                    array = CommonUtil.getJsonArray(npObject,"nodes");
                    more = CommonUtil.getBooleanOrDefault(npObject,"more",false);
                    com.alibaba.fastjson.JSONObject data = CommonUtil.getJsonObject(npObject,"data");
                    session =  CommonUtil.getStringOrDefault(data,"session","");
                    // positionStyle defaults to 0 when absent, so a missing value takes the type
                    // == 0 branch below.
                    type = CommonUtil.getIntOrDefault(data,"positionStyle",0);
                }
                for (int i = 0; i < array.size(); i++) {
                    AnthologyDataBean bean = new AnthologyDataBean();
                    bean.parserAttr(CommonUtil.getJsonObject(array.getJSONObject(i),"data"));
                    anthologyList.anthologyList.add(bean);
                }
                // positionStyle decides the component type
                if(type == 0) {
                    anthologyList.type = 14166;
                }else if(type == 1) {
                    anthologyList.type = 14167;
                }

                // Only positionStyle 0 and 1 set type above; for example, 2 leaves
                // anthologyList.type as constructed.
                anthologyList.session = session;
                anthologyList.more = more;
            }catch (Exception e) {
                e.printStackTrace();
            }

            // Set on every successful request, even when parsing failed partway. A failed request
            // keeps the previous value, null at first.
            this.anthologyData = anthologyList;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onAnthologyLoaded(anthologyData);
                }
            }
        });

    }


}
