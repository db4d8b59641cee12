// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): every refresh-layout callback.
package com.scwang.smartrefresh.layout.listener;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
}
