package com.youku.pgc.commonpage.onearch.fragment;

public class BasePGCArchFragment {

}
