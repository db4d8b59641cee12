package com.youku.virtualcoin.data;

/**
 * A coin product of the locally stored product list: its merchant product id, price, number of
 * coins it buys and the account type it is credited to.
 */
public class Product {
    public String mProductId;
    public float mAmount;
    public int mZalveVelNum;
    public String mAccountType;
}
