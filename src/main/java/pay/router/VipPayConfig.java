/*
 * Reads pay page URLs from the yk_pay_sdk_common_config namespace of PayConfigCenter, each with a
 * built-in default used when the key is absent. getBpPayPageUrl swaps in the B URL when the user
 * falls in a configured sample percentage or is on a VIP whitelist that a config flag turns on.
 */
package pay.router;

import com.taobao.orange.OrangeConfigImpl;

import app.experiment.gate.SampleGate;
import app.core.common.api.account.LoginHelper;
import app.user.api.session.ToastUtil2;
import lib.core.pay.sdk.manager.PayConfigCenter;

/**
 * vip\支付提取配置和配置判断的模块，如果支持新的业务方从这里  设置配置参数和添加配置文件的判断
 */
public class VipPayConfig {

    public static String activityNames = "VipPayCenterActivity|VipPaymentActivity|DetailActivity|UnicVipPayCenterActivity";


    public static String getBpPayPageUrl() {
        String URL = PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "bpPayPageUrl",
                "https://activity.vip.example/app/vip_rax/vip-cashier-plato/pages/index?wh_weex=true&sceneType=isNewPaySDK_HS");
        // Parsed outside the try, so a non-numeric config value throws NumberFormatException to
        // the caller instead of falling back to the default URL.
        double percentage = Double.parseDouble(PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "bpPayPageUrlBPercentage", "0"));

        try {
            boolean isSample = SampleGate.isInSample("pay_ui_hs_url_persentage", percentage);
            // The whitelist only counts when bpPayPageUrlBisWhiteList is exactly the string true;
            // either this or being in the sample switches to the B URL.
            boolean isBWhite = isInVipWhiteList() && "true".equals(PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "bpPayPageUrlBisWhiteList", "false"));
            if (isBWhite || isSample) {
                URL = PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "bpPayPageUrlB",
                        "https://activity.vip.example/app/vip_rax/vip-cashier-plato/pages/index?wh_weex=true&sceneType=isNewPaySDK_HS");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return URL;
    }

    public static String getQpPayPageH5Url() {
        return PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "qpPayPageH5Url",
                "https://h5.vip.example/buy?spm=a2h07.11382425.paysdk.weextoh5");
    }

    public static String getPaySuccessPageUrl() {
        return PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config","paySuccessPageUrl",
                "https://activity.vip.example/app/vip_rax/paysuccesspage/pages/index?wh_weex=true&scenetype=isNewPaySDK");
    }

    public static boolean isInVipWhiteList() {
        ToastUtil2.prepareSession();
        // String.contains tests the user id as a substring of the whole configured string, not as
        // a separate list entry.
        return OrangeConfigImpl.a.a("yk_vip_common_config", "vipWhiteList", "").contains(LoginHelper.getUserId());
    }
}
