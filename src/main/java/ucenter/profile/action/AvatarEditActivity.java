/*
 * Runs the profile avatar editing screen, from picking an image to uploading it. On create it sets
 * up the title and layout, builds a ProfileRepository as presenter, starts the user-info,
 * account-info and NFT-avatar fetches, and listens both through ListenerRegistry and for two
 * account broadcasts. showAvatarChooser or a login broadcast opens ChooseAvatarDialog, whose item
 * listener obtains permissions and launches the camera (request 512) or gallery (request 256).
 * onActivityResult sends the picked image to the system crop screen (request 768), then resolves
 * the cropped file and hands it to uploadAvatar. The uri, path and directory fields carry state
 * from one activity result to the next, so their order of assignment matters.
 */
package ucenter.profile.action;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import lib.permission.PermissionRequest2;
import app.runtime.ext.android.permissions.dsl.PermissionRequests;
import app.media.util.FileHelper;
import app.logging.core.Logger2;
import app.core.stats.StatsReporter;
import app.core.activity.BaseActivity2;
import app.core.config.AppConfig;
import app.login.shared.util.NetworkUtils;
import ad.weex.util.AdHelper;
import passport.util.PassportHelper;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.core.service.ServiceLocator;
import common.app.account.api.login.LoginService;
import app.platform.service.api.ui.ToastUtil2;
import app.userinfo.UserInfoProvider;
import core.modules.statusbar.ActivityStateChecker;
import app.style.DimenStyleParser;
import app.core.theme.manager.ThemeManager4;
import app.core.ucenter.track.ExposureReporter;
import app.home.util.BitmapUtil;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.AvatarStatus;
import com.youku.usercenter.business.profile.ChooseAvatarDialog;
import com.youku.usercenter.business.profile.NftAvatarInfo;
import com.youku.usercenter.business.profile.ResultInfo;
import com.youku.usercenter.common.data.UserInfoData;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.vo.UserInfo;
import com.youku.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ProfileView and ResponseListener for the repository and registry callbacks. Many
 * methods here are empty or return placeholders so a subclass can supply the layout, the view
 * setup and the reactions to upload results.
 */
public class AvatarEditActivity extends BaseActivity2 implements ProfileView, ResponseListener, View.OnClickListener {
    /**
     * The chooser most recently shown; it is replaced each time the chooser opens, and
     * onResponsiveLayout uses it to re-lay it out on configuration changes.
     */
    public ChooseAvatarDialog avatarDialog = null;
    /**
     * Declared as ProfileService, but every use casts it to ProfileRepository, so it must be
     * assigned (as onCreate does) before any fetch or upload runs.
     */
    public ProfileService presenter;
    /**
     * Set by the fetchNftAvatar callback, or cleared to null when that fails, and passed to each
     * new ChooseAvatarDialog.
     */
    public NftAvatarInfo nftAvatarInfo;
    /**
     * Read by isAvatarChecking and the chooser gates; while it is null the chooser shows the
     * avatar-check exception tip instead of opening.
     */
    public UserInfoData userInfoData;
    public UserInfo userInfo;
    /**
     * Parent directory of the camera target file, or of the picked gallery file below Android Q;
     * when it is non-blank, the crop result on pre-Q devices is routed through submitLocalFile.
     */
    public String imageDir;
    /**
     * Path of the cropped image, set when request 768 returns; uploadAvatar sends it and deletes
     * the file once the avatar is accepted.
     */
    public String imagePath;
    /**
     * FileProvider uri that the camera writes to; after a gallery pick it also holds the picked
     * image's uri, and it is the last fallback for imagePath after cropping.
     */
    public Uri cameraUri;
    public Uri galleryUri;
    /**
     * MediaStore entry created by startCrop above API 29; when non-null it takes priority over the
     * other sources both after cropping and in readAndUploadBytes.
     */
    public Uri cropOutputUri;
    /**
     * Key under which this activity registers itself in ListenerRegistry; onDestroy removes it
     * under the same key.
     */
    public String updateAction = "com.youku.updateuserinfo";
    public String pageName;

    /**
     * Hands back a new empty UserInfo on every call, so callers get no cached field values from
     * this class.
     */
    @Override
    public UserInfo getCachedUserInfo() {
        return new UserInfo();
    }

    /**
     * Runs the prepareRefresh hook before the request; the result comes back through a
     * ProfileLoadCallback bound to this activity.
     */
    public final void refreshUserInfo() {
        this.prepareRefresh();
        ((ProfileRepository) this.presenter).fetchUserInfo(new ProfileLoadCallback(this));
    }

    /**
     * Empty hook that subclasses can override to act just before each user-info request.
     */
    public void prepareRefresh() {
    }

    /**
     * Called from onCreate and again after every successful upload callback, so the account info
     * follows avatar changes.
     */
    public final void loadNftAvatarInfo() {
        ((ProfileRepository) this.presenter).fetchAccountInfo(new ProfileInfoCallback(this));
    }

    /**
     * Called after an upload whenever the response carries an avatar status, whether the avatar
     * was accepted or sent for review.
     */
    public void onAvatarUploaded() {
    }

    /** A profile request ended without a result: the loading view goes away. */
    public void onPendingRequestDone() {
        dismissLoading();
    }

    /**
     * Called only when the upload is accepted and imagePath is non-null, after the local image
     * file has been deleted.
     */
    public void onAvatarSaved() {
    }

    public void onAvatarReset() {
    }

    public void onNameChanged(String name) {
    }

    @Override
    public View getCustomTitleView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar mode is applied before super.onCreate; in dark mode the bar colour is
        // then replaced with a fixed dark colour.
        ActivityStateChecker.applyStatusBarMode(this, false);
        if (ActivityStateChecker.isDarkMode()) {
            getWindow().setStatusBarColor(Color.parseColor("#1c2029"));
        }
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(18);

        TextView title = getTitleView();
        title.setTextColor(getResources().getColor(R.color.ykn_primary_info));
        // The style parser gives the navbar text size in pixels, which is why it is applied with
        // COMPLEX_UNIT_PX.
        int textSize = DimenStyleParser.getInstance().getValue(this, "top_navbar_text");
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The default getLayoutResId returns -1, so a subclass has to return a real layout before
        // setContentView and initView run.
        int id = getLayoutResId();
        this.setContentView(id);
        this.initView();
        this.getResources().getDimensionPixelSize(R.dimen.user_thumbs_size);

        // On a first create userInfo is filled with a fresh object, and it only gets a nickname
        // when Passport has a logged-in user.
        if(this.userInfo == null) {
            this.userInfo = new UserInfo();
            if(Passport.getUserInfo() != null) {
                String intent = Passport.getUserInfo().mNickName;
                this.userInfo.nickName = intent;
            }
        }

        // Must run before refreshUserInfo and loadNftAvatarInfo, because both cast presenter to
        // ProfileRepository.
        this.presenter = new ProfileRepository(this);
        this.refreshUserInfo();
        this.loadNftAvatarInfo();
        ListenerRegistry.getInstance().addListener(this.updateAction, this);

        // Failure to register the receiver is only logged, so onCreate carries on; onDestroy's
        // unregister sits in a try block for the same reason.
        try {
            IntentFilter e = new IntentFilter();
            e.addAction("com.youku.phone.account.fragment.action.fill");
            e.addAction("com.youku.action.LOGIN");
            this.registerReceiver(this.loginReceiver, e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((ProfileRepository) this.presenter).fetchNftAvatar(new ResultCallback() {
            @Override
            public void onFailure(Object error) {
                AvatarEditActivity.this.nftAvatarInfo = null;
            }

            @Override
            public void onSuccess(Object data) {
                AvatarEditActivity.this.nftAvatarInfo = (NftAvatarInfo) data;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The open transition is applied before super.onResume; the page-show event is then sent
        // with an empty extra map.
        AdHelper.applyOpenTransition(this);
        super.onResume();
        HashMap<String, String> pageMap = new HashMap<>();
        StatsReporter.reportPageShow(this, getPageId(), getPageSpm(), pageMap);
    }

    public int getLayoutResId() {
        return -1;
    }

    public void initView() {
    }

    @Override
    public String getPageTitle() {
        return "个人资料";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Styles the action bar only when one exists: title hidden, back arrow shown, and
        // background and back icon chosen from the current theme.
        ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
            int color = this.getResources().getColor(ThemeManager4.instance.isDarkTheme()?R.color.ykn_black_navigation_bar:R.color.ykn_white_navigation_bar);
            bar.setBackgroundDrawable(new ColorDrawable(color));
            bar.setHomeAsUpIndicator(ThemeManager4.instance.isDarkTheme()?R.drawable.yk_title_back_white:R.drawable.yk_title_back_dark);
            // The status bar takes the same colour as the action bar, and dark status bar icons
            // are requested only when the theme is light.
            Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(color);
            ActivityStateChecker.applyStatusBarMode(this, !ThemeManager4.instance.isDarkTheme());
        }
        // Returning true keeps the menu displayed even though no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        try {
            // The listener is removed only if its key is registered. Removal and
            // unregisterReceiver share one try block, so an exception in the first step skips the
            // second and is only logged.
            ListenerRegistry registry = ListenerRegistry.getInstance();
            String action = this.updateAction;
            if (registry.listeners.containsKey(action)) {
                ((List) registry.listeners.get(action)).remove(this);
            }
            this.unregisterReceiver(this.loginReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A back/cancel exposure event, with the page spm plus ".back.1", is reported on every
        // destroy, before super.onDestroy.
        ExposureReporter.report(getPageId(), getPageSpm() + ".back.1", "cancel", buildTrackParams());
        super.onDestroy();
    }

    @Override
    public void onResponsiveLayout(Configuration config, int flag, boolean isLandscape) {
        super.onResponsiveLayout(config, flag, isLandscape);
        // Only a dialog that is currently showing is re-laid out; a dismissed or never-created one
        // is left alone.
        if (this.avatarDialog != null && this.avatarDialog.isShowing()) {
            this.avatarDialog.updateLayout();
        }
    }

    public String getPageId() {
        return "page_profileedit";
    }

    public String getPageSpm() {
        return "a2h09.14920371";
    }

    @Override
    public void dismissLoading() {
        AdHelper.dismissLoading();
    }

    /**
     * True only when userInfoData and its content both exist and avatarStat equals 1. For example,
     * avatarStat 0 or missing content gives false, and the chooser is allowed to open.
     */
    public final boolean isAvatarChecking() {
        return this.userInfoData != null && this.userInfoData.content != null?this.userInfoData.content.avatarStat == 1:false;
    }

    /**
     * Handles two account broadcasts. "fill" shows an account-changed toast and starts login;
     * LOGIN refreshes user info and then decides on the chooser from the userInfoData present at
     * that moment, not from the refresh it has just started.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.youku.phone.account.fragment.action.fill".equals(intent.getAction())) {
                Logger2.log("fill_action: " + intent.getAction());
                ToastUtil2.showToastText(AvatarEditActivity.this.getResources().getString(R.string.account_changed));
                ServiceLocator.get(LoginService.class).goLogin(AvatarEditActivity.this);
            } else if("com.youku.action.LOGIN".equals(intent.getAction())) {
                AvatarEditActivity.this.refreshUserInfo();
                if(AvatarEditActivity.this.userInfoData != null) {
                    if(AvatarEditActivity.this.isAvatarChecking()) {
                        ToastUtil2.showToastRes(R.string.ucenter_avatar_checking_tips);
                    } else {
                        AvatarEditActivity.this.avatarDialog = new ChooseAvatarDialog(AvatarEditActivity.this, AvatarEditActivity.this.avatarSourceListener, AvatarEditActivity.this.nftAvatarInfo);
                        AvatarEditActivity.this.avatarDialog.show();
                    }
                } else {
                    ToastUtil2.showToastRes(R.string.ucenter_avatar_checking_exception_tips);
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        if(!ToastUtil2.isFastClick(500)) {
        }
    }

    /**
     * Position 0 in the dialog means camera and any other position means gallery. The media-read
     * permission is READ_MEDIA_IMAGES from Android 13 on and READ_EXTERNAL_STORAGE before that.
     */
    public AdapterView.OnItemClickListener avatarSourceListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final String permissionName;
            if(NetworkUtils.isAndroid13OrAbove()) {
                permissionName = "android.permission.READ_MEDIA_IMAGES";
            } else {
                permissionName = "android.permission.READ_EXTERNAL_STORAGE";
            }

            // The camera path needs both the camera and the media-read permission; if both are
            // already granted, openCamera runs at once.
            if(position == 0) {
                if(!(PermissionUtils.areAllGrantedActivity(AvatarEditActivity.this, permissionName, "android.permission.CAMERA"))) {
                    // With camera missing, camera is requested first. When that request reports
                    // back, the media permission is either requested through a posted
                    // ExecuteRequestTask or, if it is already granted, the camera opens.
                    if(!PermissionUtils.isPermissionGranted(AvatarEditActivity.this, "android.permission.CAMERA")) {
                        final String[] allPermission1 = new String[]{"android.permission.CAMERA"};
                        PermissionRequest2 request1 = PermissionRequests.Factory.createRequest(AvatarEditActivity.this, allPermission1);
                        request1.rationaleMessage = PermissionMessages.rationaleMessages(allPermission1, "");
                        request1.showRationale = true;
                        request1.scene = "UserProfile_camera";
                        request1.cancelCallback = new Runnable() {
                            public void run() {
                            }
                        };
                        request1.onResult(new Runnable() {
                            public void run() {
                                if(!PermissionUtils.isPermissionGranted(AvatarEditActivity.this, permissionName)) {
                                    new Handler().post(new ExecuteRequestTask(AvatarEditActivity.this, permissionName, "UserProfile_storage"));
                                } else {
                                    AvatarEditActivity.this.openCamera();
                                }

                            }
                        });
                        request1.start();
                    } else if(!PermissionUtils.isPermissionGranted(AvatarEditActivity.this, permissionName)) {
                        final String[] allPermission = new String[]{permissionName};
                        PermissionRequest2 request = PermissionRequests.Factory.createRequest(AvatarEditActivity.this, allPermission);
                        request.rationaleMessage = PermissionMessages.rationaleMessages(allPermission, "");
                        request.showRationale = true;
                        request.scene = "UserProfile_storage";
                        request.cancelCallback = new Runnable() {
                            public void run() {
                            }
                        };
                        request.onResult(new Runnable() {
                            public void run() {
                                if(!PermissionUtils.isPermissionGranted(AvatarEditActivity.this, "android.permission.CAMERA")) {
                                    new Handler().post(new ExecuteRequestTask(AvatarEditActivity.this, "android.permission.CAMERA", "UserProfile_camera"));
                                } else {
                                    AvatarEditActivity.this.openCamera();
                                }

                            }
                        });
                        request.start();
                    }
                } else {
                    AvatarEditActivity.this.openCamera();
                }

                // The camera exposure event is reported on every tap, whatever the permission
                // outcome.
                ExposureReporter.report(getPageId(), getPageSpm() + ".camera.1", "camera", buildTrackParams());
            } else {
                // The gallery needs only the media-read permission; once that request reports
                // back, openGallery runs.
                if(!PermissionUtils.isPermissionGranted(AvatarEditActivity.this, permissionName)) {
                    final String[] allPermission2 = new String[]{permissionName};
                    PermissionRequest2 request2 = PermissionRequests.Factory.createRequest(AvatarEditActivity.this, allPermission2);
                    request2.rationaleMessage = PermissionMessages.rationaleMessages(allPermission2, "");
                    request2.showRationale = true;
                    request2.scene = "UserProfile_gallery";
                    request2.cancelCallback = new Runnable() {
                        public void run() {
                        }
                    };
                    request2.onResult(new Runnable() {
                        public void run() {
                            AvatarEditActivity.this.openGallery();
                        }
                    });
                    request2.start();
                } else {
                    AvatarEditActivity.this.openGallery();
                }

                ExposureReporter.report(getPageId(), getPageSpm() + ".photo.1", "photo", buildTrackParams());
            }

        }
    };

    /**
     * The message comes from the user-center config, with the resource default used when the
     * lookup throws or returns blank. The dialog is shown, and the confirm listener (which gets
     * isRefresh) attached, only while the activity is not finishing.
     */
    public final void showSettingDialog(boolean isRefresh) {
        this.getApplication();
        String msg = null;
        try {
            msg = HomeUtils.getUserCenterString("ucenter_user_info_setting_desc");
        } catch (Exception e) {
        }
        String action = msg;
        if(HomeUtils.isBlankString(msg)) {
            action = this.getString(R.string.ucenter_setting_userinfo_default_msg);
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.ucenter_tips_confirm_dialog, (ViewGroup)null);
        TextView tv_title = (TextView)rootView.findViewById(R.id.ucenter_forbid_desc_textview);
        final TextView tv_confirm = (TextView)rootView.findViewById(R.id.ucenter_confirm_btn);
        tv_title.setText(action);
        final Dialog dialog = PassportHelper.createCenteredDialog(this, rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if(!this.isFinishing()) {
            dialog.show();
            tv_confirm.setOnClickListener(new DismissDialogClickListener(this, dialog, isRefresh));
        }
    }

    /**
     * Clears galleryUri, then asks for an image through GET_CONTENT. setDataAndType replaces the
     * earlier setType, and request code 256 is what onActivityResult uses to recognise the pick. A
     * launch failure shows a toast.
     */
    public final void openGallery() {
        try {
            this.galleryUri = null;
            Intent e = new Intent("android.intent.action.GET_CONTENT");
            e.setType("image/*");
            e.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            int requestCodeWithFrameLayout = 256;
            this.startActivityForResult(e, requestCodeWithFrameLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil2.showToastRes(R.string.profile_open_gallery_failed);
        }

    }

    /**
     * Clears both uris, then picks a temp file: the external cache from Android Q on, the external
     * files directory before that. If no file can be made, the null file throws, which is caught
     * and turns into the open-camera-failed toast.
     */
    public final void openCamera() {
        try {
            this.cameraUri = null;
            this.galleryUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File avatarFile = this.getCacheAvatarFile();
                if (avatarFile.getParentFile() != null) {
                    this.imageDir = avatarFile.getParentFile().getAbsolutePath();
                }
                // The authority is the package name plus ".fileprovider", so it has to match the
                // provider the app declares or getUriForFile throws.
                this.cameraUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", avatarFile);
            } else {
                File avatarFile = this.getExternalAvatarFile();
                if (avatarFile.getParentFile() != null) {
                    this.imageDir = avatarFile.getParentFile().getAbsolutePath();
                }
                this.cameraUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", avatarFile);
            }
            // The camera app writes to cameraUri and is given read access to it; request code 512
            // routes its result.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", this.cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivityForResult(intent, 512);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil2.showToastRes(R.string.profile_open_camera_failed);
        }
    }

    /**
     * Builds a nested avatar folder under the app's external files directory and creates a
     * uniquely named temp .jpg there. On any exception it falls back to one fixed file name in the
     * public Pictures directory, without creating the file, and returns null if that also fails.
     */
    public final File getExternalAvatarFile() {
        File folder = null;
        try {
            folder = this.getExternalFilesDir(null);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String dirPath = folder.getAbsolutePath() + File.separator + "youku" + File.separator + "avatar";
            folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return File.createTempFile("youku_avatar_temp", ".jpg", folder);

        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the public pictures directory
            try {
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                return new File(folder, "youku_avatar_temp.jpg");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the chosen image fully into memory and uploads the bytes. Reads are 1024 bytes each,
     * so a 250,000-byte image takes 244 full reads and one 144-byte read before -1. If no source
     * opens, nothing is uploaded and no toast appears.
     */
    public final void readAndUploadBytes() {
        ByteArrayOutputStream avatarBost = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        InputStream fis = null;
        try {
            // The File is skipped only when imagePath is blank and a crop uri exists; in every
            // other case it is built from imagePath.
            File avatarFile = HomeUtils.isBlankString(this.imagePath) && this.cropOutputUri != null
                    ? null : new File(this.imagePath);
            // The MediaStore crop output is preferred over the file path; the file is used only
            // when it exists.
            if (this.cropOutputUri != null) {
                parcelFileDescriptor = this.getContentResolver().openFileDescriptor(this.cropOutputUri, "r");
            } else if (avatarFile != null && avatarFile.exists()) {
                parcelFileDescriptor = this.getContentResolver().openFileDescriptor(Uri.fromFile(avatarFile), "r");
            }
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                try {
                    fis = new FileInputStream(fileDescriptor);
                    avatarBost = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int len; (len = fis.read(buffer)) != -1; ) {
                        avatarBost.write(buffer, 0, len);
                    }
                    this.uploadAvatar("666666", avatarBost.toByteArray());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil2.showToastRes(R.string.ucenter_avatar_fail);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil2.showToastRes(R.string.ucenter_avatar_fail);
        } finally {
            // The descriptor is closed in finally, so it is released on success, on read failure
            // and on IOException.
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * A path containing "external" is rebuilt as imageDir plus the same file name; for example
     * "/x/external/t.jpg" with imageDir "/d" becomes "/d/t.jpg". The upload sends no bytes and
     * relies on imagePath, so it only goes ahead for an existing, non-directory, non-empty file.
     */
    public final void submitLocalFile() {
        if(this.imagePath.contains("external")) {
            File file = new File(this.imagePath);
            this.imagePath = this.imageDir + File.separator + file.getName();
        }

        File file1 = new File(this.imagePath);
        if(file1.exists() && !file1.isDirectory() && file1.length() != 0L) {
            this.uploadAvatar("666666", (byte[])null);
        } else {
            ToastUtil2.showToastRes(R.string.profile_picture_file_not_exits);
        }

    }

    /**
     * Creates a uniquely named temp .jpg in an avatar folder under the external cache directory;
     * returns null on any exception, such as the cache directory being unavailable.
     */
    public final File getCacheAvatarFile() {
        File folder;
        try {
            folder = this.getExternalCacheDir();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String dirPath = folder.getAbsolutePath() + File.separator + "avatar";
            folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return File.createTempFile("youku_avatar_temp", ".jpg", folder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Launches the system crop screen with a 1:1 aspect ratio and the requested output size, with
     * scaling up allowed. Where the result goes depends on the API level, and the matching field
     * is what onActivityResult reads for request 768.
     */
    public final void startCrop(Uri imageUri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        int sdkVersion = Build.VERSION.SDK_INT;
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Above API 29 the cropped image is written to a new MediaStore entry
        if (sdkVersion > 29) {
            String outputPath = Environment.DIRECTORY_PICTURES + "/temp";
            ContentValues cv = new ContentValues();
            long dateTaken = System.currentTimeMillis();
            String description = "This is an image";
            cv.put("description", description);
            cv.put("_display_name", dateTaken + "_temp.jpg");
            cv.put("mime_type", "image/jpeg");
            cv.put("title", dateTaken + "_temp.jpg");
            cv.put("relative_path", outputPath);
            cropOutputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            intent.putExtra("output", cropOutputUri);
        } else if (sdkVersion >= 29) {
            intent.putExtra("output", imageUri);
            galleryUri = Uri.parse("file:///" + getExternalCacheDir().getAbsolutePath() + "/temp.jpg");
            intent.putExtra("output", galleryUri);
        } else {
            // Below 29, the crop goes to temp.jpg in the external files directory when storage is
            // mounted; otherwise it is written back to the input uri.
            if (Environment.getExternalStorageState().equals("mounted")) {
                galleryUri = Uri.parse("file:///" + this.getExternalFilesDir(null).getAbsolutePath() + "/" + "temp.jpg");
                intent.putExtra("output", galleryUri);
            } else {
                intent.putExtra("output", imageUri);
            }
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the loading view and passes imagePath, the second argument and optional bytes to the
     * repository. Both callbacks switch to the UI thread before touching views.
     */
    public void uploadAvatar(String path, byte[] params) {
        AdHelper.showLoading(this);
        ((ProfileRepository) this.presenter).uploadAvatar(this.imagePath, path, params, new ResultCallback() {
            @Override
            public void onFailure(final Object error) {
                AvatarEditActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AdHelper.dismissLoading();
                        String errorMsg = AvatarEditActivity.this.getString(R.string.ucenter_avatar_fail);
                        // The error object's text replaces the default failure message when one is
                        // supplied.
                        if(error != null) {
                            errorMsg = error.toString();
                        }

                        ToastUtil2.showToastText(errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(final Object data) {
                AvatarEditActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AdHelper.dismissLoading();
                        if(data != null) {
                            ResultInfo result = (ResultInfo) data;
                            AvatarStatus carouselViewHolder = result.avatarStatus;
                            if(carouselViewHolder != null) {
                                // Channel "1" counts as accepted: success toast, local file
                                // deleted and onAvatarSaved. Any other channel shows the server
                                // message, or the under-review toast when that message is blank.
                                if("1".equals(carouselViewHolder.channel)) {
                                    ToastUtil2.showToastRes(R.string.ucenter_avatar_success);
                                    if(imagePath != null) {
                                        FileHelper.deleteFile(imagePath);
                                        AvatarEditActivity.this.onAvatarSaved();
                                    }
                                } else {
                                    if(!PassportHelper.isBlankString(result.message)) {
                                        ToastUtil2.showToastText(result.message);
                                    } else {
                                        ToastUtil2.showToastRes(R.string.ucenter_avatar_checking);
                                    }

                                }

                                AvatarEditActivity.this.onAvatarUploaded();
                            }
                        }

                        // Account info is reloaded after every success callback, even when data or
                        // its status is null.
                        AvatarEditActivity.this.loadNftAvatarInfo();
                    }
                });
            }
        });
    }

    /**
     * Gates, in order: the app-wide user-info setting switch, the remote
     * "ucenter_can_setting_avatar" flag (default "true"; a lookup exception leaves it false), a
     * null userInfo (silent return), a missing userInfoData, and an avatar under review. The
     * exposure event is reported only when the last two gates are reached.
     */
    public void showAvatarChooser() {
        if(!HomeUtils.isUserInfoSettingEnabled(this.getApplication())) {
            this.showSettingDialog(false);
        } else {
            this.getApplication();
            boolean enable = false;

            try {
                String e = HomeUtils.getUserCenterStringOrDefault("ucenter_can_setting_avatar", "true");
                enable = e.equalsIgnoreCase("true");
            } catch (Exception ex) {
            }

            if(!enable) {
                this.showSettingDialog(false);
                return;
            }
            if(this.userInfo == null) {
                return;
            }
            if(this.userInfoData == null) {
                ToastUtil2.showToastRes(R.string.ucenter_avatar_checking_exception_tips);
                return;
            }
            if(this.isAvatarChecking()) {
                ToastUtil2.showToastRes(R.string.ucenter_avatar_checking_tips);
            } else {
                this.avatarDialog = new ChooseAvatarDialog(this, this.avatarSourceListener, this.nftAvatarInfo);
                this.avatarDialog.show();
            }

            ExposureReporter.report("page_miniapp", "a2h09.14920371.image.1", "image", buildTrackParams());
        }
    }

    /**
     * Tracking parameters: guid from the app config, empty ouid and rguid, and pid from the
     * UserInfoProvider service.
     */
    public final Map<String, String> buildTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", AppConfig.guid);
        params.put("ouid", "");
        params.put("rguid", "");
        UserInfoProvider userInfo = ServiceLocator.get(UserInfoProvider.class);
        String pid = userInfo.getPid();
        params.put("pid", pid);
        return params;
    }

    @Override
    public boolean onKeyDown(int page_type, KeyEvent event) {
        return super.onKeyDown(page_type, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Any result other than RESULT_OK (-1) returns early; only request 1411 then reacts, closing
     * the settings activity by name and finishing this one. Successful results drive the pick,
     * crop and upload sequence, and the whole body is wrapped so exceptions are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if(resultCode != -1) {
                if(requestCode == 1411) {
                    PassportHelper.invokeStaticMethod("com.youku.ui.activity.SettingsActivity", "close");
                    this.finish();
                }

                return;
            }

            switch (requestCode) {
                case 256:
                case 512:
                    Uri uri;
                    if(requestCode == 256) {
                        // A gallery result whose path cannot be resolved, returned as null or the
                        // literal "null", stops with a "picture not found" toast.
                        String scheme = PassportHelper.getFilePathFromUri(this.getApplicationContext(), data.getData());
                        if(scheme == null || scheme.equals("null")) {
                            ToastUtil.showToast(this, "找不到图片", 0);
                            return;
                        }

                        File file;
                        // From Android Q the picked content uri is cropped as is; below Q the file
                        // is wrapped in a FileProvider uri and its directory recorded in imageDir.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            uri = data.getData();
                        } else {
                            file = new File(scheme);
                            if (file.getParentFile() != null) {
                                this.imageDir = file.getParentFile().getAbsolutePath();
                            }
                            uri = FileProvider.getUriForFile(this,
                                    this.getPackageName() + ".fileprovider", file);
                        }
                        // Stored in cameraUri so that the crop step still has a fallback source
                        // for imagePath.
                        this.cameraUri = uri;
                    } else {
                        uri = this.cameraUri;
                    }
                    if (uri != null) {
                        // Every source is cropped to 600x600 and returns under request code 768.
                        this.startCrop(uri, 600, 600, 768);
                    } else {
                        ToastUtil2.showToastRes(R.string.profile_get_picture_failed);
                    }
                    break;

                case 768:
                    if (this.cropOutputUri != null) {
                        File cropFile = BitmapUtil.uriToFile(this, this.cropOutputUri);
                        this.imagePath = cropFile.getAbsolutePath();
                    } else if (this.galleryUri != null) {
                        this.imagePath = this.galleryUri.getPath();
                    } else {
                        this.imagePath = this.cameraUri.getPath();
                    }
                    // From Android Q the bytes are read and uploaded. Below Q a known imageDir
                    // sends the file through submitLocalFile; otherwise the same existence and
                    // size check is made directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        this.readAndUploadBytes();
                    } else if (!HomeUtils.isBlankString(this.imageDir)) {
                        this.submitLocalFile();
                    } else {
                        File file1 = new File(this.imagePath);
                        if (file1.exists() && !file1.isDirectory() && file1.length() != 0L) {
                            this.uploadAvatar("666666", null);
                        } else {
                            ToastUtil2.showToastRes(R.string.profile_picture_file_not_exits);
                        }
                    }
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
