// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the level of a console line.
package com.alibaba.poplayer.utils;

public enum ConsoleLogger$Level {
    I,
    E
}
