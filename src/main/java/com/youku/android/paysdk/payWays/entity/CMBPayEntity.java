package com.youku.android.paysdk.payWays.entity;

import cmbsdk.CmbRequest;

/** A China Merchants Bank payment: the request handed to the bank's SDK or app. */
public class CMBPayEntity {
    public CmbRequest cmbRequest;
}
