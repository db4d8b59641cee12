// Stand-in for the image decoder's native core (com.taobao.pexode.common.NdkCore): whether the
// native decoding library is loaded. It is not in this build.
package com.taobao.pexode.common;

public class NdkCore {
    public static boolean a;
}
