// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): both refresh and load-more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
