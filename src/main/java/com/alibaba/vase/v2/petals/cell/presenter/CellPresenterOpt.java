package com.alibaba.vase.v2.petals.cell.presenter;

public class CellPresenterOpt {
    public static java.util.concurrent.ConcurrentHashMap<String, android.graphics.drawable.BitmapDrawable> drawableCache;
    public Object mModel;
    public Object mView;
    public static Object renderType;
}
