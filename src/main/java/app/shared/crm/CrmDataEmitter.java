package app.shared.crm;

import android.text.TextUtils;

import app.config.ConfigCenter;

import com.alibaba.fastjson.JSON;
import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.cache.commonui.http.VipDialogVO;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the download VIP dialog's titles from the remote config ("vipDialog" of
 * download_text_config, a JSON object of VipDialogVO's fields); emits them when set.
 */
public class CrmDataEmitter implements ObservableOnSubscribe<VipDialogVO> {
    public final YKCacheCommonDialog dialog;

    public CrmDataEmitter(YKCacheCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void subscribe(ObservableEmitter<VipDialogVO> emitter) {
        try {
            String json = ConfigCenter.getInstance().getConfig("download_text_config", "vipDialog", "");
            if (!TextUtils.isEmpty(json)) {
                VipDialogVO vo = JSON.parseObject(json, VipDialogVO.class);
                if (vo != null) {
                    emitter.onNext(vo);
                }
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
