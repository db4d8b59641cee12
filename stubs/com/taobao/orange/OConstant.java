// Stand-in for the Taobao remote-config SDK (com.taobao.orange): the server and update-mode
// constants its settings take (by ordinal).
package com.taobao.orange;

public class OConstant {
    public enum SERVER {
        TAOBAO,
        YOUKU
    }

    public enum UPDMODE {
        O_XMD,
        O_ALL,
        O_EVENT
    }
}
