// Stand-in for the TV share library's log levels (com.renretra ... LogExDef.LogLvl of the TV helper
// SDK): the levels from most to least verbose.
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

public enum LogExDef$LogLvl {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
