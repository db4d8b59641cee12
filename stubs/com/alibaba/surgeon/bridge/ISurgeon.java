// Stand-in for the Alibaba hot-fix SDK (com.alibaba.surgeon): a patch that replaces methods of a
// class, dispatched by method id.
package com.alibaba.surgeon.bridge;

public interface ISurgeon {
    Object surgeon$dispatch(String methodId, Object... args);
}
