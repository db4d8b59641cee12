package com.youku.weex;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/** A channel page made with Weex: the Weex page fragment the home pager shows for WEEX channels. */
public class OneWeexFragment extends WeexPageFragment {
}
