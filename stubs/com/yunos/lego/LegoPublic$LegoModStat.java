// Stand-in for the Lego module framework's module states (com.yunos.lego, TV helper SDK): whether a
// library the modules may use is present.
package com.yunos.lego;

public enum LegoPublic$LegoModStat {
    AVAIL, NONE
}
