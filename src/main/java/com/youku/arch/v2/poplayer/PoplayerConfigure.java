package com.youku.arch.v2.poplayer;

import java.io.Serializable;
import java.util.List;

/**
 * Pop layer config of a page (raw "<layer>_evnelor_config"), bound by fastjson: the pop layers to
 * build, each by class name, with the time it shows.
 */
public class PoplayerConfigure implements Serializable {
    public List<PoplayersBean> poplayers;

    public List<PoplayersBean> getPoplayers() {
        return poplayers;
    }

    public static class PoplayersBean implements Serializable {
        public String className;
        public String showTime;
        public String layerId;

        public String getClassName() {
            return className;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getLayerId() {
            return layerId;
        }
    }
}
