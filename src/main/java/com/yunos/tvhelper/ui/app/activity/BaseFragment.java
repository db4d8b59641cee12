package com.yunos.tvhelper.ui.app.activity;

public class BaseFragment extends androidx.fragment.app.Fragment {
    public Object stat;
}
