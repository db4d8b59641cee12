/*
 * Declares the anti-share presenter: hiding the panel, back key, player state changes, CRM or
 * SMART content.
 */
package player.plugin.preventshare;

import com.youku.oneplayer.view.BasePresenter;

public interface AntiSharePresenter extends BasePresenter {

    void hideAntiShareView();

    /**
     * 返回键事件回调
     */
    void onBackClick();

    void onPlayerStateChanged();
    
    void showCrmContent();

    void showSmartContent();
}
