package com.youku.phone.xcdnengine;

public class XcdnEngine {
    public XcdnEngine(android.content.Context a0) {
    }
    public void cancelDownload(long p0) {
    }
    public Object xcdnDownload(String p0, String p1, java.util.HashMap p2, Object p3) {
        return null;
    }

    public interface TaskListener {
    }

    public interface b {
    }

    public interface DownloadCallback {
    }

    public interface b_2 {
    }
}
