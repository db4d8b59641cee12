// Stand-in for the Taobao list feature (com.taobao.uikit): marks a list that scrolls smoothly.
package com.taobao.uikit.extend.feature.features;

public class SmoothRecyclerScrollFeature {
}
