/*
 * Handles the expression data request: a successful response's body is logged and parsed, and any
 * other outcome falls back to the locally bundled expressions.
 */
package expression.download;

import app.live.util.LiveUtils;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.log.IRemoteLog;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

public final class ExpressionDownloadCallback implements IRequestCallback {
   public void onCallback(IResponse response) {
      if (response.isResponseSuccess()) {
         String data = response.getSource();
         // The whole response body goes into the remote log under the ExpressionDownLoad tag
         // before parsing.
         Dsl.getService(IRemoteLog.class).i("ExpressionDownLoad", "加载网络表情数据: " + data);
         LiveUtils.parseExpressionData(data);
      } else {
         Dsl.getService(IRemoteLog.class).i("ExpressionDownLoad", "加载本地表情数据");
         LiveUtils.loadFallbackExpressions();
      }
   }
}
