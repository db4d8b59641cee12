// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the app services the pop-up layer uses.
package com.alibaba.poplayer.norm;

import android.content.Context;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;

public interface IFaceAdapter {
    long getCurrentTimeStamp(Context context);

    void navToUrl(Context context, String url);

    void registerTrackViewTypes(Context context, PopLayer popLayer);

    void registerNavPreprocessor(Context context, PopLayer popLayer);

    boolean startPopCheckRequest(PopRequest popRequest, IUserCheckRequestListener listener);

    boolean cancelPopCheckRequest(PopRequest popRequest);

    String getCurAppVersion(Context context);

    boolean doneConstraintMockRequest();

    boolean runNewRunnable(Runnable runnable);
}
