package com.youku.danmaku.data.dao;

import java.util.List;

/** The server's answer to the danmaku props query: code 1 on success, with the user's props. */
public class PropsPo {
    public int mCode;
    public Data mData;

    public static class Data {
        public List<DanmuPropsVO> mDanmuPropsVO;
    }
}
