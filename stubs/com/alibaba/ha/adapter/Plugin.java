// Stand-in for the Alibaba high-availability SDK (com.alibaba.ha): the plugins it can start.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter,
    tlog,
    apm
}
