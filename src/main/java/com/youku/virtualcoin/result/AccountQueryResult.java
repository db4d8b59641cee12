package com.youku.virtualcoin.result;

/** The answer of a virtual coin Account query (code and message). */
public class AccountQueryResult extends Result {
}
