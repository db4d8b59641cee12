package com.alibaba.vase.v2.petals.reputation.contract;

/** The side of a reputation entry: the share that liked (UP) or disliked (DOWN) the title. */
public enum ReputationContract$ReputationType {
    UP,
    DOWN
}
