// Stand-in for the UT A/B test SDK (com.alibaba.ut.abtest, outside SDK): the server environment
// the experiments are fetched from.
package com.alibaba.ut.abtest;

public enum UTABEnvironment {
    Product,
    Prepare,
    Daily
}
