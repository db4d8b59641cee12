package com.youku.player2.api;

public interface IDetailDataService {
    Object getComponentByType(int p0);
    Object getData(String p0);
    com.alibaba.fastjson.JSONObject getJsonData(String p0);
    void setData(String p0, Object p1);
    void setJsonData(String p0, com.alibaba.fastjson.JSONObject p1);
}
