package com.youku.arch.page;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * 频道页中的Weex页面Fragment：用于WEEX类型的频道，由tab切换时按类型识别以预取页面。
 */
public class OneWeexFragmentExtendIStatics extends WeexPageFragment {
}
