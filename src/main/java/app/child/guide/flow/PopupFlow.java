/*
 * Base class for the popup flows. It holds the host, its page source, a dismiss listener, the
 * local repository and NotiState. Subclasses decide in tryShow and call notifyDismiss when a popup
 * ends or cannot be shown. The constructor does not set repository, notiState or dismissListener;
 * they must be assigned from outside before tryShow runs.
 */
package app.child.guide.flow;

import android.content.DialogInterface;

import app.video.child.core.guide.host.PopupHost;
import app.video.child.core.guide.notice.NotiState;
import app.video.child.core.guide.notice.popup.PopupRepository;
import app.video.child.core.prefs.ChildIdentity;

import com.youku.arch.v2.core.IContext;
import com.youku.phone.child.guide.dto.ChildPopupResponseDTO;

/**
 * 弹窗流程对象基类
 */
public abstract class PopupFlow {
    public PopupHost host;//宿主信息
    public String pageSource;
    public DialogInterface.OnDismissListener dismissListener;
    public PopupRepository repository;//本地数据仓库
    public NotiState notiState;//顶部栏消息通知状态信息

    public PopupFlow(PopupHost host) {
        this.pageSource = host.pageSource;
        this.host = host;
    }

    /**
     * The listener receives null for the dialog argument, so listeners cannot rely on that
     * argument.
     */
    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    public String pageName() {
        if (ChildIdentity.isChildPage(pageSource)) {
            return "page_kidpush";
        } else if ("BABY".equals(pageSource)) {
            return "page_qinzipush";
        }
        // Any other page source gets an empty name, which makes exposure event ids such as
        // "_exp_pop" start with an underscore.
        return "";
    }

    public boolean isHostActive() {
        return host != null && host.active;
    }

    /**
     * The task is dropped without notice when the host, its page context or the UI handler is
     * missing.
     */
    public void postDelayed2(Runnable runnable, long delayed) {
        if (host != null) {
            IContext context = host.pageContext;
            if (context != null && context.getUIHandler() != null) {
                host.pageContext.getUIHandler().postDelayed(runnable, delayed);
            }
        }
    }

    public abstract boolean tryShow(ChildPopupResponseDTO dto);
}
