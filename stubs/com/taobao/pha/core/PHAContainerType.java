// Stand-in for the Taobao progressive web app container (com.taobao.pha): the kinds of container a
// PHA page opens in.
package com.taobao.pha.core;

public enum PHAContainerType {
    GENERIC,
    MINIAPP,
    EMBEDDED
}
