// Stand-in for the on-device AI (DAI) SDK's sub-kind of an algorithm call (com.youku.behaviorsdk,
// outside this repo).
package com.youku.behaviorsdk.algocall.subtype;

public enum AlgoSubType {
    GET_RESULT
}
