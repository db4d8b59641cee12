// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs, obfuscated name): the SDK's process-wide
// state holder (the instance exists once per process).
package com.mobile.sdk.net.grs;

public final class BaseActivity2 {
    public static final BaseActivity2 instance = new BaseActivity2();

    private BaseActivity2() {
    }
}
