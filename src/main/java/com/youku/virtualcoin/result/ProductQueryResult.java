package com.youku.virtualcoin.result;

/** The answer of a virtual coin Product query (code and message). */
public class ProductQueryResult extends Result {
}
