// Stand-in for the Taobao PHA container's manifest model (com.taobao.pha.core.model): the app
// manifest a PHA page or worker sends, parsed with fastjson.
package com.taobao.pha.core.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ManifestModel {
    public String name;
    public String version;
    public JSONObject worker;
    public JSONArray pages;
    public JSONObject tabBar;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public JSONObject getWorker() { return worker; }
    public void setWorker(JSONObject worker) { this.worker = worker; }
    public JSONArray getPages() { return pages; }
    public void setPages(JSONArray pages) { this.pages = pages; }
    public JSONObject getTabBar() { return tabBar; }
    public void setTabBar(JSONObject tabBar) { this.tabBar = tabBar; }
}
