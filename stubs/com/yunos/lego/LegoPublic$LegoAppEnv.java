// Stand-in for the Lego module framework's app environment (com.yunos.lego, TV helper SDK).
package com.yunos.lego;

public enum LegoPublic$LegoAppEnv {
    ONLINE
}
