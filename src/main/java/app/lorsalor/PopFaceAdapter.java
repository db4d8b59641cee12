/*
 * Adapts the PopLayer library's IFaceAdapter to this app. It supplies server time, opens URLs
 * through the module's navigation handler, hands the pop-up view classes to the PopLayer instance
 * and installs a navigation hook. The remaining interface methods return fixed values.
 */
package app.lorsalor;

import android.content.Context;

import app.evnelor.api.NavHandler;
import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.nav.NavJumper;
import app.evnelor.impl.nav.EvneLorNavHook;
import app.evnelor.util2.EvneLorUtils;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.norm.IUserCheckRequestListener;
import com.taobao.android.nav.Nav;
import com.youku.evnelor.view.PopGaiaView;
import com.youku.evnelor.view.EvneLorImageView;
import com.youku.evnelor.view.EvneLorPlayerTrumpetView;
import com.youku.evnelor.view.EvneLorTrumpetView;
import com.youku.evnelor.view.EvneLorVirtualView;
import com.youku.evnelor.view.EvneLorWebView;
import com.youku.poplayer.view.EvneLorWeexView;
import com.youku.evnelor.view.custom.DynamicCorner;
import com.youku.evnelor.view.custom.EvneLorCornerView;
import com.youku.evnelor.view.custom.EvneLorFullScreenView;
import com.youku.evnelor.view.interactive.EvneLorInteractiveFullScreenView;
import com.youku.evnelor.view.newtrumpet.BigTrumpetView;
import com.youku.evnelor.view.newtrumpet.GraphicTrumpetView;
import com.youku.evnelor.view.newtrumpet.LottieTrumpetView;
import com.youku.evnelor.view.newtrumpet.MultipleTrumpetView;
import com.youku.evnelor.view.newtrumpet.PictureTrumpetView;
import com.youku.evnelor.view.push.OpenPersonalLetterView;
import com.youku.evnelor.view.push.EvneLorOpenHwPushView;
import com.youku.evnelor.view.superpop.PopSuperCorner;
import com.youku.evnelor.view.superpop.SuperShockView;
import com.youku.evnelor.view.superpop.SuperTrumpetView;

public class PopFaceAdapter implements IFaceAdapter {

    /**
     * These classes are loaded by name at registration time, so a class missing from the build is
     * skipped instead of breaking registration.
     */
    public static final String[] extraViewClassNames = new String[]{
            "com.youku.evnelor.view.EvneLorGameView",
            "com.youku.uikit.pop.GlWidgetPop"
    };

    @Override // IFaceAdapter
    public long getCurrentTimeStamp(Context context) {
        // Time comes from EvneLorUtils server time rather than the device clock.
        return EvneLorUtils.getServerTimeMillis();
    }

    @Override // IFaceAdapter
    public void navToUrl(Context context, String url) {
        // Does nothing when no navigation handler is set. Otherwise the handler must be a
        // NavJumper, and the URL is trimmed first, so a null URL throws a NullPointerException.
        NavHandler navHandler = PopModuleHolder.instance.navHandler;
        if (navHandler != null) {
            ((NavJumper) navHandler).openUrl(context, url.trim());
        }
    }

    @Override // IFaceAdapter
    public void registerTrackViewTypes(Context context, PopLayer evneLor) {
        // Each built-in view class is passed to g in turn, and then each name in
        // extraViewClassNames is.
        evneLor.g(EvneLorWebView.class);
        evneLor.g(EvneLorWeexView.class);
        evneLor.g(EvneLorImageView.class);
        evneLor.g(EvneLorCornerView.class);
        evneLor.g(EvneLorFullScreenView.class);
        evneLor.g(EvneLorTrumpetView.class);
        evneLor.g(EvneLorPlayerTrumpetView.class);
        evneLor.g(PopGaiaView.class);
        evneLor.g(EvneLorInteractiveFullScreenView.class);
        evneLor.g(PopSuperCorner.class);
        evneLor.g(DynamicCorner.class);
        evneLor.g(GraphicTrumpetView.class);
        evneLor.g(LottieTrumpetView.class);
        evneLor.g(PictureTrumpetView.class);
        evneLor.g(SuperTrumpetView.class);
        evneLor.g(MultipleTrumpetView.class);
        evneLor.g(BigTrumpetView.class);
        evneLor.g(SuperShockView.class);
        evneLor.g(OpenPersonalLetterView.class);
        evneLor.g(EvneLorOpenHwPushView.class);
        evneLor.g(EvneLorVirtualView.class);
        String[] classNames = extraViewClassNames;
        if (classNames.length > 0) {
            for (String className : classNames) {
                try {
                    // Class.forName throws ClassNotFoundException for a name not in the app; the
                    // exception is caught and printed so the remaining names are still tried.
                    evneLor.g((Class) Class.forName(className));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // IFaceAdapter
    public void registerNavPreprocessor(Context context, PopLayer evneLor) {
        // The hook is installed only when a navigation handler exists, which is the same handler
        // navToUrl uses.
        if (PopModuleHolder.instance.navHandler != null) {
            Nav.f(new EvneLorNavHook());
        }
    }

    /**
     * This method and the four below do no work: the boolean methods return false and
     * getCurAppVersion returns null.
     */
    @Override // IFaceAdapter
    public boolean startPopCheckRequest(PopRequest popRequest, IUserCheckRequestListener iUserCheckRequestListener) {
        return false;
    }

    @Override // IFaceAdapter
    public boolean cancelPopCheckRequest(PopRequest popRequest) {
        return false;
    }

    @Override // IFaceAdapter
    public String getCurAppVersion(Context context) {
        return null;
    }

    @Override // IFaceAdapter
    public boolean doneConstraintMockRequest() {
        return false;
    }

    @Override // IFaceAdapter
    public boolean runNewRunnable(Runnable runnable) {
        // The runnable is neither run nor stored.
        return false;
    }
}
