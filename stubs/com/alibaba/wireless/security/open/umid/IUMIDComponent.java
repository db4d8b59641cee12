// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open.umid): makes the
// device token (UMID) of an environment.
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {
    void initUMID(int env, IUMIDInitListenerEx listener) throws SecException;

    void initUMIDSync(int env) throws SecException;

    String getSecurityToken(int env) throws SecException;
}
