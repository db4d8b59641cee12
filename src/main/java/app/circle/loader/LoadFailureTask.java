/*
 * Shows the failure UI for a failed load on the UI thread, where CirclePageLoader.load posts it.
 * It then sets mLoadingSate to 2 and logs the request and response under type 1101.
 */
package app.circle.loader;

import anet.channel.status.NetworkStatusHelper;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

public class LoadFailureTask implements Runnable {
  public final CirclePageLoader loader;
  public final IResponse response;
  public final IRequest request;

  public LoadFailureTask(CirclePageLoader loader, IResponse response, IRequest request) {
    this.loader = loader;
    this.response = response;
    this.request = request;
  }
  
  @Override
  public void run() {
    // 如果失败,表示是新数据,那么显示失败
    if(loader.mLoadingPage <= 1) {
      // On page 1 with content already shown, the content stays and a toast reports no data if the
      // network is up, or no network otherwise. With nothing shown, the modules are cleared and a
      // full-page no-network or failure view appears.
      if(loader.hasExtraData()) {
        loader.mLoadingViewManager.onLoadNextFailure(null);
        CollectionUtils.showToast(NetworkStatusHelper.e() ? R.string.channel_sub_no_data : R.string.no_network);
      } else {
        loader.mHost.getPageContext().runOnDomThread(new ClearModulesTask(loader));
        loader.mHost.updateContentAdapter();
        if(!NetworkStatusHelper.e()) {
          // 如果没网络需要显示在网络异常上面
          loader.mLoadingViewManager.onNoNetwork();
        } else {
          loader.mLoadingViewManager.onFailure(response.getRetCode());
        }
      }
    } else {
      loader.mLoadingViewManager.onLoadNextFailure(null);
    }
    loader.mLoadingSate = 2;
    CirclePageLoader.logRequestState(this.loader, "1101", this.response, this.request);
  }
}
