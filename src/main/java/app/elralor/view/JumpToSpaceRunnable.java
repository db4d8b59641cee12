/*
 * Leaves the loading page for the next screen once run. If the loading page's plot resource flag
 * is set it opens the game info page, otherwise the space page; either way it passes the character
 * ID and both resource addresses, then finishes the loading page.
 */
package app.elralor.view;

import android.content.Context;
import android.content.Intent;

import com.youku.virtuallover.GameInfoActivity;
import com.youku.virtuallover.LoadingActivity;
import com.youku.virtuallover.ElraLorSpaceActivity;

/** 跳转至空间页运行器 */
public final class JumpToSpaceRunnable implements Runnable {

    /** 音频地址 */
    public final String mp3Resource;

    /** 背景图片地址 */
    public final String bgResource;

    /** 上下文 */
    public final Context context;

    /** 虚拟ID */
    public final String virtualId;

    /** 加载页 */
    public final LoadingActivity activity;

    /** 构造函数 */
    public JumpToSpaceRunnable(String mp3Resource, String bgResource, Context context, String virtualId, LoadingActivity activity) {
        this.mp3Resource = mp3Resource;
        this.bgResource = bgResource;
        this.context = context;
        this.virtualId = virtualId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String message = "jumpToSpace() called with: mp3Res = [" + this.mp3Resource + "], cachedBgUrl = [" + this.bgResource + "], context = [" + this.context + "], virtualId = [" + this.virtualId + ']';
        Intent it;
        // The flag is cleared before it is used, so a later run goes to the space page unless
        // something sets the flag again.
        if(activity.plotResourceReady) {
            activity.plotResourceReady = false;
            it = new Intent(context, GameInfoActivity.class);
            // The loading page's agreePreventAddiction value is forwarded only on the game info
            // path.
            it.putExtra("key_new_guide_complete_multi_dialog", activity.agreePreventAddiction);
        } else {
            it = new Intent(context, ElraLorSpaceActivity.class);
        }
        it.putExtra("virtualId", virtualId);
        it.putExtra("bgResource", bgResource);
        it.putExtra("mpResource", mp3Resource);
        context.startActivity(it);
        // Finishing after startActivity takes the loading page off the back stack, so pressing
        // back on the new page does not return to it.
        activity.finish();
    }
}
