package com.youku.live.dago.oneplayback.bean;

import java.io.Serializable;

/**
 * The mtop response body of the record-info request: {"data": {"data": RecordInfo}}.
 */
public class RecordInfoWrapper implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public RecordInfo data;
    }
}
