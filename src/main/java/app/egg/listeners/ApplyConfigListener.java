/*
 * Reads the controls of the short video debug dialog when clicked, writes each choice through
 * ShortVideoDialog.putConfig under the dialog's preference name, then closes the dialog. Radio
 * groups map the checked button to a fixed string, and switches become "1" or "0". Optional
 * node-key switches become a key or an empty string, and the two blur inputs are parsed and
 * clamped. Keys are written one call at a time in order, so an early return partway through leaves
 * the earlier keys written and the later ones untouched.
 */
package app.egg.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.egg.ShortVideoDialog;

public class ApplyConfigListener implements View.OnClickListener {

    public final ShortVideoDialog dialog;

    public ApplyConfigListener(ShortVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // These two are set only in the mscode branches, and both branches write to the same key.
        String mscodeValue;
        String mscodeKey;

        // 发现页架构
        int discoverArchCheckId = ((RadioGroup) dialog.findViewById(R.id.rg_egg_discover_arch)).getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when no button is checked, so no branch matches and
        // the stored value is left as it was; the same holds for every radio group below.
        if (discoverArchCheckId == R.id.rb_discover_arch_feed2){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"discover_feed_arch","old");
        }else if (discoverArchCheckId == R.id.rb_discover_arch_one_feed){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"discover_feed_arch","one");
        }

        // 看点架构
        int kandianArchCheckId = ((RadioGroup) dialog.findViewById(R.id.rg_egg_kandian_arch)).getCheckedRadioButtonId();
        // This group has three buttons mapping to old, new and one, while the discover group above
        // offers only old and one.
        if (kandianArchCheckId == R.id.rb_kandian_arch_feed2){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"kandian_feed_arch","old");
        }else if (kandianArchCheckId == R.id.rb_kandian_arch_new_feed){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName, "kandian_feed_arch","new");
        }else if (kandianArchCheckId == R.id.rb_kandian_arch_one_feed){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName, "kandian_feed_arch","one");
        }

        // 短视频预加载方案
        int shortVideoPreload = ((RadioGroup) dialog.findViewById(R.id.rg_egg_shortvideo_preload)).getCheckedRadioButtonId();
        // The six preload switches are written only when the new preload method is chosen; with
        // the old method they keep whatever was stored before.
        if(shortVideoPreload == R.id.rb_preload_old){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"feed_preload_method","old");
        } else if(shortVideoPreload == R.id.rb_preload_new){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"feed_preload_method","new");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableFeedPreload",dialog.feedPreloadSwitch.isChecked() ? "1" : "0");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableTurbo",dialog.turboSwitch.isChecked() ? "1" : "0");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableFeedTurboScrollBack",dialog.feedTurboScrollBackSwitch.isChecked() ? "1" : "0");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableFeedPushPreload",dialog.feedPushPreloadSwitch.isChecked() ? "1" : "0");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableFeedPreloadUpsData",dialog.feedPreloadUpsDataSwitch.isChecked() ? "1" : "0");
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableCleanPreloadData",dialog.cleanPreloadDataSwitch.isChecked() ? "1" : "0");
        }

        //图片展示
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enablePicDisplay",dialog.picDisplaySwitch.isChecked() ? "1" : "0");
        //发现性能数据
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableDiscoverPerformance",dialog.discoverPerformanceSwitch.isChecked() ? "1" : "0");

        // 数据配置-灰度环境
        int serverGrey = dialog.serverGrayGroup.getCheckedRadioButtonId();
        // Unlike the first three groups, which are found by id on each click, these groups are
        // read through fields held by the dialog.
        if (serverGrey == R.id.rb_server_gray0){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_gray","0");
        }else if (serverGrey == R.id.rb_server_gray1){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_gray","1");
        }
        // 数据配置-debug环境
        int serverDebug = dialog.serverDebugGroup.getCheckedRadioButtonId();
        if (serverDebug == R.id.rb_server_debug0){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_debug","0");
        }else if (serverDebug == R.id.rb_server_debug1){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_debug","1");
        }

        // 数据配置-单列nodekey
        int singleFeedNodekey = dialog.singleFeedNodeKeyGroup.getCheckedRadioButtonId();
        // As with the mscode group, leaving no button checked keeps the stored node key, whereas
        // the node-key switches further down write an empty string when off.
        if (singleFeedNodekey == R.id.rb_server_sv_singlefeed_nodekey_online){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_sv_singlefeed_nodekey","DISCOVER_MICROVIDEOSINGLEFEED");
        }else if (singleFeedNodekey == R.id.rb_server_sv_singlefeed_nodekey_dev){
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_sv_singlefeed_nodekey","DISCOVER_MICROVIDEOSINGLEFEEDTEST");
        }

        // 数据配置-mscode
        int serverMscode = dialog.msCodeGroup.getCheckedRadioButtonId();
        // Each mscode button writes its own fixed value to the shared key.
        if (serverMscode == R.id.rb_server_mscode_online){
            mscodeValue = "2019071900";
            mscodeKey = "shortvideo_server_config_mscode";
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,mscodeKey,mscodeValue);
        }else if (serverMscode == R.id.rb_server_mscode_dev){
            mscodeValue = "2020021600";
            mscodeKey = "shortvideo_server_config_mscode";
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,mscodeKey,mscodeValue);
        }

        // 数据配置-双列nodekey 发现页
        String discoverNodeKey = dialog.dynamicHomeTestSwitch.isChecked() ? "DYNAMIC_HOMETEST" :
                (dialog.discoverMicroVideoTest2Switch.isChecked() ? "DISCOVER_MICROVIDEOTEST2" : "");
        // The home test switch wins when both switches are on; with neither on, an empty string is
        // written, which replaces any earlier key rather than leaving it.
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_discover_zalmerex_nodekey",discoverNodeKey);

        // 数据配置-双列nodekey 发现页关注
        String followNodeKey = dialog.followZalmeRexNodeKeySwitch.isChecked() ? "DYNAMIC0908TEST" : "";
        // Turning this switch off writes an empty string, so it overwrites the stored node key.
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_discover_follow_zalmerex_nodekey",followNodeKey);

        // 数据配置-双列nodekey 首页热点
        String homeHotspotNodeKey = dialog.hotspotZalmeRexNodeKeySwitch.isChecked() ? "HOMEPAGE_REDIANTEST" : "";
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_server_config_home_hotspot_zalmerex_nodekey",homeHotspotNodeKey);

        // 短视频模糊效果
        ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"enableShortVideoBlurConfig",dialog.blurSwitch.isChecked() ? "1" : "0");
        // 短视频模糊-模糊半径
        String radius = dialog.blurRadiusInput != null ? dialog.blurRadiusInput.getText().toString() : null;
        // A missing input view and an empty field are treated alike, and both store an empty
        // radius.
        if (TextUtils.isEmpty(radius)) {
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_blur_radius_config","");
        }else{
            int r;
            try {
                // Text that is not a whole number returns from onClick here, so the alpha, AlveNia
                // and pre-render settings are not written and the dialog stays open.
                r = Integer.parseInt(radius);
            } catch (NumberFormatException e) {
                return;
            }
            // Clamps the value to 1..25: "0" stores 1, "30" stores 25 and "12" stores 12.
            if (r < 1) {
                r = 1;
            } else if (r > 25) {
                r = 25;
            }
            // The clamped number is stored rather than the raw text, so "+07" parses to 7 and is
            // written as "7".
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_blur_radius_config",String.valueOf(r));
        }

        // 短视频模糊-透明度
        String alpha = dialog.blurAlphaInput != null ? dialog.blurAlphaInput.getText().toString() : null;
        if (TextUtils.isEmpty(alpha)) {
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_blur_alpha_config","");
        }else{
            int a;
            try {
                a = Integer.parseInt(alpha);
            } catch (NumberFormatException e) {
                // This is the same early return as for the radius: the later settings are skipped
                // and the dialog is not dismissed.
                return;
            }
            // Clamps the value to 1..100, so for example "150" stores 100 and "-5" stores 1.
            if (a < 1) {
                a = 1;
            } else if (a > 100) {
                a = 100;
            }
            ShortVideoDialog.putConfig(dialog.getContext(),dialog.preferenceName,"shortvideo_blur_alpha_config",String.valueOf(a));
        }

        // AlveNia 开关
        ShortVideoDialog.putConfig(dialog.getContext(), dialog.preferenceName, "enablePostVideoAlveNia", dialog.postVideoAlveNiaSwitch.isChecked() ? "1" : "0");

        ShortVideoDialog.putConfig(dialog.getContext(), dialog.preferenceName, "enable_dynamic_feeds_pre_render", dialog.dynamicFeedsPreRenderSwitch.isChecked() ? "1" : "0");

        // 关闭
        dialog.dismiss();
    }
}
