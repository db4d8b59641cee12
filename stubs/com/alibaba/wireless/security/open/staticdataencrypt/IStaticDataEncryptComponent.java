// Stand-in for the Alibaba security guard SDK
// (com.alibaba.wireless.security.open.staticdataencrypt): encrypts data with a key kept inside the
// security guard's image, chosen by key name.
package com.alibaba.wireless.security.open.staticdataencrypt;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String keyName, String data, String authCode) throws SecException;
}
