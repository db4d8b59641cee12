/*
 * Reacts to each global layout pass of the window by showing or hiding the record view and its
 * bottom bar as the visible area changes. On a tablet the bottom view is always hidden. The search
 * and light search activities delegate to the record view's own handler. For the new-architecture
 * result activity, this class reads the visible window frame and compares it with the height saved
 * on the record view. Only the foreground branch stores the new height, so the background branch
 * repeats its check on later passes.
 */
package search.ui.callbacks;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.view.RecordView;

import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;
import app.search.sdk.theme.SearchTheme;
import app.core.device.api.util.DeviceUtils;
import com.youku.phone.lifecycle.LifeCycleManager;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecordView recordView;
    public final View rootView;

    public KeyboardLayoutListener(RecordView recordView, View rootView){
        this.recordView = recordView;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        if (DeviceUtils.isTablet()) {
            this.recordView.bottomView.setVisibility(View.GONE);
        } else {
            Activity activity = this.recordView.activity;
            if (activity instanceof SearchActivity) {
                this.recordView.onWindowLayoutChanged(this.rootView);
            } else if (activity instanceof NewArchSearchResultActivity) {
                RecordView view = this.recordView;
                View root = this.rootView;
                Rect visibleFrame = new Rect();
                root.getWindowVisibleDisplayFrame(visibleFrame);
                int usableHeight = visibleFrame.bottom;
                // Acts only when the visible bottom edge differs from the saved value and the view
                // has a measured height, since a zero height would make the padding below
                // meaningless.
                if (usableHeight != view.savedHeight && view.measuredHeight != 0) {
                    String tag = SearchTheme.tag;
                    boolean foreground = LifeCycleManager.instance.isForGround();
                    if (!foreground) {
                        // Show the bar only while the keyboard covers part of the screen
                        int shrunk;
                        // shrunk is 1 when the visible bottom edge moved up since the saved value,
                        // meaning the window lost height.
                        if (view.savedHeight - usableHeight > 0) {
                            shrunk = 1;
                        } else {
                            shrunk = 0;
                        }

                        // The height hidden below the visible frame; for example, screen 2400 and
                        // bottom 1500 give 900, and the bar shows only if 900 exceeds
                        // voiceThreshold and the area shrank.
                        int coveredHeight = view.screenHeight - usableHeight;
                        if (coveredHeight <= view.voiceThreshold || shrunk == 0) {
                            view.setVisibility(View.GONE);
                            view.bottomView.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            view.bottomView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Pad the bar by the height the keyboard takes from the measured area
                        int padding = view.measuredHeight - usableHeight;
                        int shrunk;
                        if (view.savedHeight - usableHeight > 0) {
                            shrunk = 1;
                        } else {
                            shrunk = 0;
                        }

                        StringBuilder builder = MiscUtils.newLogBuilder("usableHeightNow: ", usableHeight, " measureHeight:");
                        MiscUtils.appendInts(builder, view.measuredHeight, " padding:", padding, " mOffset:");
                        SearchLog.log(builder.append(view.voiceThreshold).append(" mScreenHeight :").append(view.screenHeight).toString());
                        // Storing the new bottom edge makes later passes skip until the frame
                        // changes again.
                        view.savedHeight = usableHeight;
                        // For example, a measured height of 2200 and a visible bottom of 1400 give
                        // padding 800, which lifts the bar when 800 exceeds voiceThreshold and the
                        // area shrank.
                        if (padding > view.voiceThreshold && shrunk != 0) {
                            view.setPadding(0, 0, 0, padding);
                            view.setVisibility(View.VISIBLE);
                            view.bottomView.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                            view.bottomView.setVisibility(View.GONE);
                        }
                    }

                }
            } else if (activity instanceof LightSearchActivity) {
                this.recordView.onWindowLayoutChanged(this.rootView);
            }

        }
    }
}
