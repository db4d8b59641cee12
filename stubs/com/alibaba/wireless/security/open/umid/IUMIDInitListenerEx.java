// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.umid): hears
// the end of a device-token (UMID) initialisation: the token and the result code (200 on success).
package com.alibaba.wireless.security.open.umid;

public interface IUMIDInitListenerEx {
    void onUMIDInitFinishedEx(String umid, int resultCode);
}
