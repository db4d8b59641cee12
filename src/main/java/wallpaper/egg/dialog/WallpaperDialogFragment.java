/*
 * Shows a dialog for a clicked comment easter egg of one of two kinds: a wallpaper preview that
 * can be saved to the gallery, or a reward claimed through a remote request. The caller sets
 * interact, and fragment for tracking, before the view is created. onCreateView binds the views,
 * onViewCreated fills them from interact and records an exposure event, and onClick handles save
 * or claim, close, full-screen preview and the follow-circle toggle. The selected flag is shared
 * between the toggle and the action button, and rewardAvailable is shared with MrpQueryCallback;
 * saving or claiming also follows the egg's circle while the toggle is on.
 */
package wallpaper.egg.dialog;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.base.permission.PermissionRequest;
import app.base.platform.android.permission.request.factory.PermissionRequestFactory;
import app.common.helpers.MiscUtils;
import app.login.comment.stats.tracker.ReportTracker;
import app.community.util.EventIdHelper;
import app.login.common.util.MainThreadHolder;
import app.login.image.cache.disk.ImageCache;
import app.core.mtop.MtopProvider;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.login.planet.circle.BackgroundListener;
import app.login.planet.circle.CircleFollower;
import app.login.shared.util.NetworkUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.planet.postcard.vo.EggClickInteract;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONArray;

public class WallpaperDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int ZERO_CODE = 0;
    /**
     * Drives every view and action. When it is null, onViewCreated leaves the inflated layout
     * untouched and the action button and preview do nothing.
     */
    public EggClickInteract interact;
    /**
     * Used only as the page argument of the tracking calls.
     */
    public GenericFragment fragment;
    public TUrlImageView previewMaskImage;
    public TUrlImageView previewImage;
    public RelativeLayout backgroundContainer;
    public TUrlImageView mrpImage;
    public TextView titleView;
    public TextView subTitleView;
    public TextView saveImgView;
    public TextView placeholderView;

    public TUrlImageView circleImage;
    public TextView circleTextView;
    public YKIconFontTextView closeView;
    public ConstraintLayout bottomContainer;
    /**
     * Whether the follow-circle option is ticked. Save and claim are refused while it is false,
     * and followCircle follows only while it is true.
     */
    public boolean selected = true;
    /**
     * Cleared by MrpQueryCallback when the reward was already claimed; onClick then shows a toast
     * instead of sending the award request.
     */
    public boolean rewardAvailable = true;

    public WallpaperDialogFragment(GenericFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Needed so the framework can recreate the fragment; fragment and interact are then null.
     */
    public WallpaperDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MiscUtils.setWindowFlags(0, getDialog().getWindow());
        final View view = inflater.inflate(R.layout.yk_cms_wallpaper_dialog_fragment, container, false);
        previewImage = view.findViewById(R.id.preview_img);
        mrpImage = view.findViewById(R.id.mrp_img);
        titleView = view.findViewById(R.id.title);
        subTitleView = view.findViewById(R.id.sub_title);
        saveImgView = view.findViewById(R.id.tv_save_img);
        LinearLayout circleContainer = view.findViewById(R.id.circle_container);
        circleImage = view.findViewById(R.id.img_circle);
        circleTextView = view.findViewById(R.id.tv_circle);
        closeView = view.findViewById(R.id.title_close);
        backgroundContainer = view.findViewById(R.id.background_container);
        previewMaskImage = view.findViewById(R.id.preview_img_mask);
        placeholderView = view.findViewById(R.id.tv_placeholder);
        bottomContainer = view.findViewById(R.id.bottom_container);

        // All four clickable views share onClick, which tells them apart by identity.
        closeView.setOnClickListener(this);
        saveImgView.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        circleImage.setOnClickListener(this);
        // Starts in the selected look to match selected = true; the icon set next is the same one
        // onClick shows when the toggle is on.
        saveImgView.setSelected(true);
        circleImage.setImageUrl("https://cdn.example/imgextra/i3/O1CN01N1LkLA1cg83k476wc_!!6000000003629-2-tps-24-24.png");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back and outside touches can't close the dialog; it closes only through dismissDialog,
        // from the close button, a successful save, the award reply or a switch to landscape.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (interact != null) {
            int titleType = interact.titleType;
            String titleContent = interact.titleContent;
            if (titleView != null) {
                // titleType 1 shows titleContent. Any other value shows the nickname, but only
                // when both checks below pass; otherwise the layout's text stays.
                if (titleType == 1) {
                    titleView.setText(titleContent);
                } else {
                    if (Passport.D() && Passport.p() != null) {
                        titleView.setText(Passport.p().mNickName);
                    }
                }
            }
            if (subTitleView != null) {
                subTitleView.setText(interact.subTitle);
            }
            // Both type-specific areas start hidden and only the one matching clickInteractType is
            // shown. For any other type the button text stays empty.
            backgroundContainer.setVisibility(View.GONE);
            mrpImage.setVisibility(View.GONE);
            String buttonText = "";
            if (interact.clickInteractType == EggClickInteract.CLICK_TYPE_WALLPAPER) {
                backgroundContainer.setVisibility(View.VISIBLE);
                if (previewMaskImage != null) {

                    String mask = "";
                    // The mask image is picked by the current theme.
                    if (ThemeManager.getInstance().isBlackTheme()) {
                        mask = "https://cdn.example/imgextra/i2/O1CN01CQrbq61aXJ9J5iZ7D_!!6000000003339-2-tps-560-100.png";
                    } else {
                        mask = "https://cdn.example/imgextra/i1/O1CN01mE0lnM1Jh47CVcGP3_!!6000000001059-2-tps-560-100.png";
                    }
                    previewMaskImage.asyncSetImageUrl(mask);
                }
                if (previewImage != null) {
                    previewImage.asyncSetImageUrl(interact.subTitleUrl);
                }
                if (backgroundContainer != null) {
                    String backgroundUrl =
                            "https://cdn.example/imgextra/i2/O1CN019eEYmr1aHjgIBJZoy_!!6000000003305-2-tps-840-639.png";
                    // In onViewCreated the container has usually not been laid out yet, so these
                    // sizes are often 0 and the unsized URL is loaded.
                    int width = backgroundContainer.getWidth();
                    int height = backgroundContainer.getHeight();
                    if (!TextUtils.isEmpty(backgroundUrl)) {
                        String cachePath = ImageCache.getCachedPath(backgroundUrl);
                        Drawable dr;
                        // A cached file is used only if it decodes to a BitmapDrawable. The
                        // instanceof test also rejects null, so the null check below always
                        // passes. A missing path or failed decode falls through to the image
                        // loader.
                        if (!TextUtils.isEmpty(cachePath)
                                && (dr = BitmapDrawable.createFromPath(cachePath)) instanceof BitmapDrawable) {
                            if (null != dr) {
                                Drawable background = backgroundContainer.getBackground();
                                // Skips setBackground when the same drawable object is already the
                                // background.
                                if (background != dr) {
                                    //设置背景
                                    try {
                                        backgroundContainer.setBackground(dr);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            String url = backgroundUrl;
                            // Only a measured container, for example 840 by 639, gets a
                            // size-specific URL from getFinalImageUrl.
                            if (width > 0 && height > 0) {
                                url = PhenixUtil.getInstance.getFinalImageUrl(backgroundUrl, width, height);
                            }
                            ImageRequest request = ImageLoader.getInstance().load("ykplanetcomment", url);
                            // BackgroundListener receives the loaded image for
                            // backgroundContainer.
                            request.listener = new BackgroundListener(backgroundContainer);
                            request.start();

                        }
                    }


                }


                buttonText = "保存到相册";
            } else if (interact.clickInteractType == EggClickInteract.CLICK_TYPE_MRP) {
                mrpImage.setVisibility(View.VISIBLE);
                mrpImage.asyncSetImageUrl(interact.subTitleUrl);
                // The claim-status query runs alongside. MrpQueryCallback may later clear
                // rewardAvailable and replace the button text set here.
                NetworkUtils.queryMrp(interact, new MrpQueryCallback(this));
                if (!TextUtils.isEmpty(interact.buttonText)) {
                    buttonText = interact.buttonText;
                } else {
                    buttonText = "立即领取";
                }
            }
            saveImgView.setText(buttonText);
            // interact is non-null here, so only circleId decides. Any non-zero id shows the
            // follow row, but followCircle also requires a positive id.
            boolean needFollow = interact != null && interact.circleId != 0L;
            if (!needFollow) {
                bottomContainer.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                if (circleTextView != null && !TextUtils.isEmpty(interact.circleText)) {
                    final String circle = interact.circleText;
                    SpannableString sp = null;
                    String text = circle;
                    // Both brackets become spaces, so the length and indexes don't change. For
                    // "Join [Fans] circle", index 5 and end 10 color positions 5 to 9, the space
                    // plus "Fans". Only the first pair is colored, but every bracket is replaced.
                    int index = circle.indexOf("[");
                    int end = circle.indexOf("]");
                    if (index >= 0 && end >= 0) {
                        text = circle.replace('[', ' ').replace(']', ' ');
                        sp = new SpannableString(text);
                        sp.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().getColor("ykn_primaryInfo")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    circleTextView.setText(sp == null ? text : sp);
                }
                // Every newly filled view starts with the toggle ticked.
                selected = true;
                // For an already-followed circle the toggle is hidden, so selected stays true and
                // never blocks save or claim.
                if (interact.followedCircle) {
                    circleImage.setVisibility(View.GONE);
                }
            }
            // The event is named cegg_picture for wallpapers and cegg_benefit for every other
            // type, with the parameters from buildParams.
            ReportTracker.trackExpose(fragment, "newcommentcard", interact != null ? interact.clickInteractType ==
                    EggClickInteract.CLICK_TYPE_WALLPAPER ? "cegg_picture" : "cegg_benefit" : null, null, -1, buildParams(interact));

        }
    }


    @Override
    public void onClick(View v) {
        if (v == saveImgView
        ) {
            if (interact == null) {
                return;
            }
            // An unticked toggle blocks both types with a reminder toast.
            if (!selected) {
                ToastUtil.showToast(getActivity().getApplicationContext(), "记得勾选下方选项哟!");
                return;
            }
            if (interact.clickInteractType == EggClickInteract.CLICK_TYPE_WALLPAPER) {
                // Android 13 and above needs READ_MEDIA_IMAGES; older versions need
                // WRITE_EXTERNAL_STORAGE. The single entry is also passed on for the rationale
                // check.
                String[] imageStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String[] mediaImage = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                boolean android13OrAbove = NetworkUtils.isAndroid13OrAbove();
                String[] loginPermissions = android13OrAbove ? mediaImage : imageStorage;
                String permission = loginPermissions[0];
                // When the permission is missing, a request starts and this tap ends. onGranted is
                // empty, so the user must tap again after granting.
                if (!checkPermission(loginPermissions, permission)) return;
                MainThreadHolder.execute(new Runnable() {
                    @Override
                    public void run() {
                        // interact is read once here, so a later change to the field can't affect
                        // this save.
                        EggClickInteract current = interact;
                        if (current != null) {
                            // A null Uri counts as failure. The circle is followed whether or not
                            // the save worked.
                            final Uri uri = EventIdHelper.saveImage(current.downloadUrl, null, true);
                            followCircle();
                            // If the dialog has detached by now, no result toast is shown.
                            if (!isAttached(WallpaperDialogFragment.this)) return;
                            MainThreadHolder.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed save keeps the dialog open for a retry; only
                                    // success closes it.
                                    if (null == uri) {
                                        CollectionUtils.showToast("保存失败，请稍后重试", 0);
                                    } else {
                                        CollectionUtils.showToast("保存成功", 0);
                                        dismissDialog();
                                    }
                                }
                            });

                        }
                    }
                });
            } else if (interact.clickInteractType == EggClickInteract.CLICK_TYPE_MRP) {
                // Set from the claim-status reply, so a reward already claimed is never requested
                // again.
                if (!rewardAvailable) {
                    CollectionUtils.showToast("已经领取过了", 0);
                    return;
                }
                final MtopBuilder mtopBuilder;
                String apiName = "mtop.youku.mrp.award.doAwardByScene";
                String version = "1.0";
                MtopRequest request = MiscUtils.newMtopRequest(apiName, version);
                Map<String, String> params = new HashMap<>();
                params.put("ename", interact.ename);
                params.put("asac", interact.asac);
                params.put("promotion", interact.promotion);
                params.put("scene", interact.scene);
                // extra is sent only when act_ename is set, as a JSON object such as
                // {"act_ename":"x"}.
                if (!TextUtils.isEmpty(interact.act_ename)) {
                    JSONObject object = new JSONObject();
                    object.put("act_ename", interact.act_ename);
                    params.put("extra", object.toString());
                }
                request.setData(ReflectUtil.convertMapToDataStr(params));
                request.setNeedEcode(true);
                mtopBuilder = MtopProvider.getInstance().build(request, MtopProvider.getConfig());
                mtopBuilder.reqMethod(MethodEnum.POST);
                mtopBuilder.s();
                // The reply reaches MrpAwardCallback through ResponseListener, and that callback
                // shows a toast and closes the dialog.
                mtopBuilder.b(new ResponseListener(new MrpAwardCallback(this)));
                mtopBuilder.e();
                // Runs right after sending, without waiting for the award reply.
                followCircle();
            }
            // Click tracking happens only after the checks above pass. A missing interact, an
            // unticked toggle, a permission request or an already-claimed reward returns first.
            // Types other than the two handled are still tracked as cegg_benefit.
            ReportTracker.trackClick(fragment, "newcommentcard", interact == null ? null : interact.clickInteractType ==
                    EggClickInteract.CLICK_TYPE_WALLPAPER ? "cegg_picture" : "cegg_benefit", null, -1, buildParams(interact));

        } else if (v == closeView) {

            dismissDialog();
        } else if (previewImage == v) {
            if (interact != null) {
                if (!TextUtils.isEmpty(interact.downloadUrl)) {
                    String downloadUrl = interact.downloadUrl;
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        ArrayList<String> list = new ArrayList<>(1);
                        list.add(downloadUrl);
                        JSONArray jsonArray = new JSONArray(list);
                        String url = null;
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("youku://planet/image_preview?");
                        stringBuffer.append("&mode=").append(5);
                        stringBuffer.append("&position=").append(0); //显示图片的position
                        stringBuffer.append("&save_original_image=").append(1);//允许保存原图
                        stringBuffer.append("&img_list=").append(Uri.encode(jsonArray.toString())); // json array
                        url = stringBuffer.toString();
                        Application application = getActivity().getApplication();
                        new Nav(application).k(url);

                    }
                }

            }

        } else if (v == circleImage) {

            // Each tap flips selected and keeps the toggle icon and the action button's selected
            // look in step with it.
            selected = !selected;
            if (selected) {
                circleImage.setImageUrl("https://cdn.example/imgextra/i3/O1CN01N1LkLA1cg83k476wc_!!6000000003629-2-tps-24-24.png");
                saveImgView.setSelected(true);
            } else {
                circleImage.setImageUrl("https://cdn.example/imgextra/i1/O1CN01xgdq3r1rZuvCQjE56_!!6000000005646-2-tps-24-24.png");
                saveImgView.setSelected(false);
            }
        }
    }


    /**
     * Returns true only when every permission in loginPermissions is already granted. Otherwise it
     * starts a permission request and returns false at once, so the caller must stop and wait for
     * another tap.
     */
    public final boolean checkPermission(String[] loginPermissions, String permission) {
        final String permissionStr = permission;
        if (!PermissionUtils.areAllGranted(getContext(), loginPermissions)) {
            //权限处理逻辑
            PermissionRequest request = PermissionRequestFactory.newPermissionRequest(getContext(), loginPermissions);
            request.rationaleMessage = PermissionMessages.rationaleFor(loginPermissions, "");
            request.showRationale = true;
            request.scene = "comment";
            request.onDenied = new Runnable() {
                @Override
                public void run() {
                    // Runs after a denial. When the rationale check returns false, for example
                    // after the user refused future prompts, a toast asks for the storage
                    // permission.
                    boolean neverAsk = getActivity().shouldShowRequestPermissionRationale(permissionStr);
                    if (!neverAsk) {
                        CollectionUtils.showToast("请先打开应用的读写存储权限,再使用该功能", 0);
                    }
                }
            };
            request.onGranted(new Runnable() {
                @Override
                public void run() {
                }
            });
            request.request();
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating to landscape closes the dialog; other configuration changes are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissDialog();

        }
    }

    /**
     * The isAdded guard makes repeated or late calls do nothing. Allowing state loss lets async
     * callbacks close the dialog even after the host's state was saved.
     */
    public final void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * True while the fragment has an activity and is not detached. Callbacks check this before
     * touching getActivity().
     */
    public static boolean isAttached(WallpaperDialogFragment deleteConfirmDialog) {
        if (deleteConfirmDialog.getActivity() != null && !deleteConfirmDialog.isDetached()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null interact. The map gets four keys despite the capacity hint of 3.
     * circle_add is "1" or "0", and circle_id is the id as text.
     */
    public final Map buildParams(EggClickInteract interact) {
        if (interact == null) return null;
        Map map = new HashMap(3);
        map.put("cegg_desc", interact.description);
        map.put("cegg_id", interact.colorEggId);
        map.put("circle_add", String.valueOf(interact.followedCircle ? 1 : 0));
        map.put("circle_id", String.valueOf(interact.circleId));
        return map;
    }

    /**
     * interact must be non-null, which every caller ensures. The circle is followed only when the
     * toggle is on, the circle is not yet followed and its id is positive, so zero and negative
     * ids are skipped.
     */
    public final void followCircle() {
        if (selected && !interact.followedCircle && interact.circleId > 0) {
            CircleFollower.follow(String.valueOf(interact.circleId), true, null);
        }
    }

}
