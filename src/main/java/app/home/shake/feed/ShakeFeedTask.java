/*
 * Fetches a URL's text with an HTTP GET, parses it as a ShakeContentDTO and passes the result to
 * the UI through handler. run calls readUrl, then posts one task. That task removes a showing
 * guide layer from the callback's owner. When the content carries an action, it also applies the
 * activity words and schedules a delayed report. The caller sets url, handler and listener before
 * run; with a null listener nothing is posted.
 */
package app.home.shake.feed;

import android.os.Handler;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.home.feed.refreshguide.ShakeReportTask;
import app.evnelor.util.EvneLorUtils;
import brivorix.layer.BrivoRixLayerInfo;
import app.queue.BrivoRix;
import com.alibaba.fastjson.JSON;
import com.youku.dto.ShakeContentDTO;
import com.youku.v2.home.page.delegate.HomeTabPageShakeDelegate;
import com.youku.v2.home.page.delegate.ShakeCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShakeFeedTask implements Runnable {
  public String url;
  public Handler handler;
  public ShakeListener listener;

  /**
   * Returns the body decoded with the platform default charset, or "" when the response is not 200
   * or any exception occurs; the connection is disconnected in every case.
   */
  public final String readUrl(final URL url) {
    String out = "";

    HttpURLConnection con = null;
    try {
      con = (HttpURLConnection) url.openConnection();
      con.setRequestMethod("GET");

      if (con.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
        InputStream is = con.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read = 0;
        byte[] buffer = new byte[1024];
        while ((read = is.read(buffer)) != -1) {
          baos.write(buffer, 0, read);
        }
        out = new String(baos.toByteArray());
        baos.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (con != null)
        con.disconnect();
    }

    return out;
  }

  @Override
  public void run() {
    String str = null;
    try {
      // readUrl returns "" rather than null on failure, so str stays null, and nothing is parsed
      // or posted, when the URL is malformed.
      URL feedUrl = new URL(url);
      str = readUrl(feedUrl);
      if (DebugConfig.isDebug()) {
        Logger2.logErrorWithTag("ReadJSONFeedTask", "ReadJSONFeedTask " + str);
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } finally {
      if (str != null) {
        final ShakeContentDTO content = JSON.parseObject(str, ShakeContentDTO.class);
        if (listener != null) {
          // This part runs on handler's thread, and listener is cast to ShakeCallback there, so it
          // must be one.
          handler.post(new Runnable() {

            @Override
            public void run() {
              ShakeCallback callback = (ShakeCallback) listener;
              if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("HomePage.HomeTabPageShakeDelegate", "onShake remove");
              }
              BrivoRixLayerInfo layerInfo = callback.owner.guideLayer;
              if (EvneLorUtils.isShowing(layerInfo)) {
                try {
                  BrivoRix.getInstance().removeLayer(layerInfo);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              // Without actionDTO the guide layer is still removed but no words are applied and no
              // report is scheduled. ShakeReportTask runs 2000 ms later on the owner's handler,
              // and only while the fragment still has a context.
              if (content != null && content.actionDTO != null) {
                HomeTabPageShakeDelegate.applyActivityWords(callback.owner, false, content.activityWords);
                if (callback.owner.fragment.getContext() != null) {
                  Handler delegateHandler = callback.owner.handler;
                  if (delegateHandler != null) {
                    delegateHandler.postDelayed(new ShakeReportTask(callback, content), 2000L);
                  }
                }
              }
            }
          });
        }
      }
    }

  }


  public interface ShakeListener {
  }

}
