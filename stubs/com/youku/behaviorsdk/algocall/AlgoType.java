// Stand-in for the on-device AI (DAI) SDK's kind of an algorithm call (com.youku.behaviorsdk,
// outside this repo).
package com.youku.behaviorsdk.algocall;

public enum AlgoType {
    PUSH
}
