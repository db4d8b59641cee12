package com.youku.v2.home.page.data.pom;

import java.util.List;

/** The top-button config answer: data.top_button_config.config holds the toolbar icons. */
public class ToolBarResponse {
    public Data data;

    public static class Data {
        public TopButtonConfig top_button_config;
    }

    public static class TopButtonConfig {
        public List<ToolBarIconBean> config;
    }
}
