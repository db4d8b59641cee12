/*
 * Runs the profile editing page, where a signed-in user changes avatar, nickname, gender, birthday
 * and description. onCreate binds the views, creates a ProfileRepository as presenter, starts the
 * user-info and account-data loads, and registers a login broadcast receiver and a
 * ListenerRegistry entry that onDestroy removes again. The last loaded or saved values live in
 * view tags, and comparing the current text with those tags decides whether the save button is
 * enabled and whether leaving shows the exit dialog. Saving sends up to two update requests
 * counted in pendingRequests, and onPendingRequestDone posts message 2048 to ProfileHandler once
 * the count reaches zero. The avatar path runs from ChooseAvatarDialog through permission requests
 * to the camera or gallery, then a crop, then an upload from a file path or from bytes.
 */
package com.youku.usercenter.business.profile;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import app.core.activity.BaseActivity2;
import passport.util.PassportHelper;
import app.core.config.AppConfig;
import app.login.shared.util.NetworkUtils;
import ad.weex.util.AdHelper;
import app.core.mtop.MtopProvider;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.evnelor.util.EvneLorUtils;
import app.core.service.ServiceLocator;
import common.app.account.api.login.LoginService;
import app.platform.service.api.ui.ToastUtil2;
import app.userinfo.UserInfoProvider;
import app.core.stats.StatsReporter;
import core.modules.statusbar.ActivityStateChecker;
import app.style.DimenStyleParser;
import app.core.theme.manager.ThemeManager4;
import ucenter.profile.action.ApiResponseHandler;
import ucenter.profile.action.BindUserInfoTask;
import ucenter.profile.action.CallbackAdapter;
import ucenter.profile.action.IntroEditClickListener;
import ucenter.profile.action.IntroTextWatcher;
import ucenter.profile.action.KeyboardLayoutListener;
import ucenter.profile.action.ListenerRegistry;
import app.core.usercenter.profile.presenter.LoginState;
import ucenter.profile.action.NftAvatarCallback;
import ucenter.profile.action.NickNameEditClickListener;
import app.core.usercenter.profile.presenter.NicknameUpdateCallback;
import ucenter.profile.action.ProfileContext;
import ucenter.profile.action.ProfileInfoCallback2;
import ucenter.profile.action.ProfileNameWatcher;
import ucenter.profile.action.ProfileRepository;
import ucenter.profile.action.ProfileService;
import ucenter.profile.action.ProfileView;
import app.core.usercenter.profile.presenter.RequestSigner;
import ucenter.profile.action.ResponseListener;
import ucenter.profile.action.ResultCallback;
import ucenter.profile.action.SaveProfileCallback;
import ucenter.profile.action.ShowDialogTask;
import ucenter.profile.action.ShowErrorTask;
import app.core.usercenter.profile.presenter.UpdateProfileCallback;
import app.core.ucenter.track.ExposureReporter;
import app.core.usercenter.track.model.PendingItem;
import app.home.util.BitmapUtil;
import common.core.child.base.util.DateUtils;
import app.home.util.HomeUtils;
import app.usercenter.picker.PickerDayListener;
import app.usercenter.picker.PickerMonthListener;
import app.usercenter.picker.PickerYearListener;
import app.logging.core.Logger2;
import app.support.image.effect.processor.BitmapProcessor;
import app.media.util.FileHelper;
import lib.permission.PermissionRequest2;
import lib.permission.helper.PermissionCenter;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.usercenter.common.data.UserInfoData;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.util.pickerselector.PickerSelector;
import com.youku.usercenter.vo.UserInfo;
import com.youku.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import okhttp3.Call;

public class UserProfileActivity extends BaseActivity2 implements ProfileView, ResponseListener, View.OnClickListener {
    /**
     * Kept in a field so onResponsiveLayout can re-lay out the dialog while it is showing.
     */
    public ChooseAvatarDialog avatarDialog = null;
    public static final int defaultCode = 0;
    /**
     * Holds the last picker built by a birthday click, so onResponsiveLayout can re-lay it out
     * while its dialog is showing.
     */
    public PickerSelector datePicker;
    public YKCommonDialog exitDialog;
    public View sexLayout;
    public TextView sexText;
    public View birthdayLayout;
    public View descLayout;
    public TextView birthdayText;
    public TextView saveButton;
    public ProfileService presenter;

    public String avatarFilePath;

    /**
     * FileProvider URI that the camera writes to. A gallery pick also stores its URI here, and
     * after a crop it is the last fallback source for avatarFilePath.
     */
    public Uri cameraImageUri;
    /**
     * Image options with a BitmapProcessor. onCreate hands them to avatarView before any image is
     * loaded.
     */
    public PhenixOptions lormedorOptions = new PhenixOptions().
            bitmapProcessors(new BitmapProcessor());
    /**
     * ProfileHandler holds the activity only through a WeakReference, so a queued message does not
     * keep a finished page alive.
     */
    public Handler uiHandler = new ProfileHandler(this);
    public TUrlImageView avatarView;
    public EditText nameEdit;
    public TextView countText;
    public ScrollView scrollView;
    public EditText descriptionEdit;
    public YKPageErrorView errorView;
    public View loadingView;

    /**
     * Passed into every ChooseAvatarDialog built here. It may still be null when the dialog opens.
     */
    public NftAvatarInfo nftAvatarInfo;
    public TextView avatarStatusView;
    /**
     * Parent directory of the last camera file, or of a gallery file before Android Q. A non-empty
     * value sends a pre-Q crop result through saveAvatarFromFile.
     */
    public String avatarDirPath;

    /**
     * Key used to register this activity in ListenerRegistry in onCreate and to remove it in
     * onDestroy. Both places must use the same value.
     */
    public String updateAction = "com.youku.updateuserinfo";

    /**
     * File URI for crop output on API 29, or before 29 when external storage is mounted.
     * openCamera and openGallery reset it so a stale value cannot win after the next crop.
     */
    public Uri tempImageUri;
    /**
     * MediaStore row inserted as the crop output above API 29. After a crop it is the first source
     * checked for the avatar file.
     */
    public Uri mediaStoreUri;

    /**
     * Account data used by the avatar gate. While it is null, an avatar tap only shows the
     * checking-exception toast, and avatarStat 1 means a picture is still under review.
     */
    public UserInfoData userInfoData;

    /**
     * Read by ProfileHandler when message 2048 arrives, and cleared at the start of every save
     * that passes validation.
     */
    public List<MessageEntry> messageEntries = new ArrayList<UserProfileActivity.MessageEntry>();

    /**
     * saveProfile resets this to 0 and adds one for each request it sends. onPendingRequestDone
     * counts it down.
     */
    public volatile int pendingRequests;

    public UserInfo userInfo;

    public View channelTitleView;

    /**
     * Set by saveProfile to the success text for this save. When it is empty, ProfileHandler falls
     * back to ucenter_user_info_modify_ok.
     */
    public String toastMessage = "";

    public View rootView;

    public String channel;

    public volatile List<PendingItem> pendingList = new ArrayList<>();

    /**
     * The decrement is synchronized with the increments in saveProfile. For example, a save that
     * changes both nickname and description raises the count to 2; the first completion leaves 1,
     * and the second reaches 0 and posts the summary.
     */
    public void onPendingRequestDone() {
        synchronized (this) {
            pendingRequests--;
        }

        // The check uses <= rather than ==, so a count that has gone below zero still posts the
        // summary message.
        if (pendingRequests <= 0) {
            uiHandler.obtainMessage(2048).sendToTarget();
        }
    }

    /**
     * A result entry for the save summary: code 500 adds its message to the error text, and code
     * 200 triggers a reload of account data.
     */
    public class MessageEntry {

        public int code;

        public String message;

    }

    /**
     * Turns the end of a save into UI feedback on the thread its Looper belongs to.
     */
    public static class ProfileHandler extends Handler {

        public WeakReference<UserProfileActivity> activityRef;

        public ProfileHandler(UserProfileActivity activity) {
            this.activityRef = new WeakReference<UserProfileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, messages are dropped without doing anything.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UserProfileActivity activity = activityRef.get();
            switch (msg.what) {
                // Save summary. For example, two entries with code 500 and messages A and B build
                // "A\nB\n", which goes to an error dialog. With no 500 entry, the success toast
                // shows and the save button is turned off.
                case 2048:
                    AdHelper.dismissLoading();
                    String errorMessage = "";
                    for (MessageEntry e : activity.messageEntries) {
                        if (e == null) {
                            continue;
                        }
                        if (e.code == 500) {
                            errorMessage = errorMessage + e.message + "\n";
                        } else if (e.code == 200) {
                            // This runs once per code 200 entry, so two such entries start two
                            // account-data fetches.
                            activity.loadUserData();
                        }
                    }
                    if (!TextUtils.isEmpty(errorMessage)) {
                        activity.showErrorDialog(errorMessage);
                    } else {
                        String message = activity.toastMessage;
                        if (TextUtils.isEmpty(activity.toastMessage)) {
                            message = activity.getString(R.string.ucenter_user_info_modify_ok);
                        }
                        // Turned off after success, so the button stays off until the next edit
                        // calls refreshSaveState.
                        activity.setSaveEnabled(false);
                        ToastUtil2.showToast(message);
                    }
                    return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The open transition is applied before super.onResume runs.
        AdHelper.applyOpenTransition(this);
        super.onResume();
        HashMap<String, String> args = new HashMap<>();
        // Reports the page view on every resume, with an empty argument map.
        StatsReporter.trackPage(this,
                "page_profileedit", "a2h09.14920371", args);
    }

    public String getPageTitle() {
        return "个人资料";
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Status bar text and, in dark mode, its colour are set before super.onCreate.
        // onCreateOptionsMenu sets them again from ThemeManager4.
        ActivityStateChecker.setStatusBarDarkText(this, false);
        if (ActivityStateChecker.isDarkMode()) {
            getWindow().setStatusBarColor(Color.parseColor("#1c2029"));
        }
        super.onCreate(paramBundle);
        getWindow().setSoftInputMode(18);
        TextView customTitleView = getTitleView();
        customTitleView.setTextColor(
                getResources().getColor(R.color.ykn_primary_info));
        // The title size comes from the "top_navbar_text" style dimension and is applied in
        // pixels.
        int mainTitleZise = DimenStyleParser.getInstance().getDimen(
                this, "top_navbar_text").intValue();
        customTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTitleZise);
        setContentView(R.layout.usercenter_userprofile_v2);
        getResources().getDimensionPixelSize(R.dimen.user_thumbs_size);
        this.avatarView = (TUrlImageView) findViewById(R.id.ucenter_user_icon);
        this.avatarView.setLormedorOptions(this.lormedorOptions);
        this.sexText = (TextView) findViewById(R.id.sex_text);
        this.birthdayText = (TextView) findViewById(R.id.date_text);
        this.nameEdit = (EditText) findViewById(R.id.name_text);
        this.descriptionEdit = (EditText) findViewById(R.id.profile_text);
        // Both edit fields take their text size from the same "posteritem_maintitle" dimension, in
        // pixels.
        this.nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getDimen(this, "posteritem_maintitle").intValue());
        this.descriptionEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getDimen(this, "posteritem_maintitle").intValue());
        this.errorView = (YKPageErrorView) findViewById(R.id.page_load_fail_layout);
        this.loadingView = findViewById(R.id.page_load_loading);
        this.birthdayLayout = findViewById(R.id.layout_item4);
        this.sexLayout = findViewById(R.id.layout_item3);
        channelTitleView = findViewById(R.id.channel_custom_title);
        LinearLayout layout = (LinearLayout) findViewById(R.id.scroll_linearlayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rootView = findViewById(R.id.rootView);
        countText = (TextView) findViewById(R.id.count_text);
        descLayout = findViewById(R.id.desc_layout);
        this.avatarStatusView = (TextView) findViewById(R.id.ucenter_user_icon_status);

        // setCompoundDrawables uses each drawable's current bounds, so the left drawable is first
        // given a square bound of resource_size_16. The other three sides are cleared.
        Drawable[] drawables = this.avatarStatusView.getCompoundDrawables();
        if (drawables.length > 0) {
            if (drawables[0] != null) {
                int childWidth = getResources()
                        .getDimensionPixelOffset(R.dimen.resource_size_16);
                drawables[0].setBounds(0, 0, childWidth, childWidth);
                avatarStatusView.setCompoundDrawables(drawables[0], null, null, null);
            }
        }

        // These four views send clicks to onClick. The save button is wired in createActionView
        // instead.
        this.errorView.setOnClickListener(this);
        this.sexLayout.setOnClickListener(this);
        this.birthdayLayout.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        // userInfo is null on a fresh create. It is seeded with the Passport nickname only when
        // Passport has a user.
        if (userInfo == null) {
            userInfo = new UserInfo();
            if (Passport.getUserInfo() != null) {
                userInfo.nickName = Passport.getUserInfo().mNickName;
            }
        }
        // Shows the default avatar until a loaded image replaces it.
        avatarView.setImageResource(R.drawable.ucenter_icon_default_avatar_young);
        // The presenter must exist before the loads below, and the methods here cast it back to
        // ProfileRepository.
        this.presenter = new ProfileRepository(this);
        // Shows the loading view and hides the error and scroll views. Because scrollView is
        // hidden, hasUnsavedChanges returns false until the loaded data is bound.
        loadUserInfo(true, true);
        loadUserData();
        // Paired with the removal in onDestroy. Without that removal, the registry list would keep
        // this activity.
        ListenerRegistry.getInstance().register(updateAction, this);
        // A failure here is only logged, and the page then gets no login or account-fill
        // broadcasts.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.phone.account.fragment.action.fill");
            filter.addAction("com.youku.action.LOGIN");
            registerReceiver(loginReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Edit listeners get this activity, so they can reach the fields and the save-state
        // refresh. A global layout listener on rootView watches for the keyboard, and the NFT
        // avatar fetch starts last.
        descriptionEdit.setOnClickListener(new IntroEditClickListener(this));
        descriptionEdit.addTextChangedListener(new IntroTextWatcher(this));
        nameEdit.addTextChangedListener(new ProfileNameWatcher(this));
        // 添加点击监听
        nameEdit.setOnClickListener(new NickNameEditClickListener(this));
        // 添加键盘监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener
                (new KeyboardLayoutListener(this));

        //加载NFT头像
        NftAvatarCallback nftCallback = new NftAvatarCallback(this);
        ((ProfileRepository) presenter).fetchNftAvatar(nftCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            Resources resources = getResources();
            ThemeManager4 themeManager = ThemeManager4.INSTANCE;
            int barColor = resources.getColor(themeManager.isDarkMode() ? R.color.ykn_black_navigation_bar
                    : R.color.ykn_white_navigation_bar);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(barColor));
            supportActionBar.setHomeAsUpIndicator(themeManager.isDarkMode() ? R.drawable.yk_title_back_white
                    : R.drawable.yk_title_back_dark);
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(barColor);
            ActivityStateChecker.setStatusBarDarkText(this, !themeManager.isDarkMode());
        }
        return true;
    }

    @Override
    public View createActionView() {
        View view = View.inflate(this, R.layout.userprofile_action_save, null);
        saveButton = (TextView) view.findViewById(R.id.userprofile_action_save);
        saveButton.setOnClickListener(this);
        setSaveEnabled(false);
        return view;
    }

    @Override
    public void onNavigationBack() {
        if (hasUnsavedChanges()) {
            showExitDialog();
        } else {
            super.onNavigationBack();
        }
    }

    /**
     * Does nothing until createActionView has created saveButton. The enabled state and the text
     * colour change together.
     */
    public final void setSaveEnabled(boolean enabled) {
        TextView button = saveButton;
        if (button == null) {
            return;
        }
        if (enabled) {
            button.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.ykn_primary_info));
        } else {
            button.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        }
    }

    @Override
    public void dismissLoading() {
        AdHelper.dismissLoading();
    }

    @Override
    public UserInfo getEditedUserInfo() {
        UserInfo info = new UserInfo();
        try {
            if (nameEdit.getTag() != null) {
                info.nickName = (String) nameEdit.getTag();
            }
            if (birthdayText.getTag() != null) {
                info.birthday = (Long) birthdayText.getTag();
            }
            if (sexText.getText().toString() != null) {
                info.gender = "男".equals(sexText.getText().toString()) ? 1
                        : "女".equals(sexText.getText().toString()) ? 0 : 2;
            }
            if (descriptionEdit.getTag() != null) {
                info.description = descriptionEdit.getTag().toString();
            }
            // The avatar object is created only when the image view has a non-empty URL. Otherwise
            // info.avatar stays as UserInfo builds it.
            if (!HomeUtils.isEmpty(avatarView.getImageUrl())) {
                if (info.avatar == null) {
                    info.avatar = new UserInfo.Avatar();
                }
                info.avatar.url = avatarView.getImageUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void onClick(View view) {
        if (!ToastUtil2.checkClickInterval(500)) return;
        if (this.errorView.equals(view)) {
            // Retry from the error page. Only the loading view is shown; error and scroll
            // visibility are left to the load result.
            loadUserInfo(false, true);
        } else if (this.avatarView.equals(view)) {
            String defaultData = "true";
            // Avatar gate order: the general edit permission, then the avatar config switch, then
            // a non-null userInfo, then account data present, then avatar not under review.
            if (!HomeUtils.canEditProfile(this.getApplication())) {
                showSettingMessage(false);
                return;
            } else {
                String avatarConfig = null;
                try {
                    avatarConfig = HomeUtils.getConfig("ucenter_can_setting_avatar", defaultData);
                } catch (Exception e) {
                    ;
                }

                // A failed or missing lookup leaves avatarConfig null, which blocks avatar editing.
                boolean value = avatarConfig != null && avatarConfig.equalsIgnoreCase(defaultData);
                boolean isDebug = Logger2.isDebug;
                if (!value) {
                    this.showSettingMessage(false);
                    return;
                }

                if (this.userInfo == null) {
                    return;
                }

                if (userInfoData == null) {
                    ToastUtil2.showToast(R.string.ucenter_avatar_checking_exception_tips);
                    return;
                } else {
                    boolean btn = false;
                    // avatarStat 1 shows the under-review toast. Any other state, or null content,
                    // opens the chooser dialog.
                    if (userInfoData.content != null && userInfoData.content.avatarStat == 1) {
                        btn = true;
                    }

                    if (btn) {
                        ToastUtil2.showToast(R.string.ucenter_avatar_checking_tips);
                    } else {
                        avatarDialog = new ChooseAvatarDialog(this, avatarItemClickListener, nftAvatarInfo);
                        avatarDialog.show();
                    }
                }

                // The click is reported after the config gates pass, even when a toast was shown
                // instead of the dialog.
                ExposureReporter.reportClick("page_profileedit",
                        "a2h09.14920371.image.1", "image", this.getTrackParams());
            }
        } else if (this.sexLayout.equals(view)) {
            // The dialog starts from the current trimmed gender text. A choice writes the new text
            // and re-evaluates the save button.
            SexChooseDialog sexChooDialog = new SexChooseDialog
                    (this, sexText.getText().toString().trim(), new SexChooseDialog.OnSexChosenListener() {
                                @Override
                                public void onSexChoosed(String sex) {
                                    sexText.setText(sex);
                                    refreshSaveState(UserProfileActivity.this);
                                }
                            }
                    );
            sexChooDialog.show();
            ExposureReporter.reportClick("page_profileedit",
                    "a2h09.14920371.sexual.1", "sexual", getTrackParams());
        } else if (this.birthdayLayout.equals(view)) {
            // 首先弹出选择框，选择时间
            String dateNow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

            // The picker is created with today's date, formatted as yyyy-MM-dd.
            PickerSelector picker = new PickerSelector(this, new PickerSelector.OnPickListener() {
                @Override
                public void onBirthdaySubmitClick(int year, int month, int day) {
                    // The text is built without padding. For example, year 2001, month 3, day 7
                    // gives "2001.3.7".
                    String selectBirthday = year + "." + month + "." + day;
                    birthdayText.setText(selectBirthday);

                    refreshSaveState(UserProfileActivity.this);
                }

                @Override
                public void onBirthdayChangeClick(int year, int month, int day) {

                }

                @Override
                public void onGenderSubmitClick(String gender) {
                    sexText.setText(gender);
                    refreshSaveState(UserProfileActivity.this);
                }

                @Override
                public void onGenderChangeClick(String gender) {

                }
            }, dateNow);
            datePicker = picker;
            // Starting from 0, the values of FIFTH, FOURTH and THIRD are XOR-ed into scrollUnits
            // in turn. When the values are distinct single bits, this equals their bitwise OR.
            PickerSelector.SCROLLTYPE[] scrollTypes = {PickerSelector.SCROLLTYPE.FIFTH,
                    PickerSelector.SCROLLTYPE.FOURTH, PickerSelector.SCROLLTYPE.THIRD};
            picker.scrollUnits = 0;
            for (int i = 0; i < 3; i++) {
                PickerSelector.SCROLLTYPE scrollType = scrollTypes[i];
                picker.scrollUnits = scrollType.value ^ picker.scrollUnits;
            }

            PickerSelector selector = datePicker;
            // In date mode (pickerType 0), the start and end calendars are copied into year, month
            // and day fields, with months counted from 1. The selection starts at the start date,
            // which also sets the minimum month and day.
            if (selector.pickerType == 0) {
                selector.endYear = selector.endCalendar.get(Calendar.YEAR);
                selector.endMonth = selector.endCalendar.get(Calendar.MONTH) + 1;
                selector.endDay = selector.endCalendar.get(Calendar.DAY_OF_MONTH);
                selector.startYear = selector.startCalendar.get(Calendar.YEAR);
                selector.startMonth = selector.startCalendar.get(Calendar.MONTH) + 1;
                selector.startDay = selector.startCalendar.get(Calendar.DAY_OF_MONTH);
                selector.selectedCalendar.setTime(selector.startCalendar.getTime());
                selector.minMonth = selector.startMonth;
                selector.minDay = selector.startDay;
            }
            // Lists are created on first use and always cleared, so reopening the picker does not
            // append duplicates.
            if (selector.yearList == null) {
                selector.yearList = new ArrayList<>();
            }
            if (selector.monthList == null) {
                selector.monthList = new ArrayList<>();
            }
            if (selector.dayList == null) {
                selector.dayList = new ArrayList<>();
            }
            selector.yearList.clear();
            selector.monthList.clear();
            selector.dayList.clear();
            int pickerType = selector.pickerType;
            if (pickerType == 0) {
                // For example, startYear 2000 and endYear 2002 give three year entries ending in
                // "年". Months run from startMonth to 12, and days from startDay to the last day of
                // the start month.
                for (int year = selector.startYear; year <= selector.endYear; year++) {
                    selector.yearList.add(String.valueOf(year) + "年");
                }
                for (int month = selector.startMonth; month <= 12; month++) {
                    selector.monthList.add(selector.formatTimeUnit(month) + "月");
                }
                int actualMaximum = selector.startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int day = selector.startDay; day <= actualMaximum; day++) {
                    selector.dayList.add(selector.formatTimeUnit(day) + "日");
                }
            } else if (pickerType == 1) {
                selector.dayList.add("男");
                selector.dayList.add("女");
            }
            // Each wheel gets its data and selects index 0 before refreshViews. The select
            // listeners are attached afterwards.
            selector.yearView.setData(selector.yearList);
            selector.monthView.setData(selector.monthList);
            selector.dayView.setData(selector.dayList);
            selector.yearView.setSelected(0);
            selector.monthView.setSelected(0);
            selector.dayView.setSelected(0);
            selector.refreshViews();
            selector.yearView.setOnSelectListener(new PickerYearListener(selector));
            selector.monthView.setOnSelectListener(new PickerMonthListener(selector));
            selector.dayView.setOnSelectListener(new PickerDayListener(selector));
            // The dialog is shown first, then the selection is moved to the previous birthday and
            // refreshViews runs again.
            selector.dialog.show();

            // 上一次设置的内容只包括生日
            PickerSelector lastPicker = datePicker;
            // A text with three dot-separated parts is treated as a previous birthday and clamped
            // to the picker's range. For example, a date later than endCalendar is replaced by
            // endCalendar's date. Any other text selects endCalendar's date.
            String LastSetTimeText = birthdayText.getText().toString().trim();
            String[] parts = LastSetTimeText.split("\\.");
            if (parts.length == 3) {
                Date date = DateUtils.parse(LastSetTimeText, "yyyy.MM.dd");
                if (date.getTime() > lastPicker.endCalendar.getTimeInMillis()) {
                    parts = new SimpleDateFormat("yyyy.MM.dd")
                            .format(new Date(lastPicker.endCalendar.getTimeInMillis())).split("\\.");
                } else if (date.getTime() < lastPicker.startCalendar.getTimeInMillis()) {
                    parts = new SimpleDateFormat("yyyy.MM.dd")
                            .format(new Date(lastPicker.startCalendar.getTimeInMillis())).split("\\.");
                }
                lastPicker.setSelectedYear(parts[0]);
                // The year is passed as text, while month and day are parsed to int. With the
                // yyyy.MM.dd format, "03" parses to 3.
                lastPicker.setSelectedMonth(Integer.parseInt(parts[1]));
                lastPicker.setSelectedDay(Integer.parseInt(parts[2]));
            } else {
                String[] nowParts = new SimpleDateFormat("yyyy.MM.dd")
                        .format(new Date(lastPicker.endCalendar.getTimeInMillis())).split("\\.");
                lastPicker.setSelectedYear(nowParts[0]);
                lastPicker.setSelectedMonth(Integer.parseInt(nowParts[1]));
                lastPicker.setSelectedDay(Integer.parseInt(nowParts[2]));
            }
            lastPicker.refreshViews();
            ExposureReporter.reportClick("page_profileedit",
                    "a2h09.14920371.birthday.1", "birthday", this.getTrackParams());
        } else if (this.saveButton.equals(view)) {
            // The save button passes showNickTips=true, so an empty nickname shows a tip.
            saveProfile(true);
            ExposureReporter.reportClick("page_profileedit",
                    "a2h09.14920371.submit.1", "submit", this.getTrackParams());
        }
    }

    /**
     * The account-fill action shows a toast and starts the login flow. The LOGIN action reloads
     * user info and then runs the same avatar decision as a tap.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.youku.phone.account.fragment.action.fill".equals(intent.getAction())) {
                String info = "fill_action: " + intent.getAction();
                Logger2.log(info);
                ToastUtil2.showToast(UserProfileActivity.this.getResources().getString(R.string.account_changed));

                UserProfileActivity activity = UserProfileActivity.this;
                int loginType = LoginState.loginType;
                ServiceLocator.get(LoginService.class).goLogin(activity);
            } else if ("com.youku.action.LOGIN".equals(intent.getAction())) {
                // 更新数据
                loadUserInfo(false, false);
                // The reload runs with both flags false, so neither the loading view nor the error
                // page changes. The avatar decision below uses whatever userInfoData holds at this
                // moment.
                boolean btn = false;
                if (userInfoData != null) {
                    if (userInfoData.content != null && userInfoData.content.avatarStat == 1) {
                        btn = true;
                    }
                    if (btn) {
                        ToastUtil2.showToast(R.string.ucenter_avatar_checking_tips);
                    } else {
                        avatarDialog = new ChooseAvatarDialog(UserProfileActivity.this, avatarItemClickListener, nftAvatarInfo);
                        avatarDialog.show();
                    }
                } else {
                    ToastUtil2.showToast(R.string.ucenter_avatar_checking_exception_tips);
                }
            }
        }
    };

    /**
     * Position 0 is the camera; any other position is the gallery. The storage permission is
     * READ_MEDIA_IMAGES when NetworkUtils.isTiramisuOrAbove, and READ_EXTERNAL_STORAGE otherwise.
     */
    public AdapterView.OnItemClickListener avatarItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String permission;
                    if (NetworkUtils.isTiramisuOrAbove()) {
                        permission = "android.permission.READ_MEDIA_IMAGES";
                    } else {
                        permission = "android.permission.READ_EXTERNAL_STORAGE";
                    }
                    if (position == 0) {
                        // The camera needs both permissions, but only one is requested at a time.
                        // For example, with neither granted, CAMERA is requested first; after it
                        // is granted and storage is still missing, a ShowDialogTask for storage is
                        // posted instead of opening the camera.
                        if (!PermissionUtils.hasPermissions(UserProfileActivity.this,
                                permission, "android.permission.CAMERA")) {
                            // 申请权限
                            if (!PermissionUtils.hasPermission(UserProfileActivity.this,
                                    "android.permission.CAMERA")) {
                                final String[] permissions = {"android.permission.CAMERA"};
                                PermissionRequest2 permissionRequest =
                                        PermissionCenter.Requests.create(UserProfileActivity.this, permissions);
                                permissionRequest.rationaleMessages = PermissionMessages.rationaleMessages(permissions, "");
                                permissionRequest.showDialog = true;
                                permissionRequest.typeId = "UserProfile_camera";
                                // The failure listener is empty, so a denial just leaves nothing
                                // opened.
                                permissionRequest.onFailListener = () -> {

                                };
                                permissionRequest.setOnSuccessListener(() -> {

                                    if (!PermissionUtils.hasPermission(UserProfileActivity.this,
                                            permission)) {
                                        UserProfileActivity.this.
                                                uiHandler.post(new ShowDialogTask(UserProfileActivity.this,
                                                        permission, "UserProfile_storage"));
                                    } else {
                                        openCamera();
                                    }

                                });
                                permissionRequest.request();
                            } else if (!PermissionUtils.hasPermission(UserProfileActivity.this, permission)) {
                                final String[] permissions = {permission};
                                PermissionRequest2 permissionRequest =
                                        PermissionCenter.Requests.create(UserProfileActivity.this,
                                                permissions);
                                permissionRequest.rationaleMessages = PermissionMessages.rationaleMessages(permissions,
                                        "");
                                permissionRequest.showDialog = true;
                                permissionRequest.typeId = "UserProfile_storage";
                                permissionRequest.onFailListener = () -> {

                                };
                                permissionRequest.setOnSuccessListener(() -> {
                                            if (!PermissionUtils.hasPermission(UserProfileActivity.this,
                                                    "android.permission.CAMERA")) {
                                                UserProfileActivity.this.uiHandler.
                                                        post(new ShowDialogTask(UserProfileActivity.this,
                                                                "android.permission.CAMERA",
                                                                "UserProfile_camera"));
                                            } else {
                                                openCamera();
                                            }
                                        }
                                );
                                permissionRequest.request();
                            }
                        } else {
                            openCamera();
                        }
                        // The camera click is reported right away, whatever the permission
                        // outcome.
                        ExposureReporter.reportClick("page_profileedit", "a2h09.14920371.camera.1",
                                "camera", getTrackParams());
                    } else {
                        // The gallery needs only the storage or media permission.
                        if (!PermissionUtils.hasPermission(UserProfileActivity.this, permission)) {
                            // 申请权限
                            final String[] permissions = {permission};
                            PermissionRequest2 permissionRequest = PermissionCenter.Requests.create(UserProfileActivity.this, permissions);
                            permissionRequest.rationaleMessages = PermissionMessages.rationaleMessages(permissions, "");
                            permissionRequest.showDialog = true;
                            permissionRequest.typeId = "UserProfile_gallery";
                            permissionRequest.onFailListener = () -> {

                            };
                            permissionRequest.setOnSuccessListener(() -> {
                                        openGallery();
                                    }
                            );
                            permissionRequest.request();

                        } else {
                            openGallery();
                        }
                        ExposureReporter.reportClick("page_profileedit", "a2h09.14920371.photo.1",
                                "photo", getTrackParams());
                    }
                }
            };

    @Override
    public void onRequestPermissionsResult
            (int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The confirm button's listener is attached only when the dialog is actually shown, which does
     * not happen while the activity is finishing. With z true, confirming also finishes the page.
     */
    public final void showTips(String message, boolean z) {

        View dialogView = LayoutInflater.from(this).
                inflate(R.layout.ucenter_tips_confirm_dialog, null);
        TextView descView =
                (TextView) dialogView.findViewById(R.id.ucenter_forbid_desc_textview);
        TextView btnView = (TextView)
                dialogView.findViewById(R.id.ucenter_confirm_btn);
        descView.setText(message);
        final Dialog dialog = PassportHelper.createDialog(this, dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (!isFinishing()) {
            dialog.show();
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (z) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * A one-button notice. Each part is set only if YKCommonDialog created that view.
     */
    public final void showErrorDialog(String message) {
        final YKCommonDialog common2btnDialog = new YKCommonDialog(this, "dialog_a2");
        if (common2btnDialog.titleView != null) {
            common2btnDialog.titleView.setText("提示");
        }

        if (common2btnDialog.messageView != null) {
            common2btnDialog.messageView.setGravity(Gravity.CENTER);
            common2btnDialog.messageView.setText(message);
        }

        if (common2btnDialog.confirmButton != null) {
            common2btnDialog.confirmButton.setText("确定");
            common2btnDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    common2btnDialog.dismiss();
                }
            });
        }

        common2btnDialog.show();
    }

    /**
     * "Yes" saves and dismisses but stays on the page, and saveProfile may still refuse the save.
     * "No" dismisses and finishes without saving.
     */
    public final void showExitDialog() {
        exitDialog = new YKCommonDialog(this, "dialog_a1");
        if (exitDialog.titleView != null) {
            exitDialog.titleView.setText(R.string.ucenter_user_info_exit_dialog_title);
        }

        if (exitDialog.messageView != null) {
            exitDialog.messageView.setText("");
        }

        if (exitDialog.yesButton != null) {
            exitDialog.yesButton.setText(R.string.ucenter_user_info_exit_save);
            exitDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.this.saveProfile(true);
                    if (UserProfileActivity.this.exitDialog != null && UserProfileActivity.this.exitDialog.isShowing()) {
                        UserProfileActivity.this.exitDialog.dismiss();
                    }
                }
            });
        }

        if (exitDialog.noButton != null) {
            exitDialog.noButton.setText(R.string.ucenter_user_info_exit_cancel);
            exitDialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserProfileActivity.this.exitDialog != null && UserProfileActivity.this.exitDialog.isShowing()) {
                        UserProfileActivity.this.exitDialog.dismiss();
                    }

                    UserProfileActivity.this.finish();
                }
            });
        }

        exitDialog.show();
    }

    /**
     * Used by the edit listeners and the pickers. It enables the button exactly when
     * hasUnsavedChanges holds, and disables it otherwise.
     */
    public static void refreshSaveState(UserProfileActivity activity) {
        // 更新保存按钮
        activity.setSaveEnabled(activity.hasUnsavedChanges());
    }

    /**
     * Rewrites every field from its tag, discarding unsaved edits. saveProfile calls it when a
     * config gate refuses the save.
     */
    public final void refreshFields() {
        // 更新生日
        if (birthdayText.getTag() == null) {
            birthdayText.setText("");
        } else {
            // The birthday tag is a Long in seconds, and the cast unboxes it. For example, a tag
            // of 86400 becomes 86400000 ms before formatting as yyyy.MM.dd.
            long birthdayTimestamp = (long) birthdayText.getTag() * 1000;
            Date birthday = new Date(birthdayTimestamp);
            String str_bth = DateUtils.format(birthday, "yyyy.MM.dd");
            birthdayText.setText(str_bth);
        }
        // Accessibility text: a filled field reads its value after the label, and an empty one
        // reads a prompt to fill it in.
        String desStr_birth = "生日，";
        boolean is_month_bth_empty = HomeUtils.isEmpty(birthdayText.getText() + "");
        String des_birth = desStr_birth + (is_month_bth_empty ? "完善生日信息" : birthdayText.getText());
        birthdayLayout.setContentDescription(des_birth);

        // 更新姓名
        if (nameEdit.getTag() == null) {
            nameEdit.setText("");
        } else {
            nameEdit.setText((String) nameEdit.getTag());
        }
        // 更新性别
        if (sexText.getTag() == null) {
            sexText.setText("");
        } else {
            // The gender tag is an Integer: 1 becomes "男", 0 becomes "女", and any other value
            // gives empty text.
            int sextag = (int) sexText.getTag();
            String sex = "";
            if (sextag == 1) {
                sex = "男";
            } else if (sextag == 0) {
                sex = "女";
            }
            sexText.setText(sex);
        }
        // 性别控件的无障碍化适配
        String desStr = "性别，";
        String des = desStr + (HomeUtils.isEmpty(sexText.getText() + "") ? "完善性别信息" : sexText.getText());
        sexLayout.setContentDescription(des);

        // 更新简介
        if (descriptionEdit.getTag() == null) {
            descriptionEdit.setText("");
        } else {
            descriptionEdit.setText((String) descriptionEdit.getTag());
        }
    }

    /**
     * Gate order: general edit permission, then the nickname config (it blocks only if the
     * nickname changed), then the description config (it blocks only if the description changed),
     * then nickname validation, then sending. Every refusal shows the setting message and restores
     * the fields from their tags.
     */
    public final void saveProfile(boolean showNickTips) {
        if (!HomeUtils.canEditProfile(getApplication())) {
            showSettingMessage(false);
            refreshFields();

            return;
        } else {
            String primaryKey = "ucenter_can_setting_nickname";
            String defaultData = "true";
            boolean isDebug = true;
            String nicknameConfig = null;

            boolean changed;
            try {
                nicknameConfig = HomeUtils.getConfig(primaryKey, defaultData);
            } catch (Exception e) {
                ;
            }

            // A failed or missing config lookup leaves nicknameConfig null, which counts as not allowed. The
            // value is compared to "true" ignoring case.
            changed = nicknameConfig != null && nicknameConfig.equalsIgnoreCase(defaultData);
            // Refusal needs both the config off and an actual nickname change. An unchanged
            // nickname passes even when the config is off.
            isDebug = Logger2.isDebug;
            if (!changed && nicknameChanged()) {
                this.showSettingMessage(false);
                this.refreshFields();
                return;
            } else {
                primaryKey = "ucenter_can_setting_description";
                defaultData = "true";
                changed = true;

                String descriptionConfig;
                try {
                    descriptionConfig = HomeUtils.getConfig(primaryKey, defaultData);
                } catch (Exception e) {
                    descriptionConfig = null;
                }

                // Same rule for the description. An exception from getConfig leaves
                // descriptionConfig null and counts as not allowed.
                changed = descriptionConfig != null && descriptionConfig.equalsIgnoreCase(defaultData);
                boolean isDebug_2 = Logger2.isDebug;

                if (!changed && this.descriptionChanged()) {
                    this.showSettingMessage(false);
                    this.refreshFields();
                } else {
                    String name = this.nameEdit.getText().toString();
                    boolean nameValid = false;
                    // An empty name shows a tip only when showNickTips is set. Otherwise the name
                    // must consist only of ASCII letters, digits, underscore and CJK characters:
                    // "abc_1中" passes, while "a b" fails on the space and gets an error dialog.
                    if (PassportHelper.isEmpty(name)) {
                        if (showNickTips) {
                            showTips(getString(R.string.ucenter_nickname_error_tips2), false);
                        }
                    } else if (name.matches("^[0-9a-zA-Z_\u4e00-\u9fa5]+$")) {
                        nameValid = true;
                    } else {
                        this.showErrorDialog(this.getString(R.string.ucenter_nickname_check_tips));
                    }

                    if (nameValid) {
                        // Previous results are cleared, so the summary reflects only this save.
                        messageEntries.clear();
                        boolean btn = this.nicknameChanged();
                        boolean btn_1 = this.birthdayOrGenderChanged();
                        changed = this.descriptionChanged();
                        // When nothing changed, nothing is sent and no loading is shown.
                        if (btn || btn_1 || changed) {
                            AdHelper.showLoading(this);
                            // When only birthday or gender changed, the toast is modify_ok_2. When
                            // the nickname or description changed, it is modify_ok.
                            if (!btn && !changed) {
                                if (btn_1) {
                                    toastMessage = getString(R.string.ucenter_user_info_modify_ok_2);
                                }
                            } else {
                                toastMessage = getString(R.string.ucenter_user_info_modify_ok);
                            }
                            // The counter is reset before the increments below.
                            this.pendingRequests = 0;

                            if (btn) {
                                // The tag is set before sending, so getEditedUserInfo, called
                                // through repository.view, returns the new nickname, and
                                // nicknameChanged now reads false.
                                nameEdit.setTag(nameEdit.getText().toString());
                                synchronized (this) {
                                    // Counted before the request is built, so a fast completion
                                    // cannot drive the count to zero early.
                                    pendingRequests++;
                                }
                                ProfileService service = this.presenter;
                                nameEdit.getText().toString();
                                ProfileContext nickCallback = new ProfileContext(this);
                                ProfileRepository repository = (ProfileRepository) service;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("ytid", ServiceLocator.get(UserInfoProvider.class).getYtid());
                                params.put("nickname", repository.view.getEditedUserInfo().nickName);
                                Context context = (Context) repository.view;
                                MtopRequest request = new UpdateUserMessageRequest();
                                NicknameUpdateCallback updateCallback = new NicknameUpdateCallback(repository, nickCallback);
                                if (context != null) {
                                    String userId = ServiceLocator.get(UserInfoProvider.class).getUserId();
                                    HashMap<String, String> data = new HashMap<>();
                                    data.putAll(params);
                                    // The payload merges ytid and nickname with fixed device and
                                    // layout fields. userId falls back to "0" when empty, and the
                                    // repository adds system info.
                                    data.put("device", "ANDROID");
                                    data.put("layout_ver", "100000");
                                    data.put("root", "youku-mp-data");
                                    data.put("userId", HomeUtils.isEmpty(userId) ? "0" : userId);
                                    data.put("system_info", repository.getSystemInfo(context));
                                    // The merged map is turned into the request's data string by
                                    // ReflectUtil.convertMapToDataStr.
                                    request.setData(ReflectUtil.convertMapToDataStr(data));
                                    TBSdkLog.b = false;
                                    TBSdkLog.a = true;
                                    MtopProvider.getMtop().build(request, ToastUtil2.getTtid())
                                            .b(new ApiResponseHandler(repository, context, updateCallback)).e();
                                }
                            }

                            if (btn_1 || changed) {
                                // The tags are updated first, so the request reads the new values.
                                // Birthday is stored in seconds, and gender as 1, 0 or -1 from
                                // getGenderValue.
                                descriptionEdit.setTag(descriptionEdit.getText().toString());
                                sexText.setTag(getGenderValue());
                                birthdayText.setTag(getBirthdayTimestamp());

                                synchronized (this) {
                                    pendingRequests++;
                                }

                                ProfileService service = this.presenter;
                                SaveProfileCallback saveCallback = new SaveProfileCallback(this);
                                ProfileRepository repository = (ProfileRepository) service;
                                HashMap<String, String> params = new HashMap<>();
                                UserInfo edited = repository.view.getEditedUserInfo();
                                params.put("ytid", ServiceLocator.get(UserInfoProvider.class).getYtid());
                                // Gender in the request comes from getEditedUserInfo, which maps
                                // text other than "男" or "女" to 2, while the tag stores -1. The
                                // description is sent under both "description" and "resume".
                                params.put("gender", edited.gender + "");
                                params.put("birthday", edited.birthday + "");
                                params.put("description", edited.description);
                                params.put("resume", edited.description);
                                UpdateUserMessageRequest request = new UpdateUserMessageRequest();
                                // The same parameters go out twice: once through sendUpdateRequest
                                // with a CallbackAdapter, and once as the multipart POST below.
                                repository.sendUpdateRequest((Context) repository.view, request, params,
                                        new CallbackAdapter(repository, saveCallback));

                                // environment types 0 and 1 use the online host, any other one the test host
                                int envType = AppConfig.envType;
                                // The host is chosen by environment type, and RequestSigner.sign
                                // output for the method and path is appended to it.
                                String url = new StringBuilder()
                                        .append(envType == 0 || envType == 1
                                                ? "https://profile-api.example" : "https://profile-api-test.example")
                                        .append(RequestSigner.sign("POST", "/user-update/update-profile")).toString();
                                okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
                                builder.setType(okhttp3.MultipartBody.FORM);
                                // Entries whose value is null are left out of the form.
                                for (String key : params.keySet()) {
                                    String value = params.get(key);
                                    if (value != null) {
                                        builder.addFormDataPart(key, value);
                                    }
                                }
                                Call call = PassportHelper.newPostCall(url, builder.build());
                                UpdateProfileCallback callback = new UpdateProfileCallback(repository);
                                call.enqueue(callback);
                            }
                            // The button is disabled as soon as requests are sent. ProfileHandler
                            // disables it again on success.
                            this.setSaveEnabled(false);
                        }
                    }
                }

            }
        }
    }

    public final boolean nicknameChanged() {
        // Compares the current text with the nickname tag. A null tag counts as changed for any
        // text, including empty text.
        return !nameEdit.getText().toString().equals(nameEdit.getTag());
    }

    public final boolean descriptionChanged() {
        // Unlike the nickname check, a null tag means "unchanged", so a description typed before
        // any load never enables save.
        return descriptionEdit.getTag() != null &&
                !descriptionEdit.getTag().equals(descriptionEdit.getText().toString());
    }


    public final boolean birthdayOrGenderChanged() {
        long birthday = getBirthdayTimestamp();
        // The birthday is compared in seconds. A missing tag counts as changed only when the text
        // is non-empty. Gender is compared only when a tag exists, so a missing gender tag never
        // counts as a change.
        if (birthdayText.getTag() != null &&
                birthday != ((long) birthdayText.getTag())) {
            return true;
        } else if (birthdayText.getTag() == null
                && !TextUtils.isEmpty(birthdayText.getText())) {
            return true;
        }
        int gender = getGenderValue();
        if (sexText.getTag() != null &&
                ((int) sexText.getTag()) != gender) {
            return true;
        }
        return false;
    }



    public final Map<String, String> getTrackParams() {
        // "ouid" and "rguid" are always sent empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("guid", AppConfig.guid);
        params.put("ouid", "");
        params.put("rguid", "");
        params.put("pid", ServiceLocator.get(UserInfoProvider.class).getPid());
        return params;
    }

    /**
     * Shared by back, navigation back and refreshSaveState, so all three agree on what counts as
     * an edit.
     */
    public final boolean hasUnsavedChanges() {
        // 加载完成准备展示的时候才比较，防止未加载成功时发生的情况
        return errorView.getVisibility() != View.VISIBLE
                && scrollView.getVisibility() == View.VISIBLE
                && (nicknameChanged()
                || birthdayOrGenderChanged() ||
                descriptionChanged()
        );
    }

    // 生日修改
    public final long getBirthdayTimestamp() {
        // Parses the text as yyyy.MM.dd and returns seconds, with integer division dropping the
        // milliseconds. Empty text, or a null birthdayText, gives 0.
        if (birthdayText != null &&
                !TextUtils.isEmpty(birthdayText.getText())) {
            Date date = DateUtils.parse(birthdayText.getText().toString(),
                    "yyyy.MM.dd");
            return date.getTime() / 1000;
        }
        return 0;
    }

    /**
     * Returns 1 or 0 for the two gender strings, and -1 for empty or any other text.
     */
    public final int getGenderValue() {
        if ("男".equals(sexText.getText())) {
            return 1;
        }
        if ("女".equals(sexText.getText())) {
            return 0;
        }
        return -1;
    }

    /**
     * From Android Q the photo goes to a file in the external cache; before Q it goes to the
     * external files directory. The file is shared through the app's ".fileprovider" authority
     * with read permission. A null file makes getParentFile throw, which the catch turns into the
     * open-failed toast.
     */
    public final void openCamera() {
        try {
            cameraImageUri = null;
            tempImageUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File imageFile = createCacheAvatarFile();
                if (imageFile.getParentFile() != null) {
                    avatarDirPath = imageFile.getParentFile().getAbsolutePath();
                }
                cameraImageUri = FileProvider.getUriForFile(UserProfileActivity.this,
                        getPackageName() + ".fileprovider", imageFile);
            } else {
                File imageFile = createAvatarFile();
                if (imageFile.getParentFile() != null) {
                    avatarDirPath = imageFile.getParentFile().getAbsolutePath();
                }
                cameraImageUri = FileProvider.getUriForFile(UserProfileActivity.this,
                        getPackageName() + ".fileprovider", imageFile);
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cameraIntent, 512);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast(R.string.profile_open_camera_failed);
        }
    }

    /**
     * setDataAndType overrides the setType call above, so the pick targets the external images
     * collection with an image MIME type. The result returns under request code 256.
     */
    public final void openGallery() {
        try {
            tempImageUri = null;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast(R.string.profile_open_gallery_failed);
        }
    }

    /**
     * Creates a uniquely named temp JPEG under the external files directory in youku/avatar. If
     * anything throws, it falls back to a fixed youku_avatar_temp.jpg in the public Pictures
     * directory, and returns null if that also fails.
     */
    public final File createAvatarFile() {
        File dir = null;
        File file = null;
        try {
            dir = getExternalFilesDir(null);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String avatarPath = dir.getAbsolutePath() + File.separator + "youku" + File.separator + "avatar";
            File avatarDir = new File(avatarPath);
            if (!avatarDir.exists()) {
                avatarDir.mkdirs();
            }
            file = File.createTempFile("youku_avatar_temp", ".jpg", avatarDir);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir, "youku_avatar_temp.jpg");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Creates a uniquely named temp JPEG under the external cache directory in avatar. There is no
     * fallback, so a failure returns null.
     */
    public final File createCacheAvatarFile() {
        File dir = null;
        File file = null;
        try {
            dir = getExternalCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String avatarPath = dir.getAbsolutePath() + File.separator + "avatar";
            File avatarDir = new File(avatarPath);
            if (!avatarDir.exists()) {
                avatarDir.mkdirs();
            }
            file = File.createTempFile("youku_avatar_temp", ".jpg", avatarDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 裁剪
    public final void cropImage(Uri imageUri, int outputX, int outputY, int requestCode) {
        // Asks the system crop activity for a square crop scaled to outputX by outputY as JPEG.
        // The output target depends on the API level: above 29 a new MediaStore row under
        // Pictures/temp, on 29 a cache temp.jpg, below 29 a files-dir temp.jpg when storage is
        // mounted, and the source URI itself otherwise.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        int version = Build.VERSION.SDK_INT;
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", outputX);
        cropIntent.putExtra("outputY", outputY);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        if (version > 29) {
            ContentValues contentValues = new ContentValues();
            long currentTime = System.currentTimeMillis();
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, currentTime + "_temp.jpg");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.Media.TITLE, currentTime + "_temp.jpg");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/temp");
            mediaStoreUri = getContentResolver().
                    insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaStoreUri);
        } else if (version >= 29) {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            tempImageUri = Uri.parse("file:///" + getExternalCacheDir().
                    getAbsolutePath() + "/" + "temp.jpg");
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            tempImageUri = Uri.parse("file:///" + getExternalFilesDir(null).
                    getAbsolutePath() + "/" + "temp.jpg");
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        } else {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(cropIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled or failed result normally just returns. Only code 1411 additionally
            // sends a close action for SettingsActivity and finishes this page.
            if (resultCode != RESULT_OK) {
                if (requestCode == 1411) {
                    PassportHelper.sendAction("com.youku.ui.activity.SettingsActivity", "close");
                    finish();
                }
                return;
            }
            Uri uri = null;
            String path = null;
            if (requestCode == 512 || requestCode
                    == 256) {
                // A null path, or the literal "null", stops with a toast. From Q the returned
                // content URI is cropped directly; before Q the file is re-shared through
                // FileProvider and its directory is recorded.
                if (requestCode == 256) {
                    path = PassportHelper.
                            getPathFromUri(getApplicationContext(), data.getData());
                    if (path == null || path.equals("null")) {
                        ToastUtil.showToast(this, "找不到图片", 0);
                        return;
                    }
                    File imageFile = new File(path);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = data.getData();
                    } else {
                        if (imageFile.getParentFile() != null) {
                            avatarDirPath = imageFile.getParentFile().getAbsolutePath();
                        }
                        uri = FileProvider.getUriForFile(UserProfileActivity.this,
                                getPackageName() + ".fileprovider", imageFile);
                    }
                    // Saved so that, after the crop, cameraImageUri can serve as the fallback
                    // source when neither crop-output URI is set.
                    cameraImageUri = uri;
                } else if (requestCode == 512) {
                    uri = cameraImageUri;
                }
                if (uri != null) {
                    cropImage(uri, 600, 600, 768);
                } else {
                    ToastUtil2.showToast(R.string.profile_get_picture_failed);
                }
            } else if (requestCode == 768) {
                // The source is picked in this order: the MediaStore crop row, then the temp file
                // URI, then the capture or pick URI.
                if (mediaStoreUri != null) {
                    avatarFilePath = BitmapUtil.uriToFile(UserProfileActivity.this, mediaStoreUri).getAbsolutePath();
                } else if (tempImageUri != null) {
                    avatarFilePath = tempImageUri.getPath();
                } else {
                    avatarFilePath = cameraImageUri.getPath();
                }
                // From Q the image is read through a descriptor and uploaded as bytes. Before Q, a
                // known directory routes through saveAvatarFromFile; otherwise the file is checked
                // directly and uploaded by path alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveAvatarFromUri();
                } else if (!HomeUtils.isEmpty(avatarDirPath)) {
                    saveAvatarFromFile();
                } else {
                    File file = new File(avatarFilePath);
                    if (!file.exists() || file.isDirectory() || file.length() == 0) {
                        ToastUtil2.showToast(R.string.profile_picture_file_not_exits);
                        return;
                    }
                    uploadAvatar("666666", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveAvatarFromFile() {
        // A path containing "external" is rebuilt inside avatarDirPath under the same file name.
        // For example, ".../external/x/a.jpg" with avatarDirPath "/d" becomes "/d/a.jpg".
        if (avatarFilePath.contains("external")) {
            File avatarFile = new File(avatarFilePath);
            avatarFilePath = avatarDirPath + File.separator + avatarFile.getName();
        }
        File file = new File(avatarFilePath);
        // Missing, directory or zero-length files stop with a toast before any upload starts.
        if (!file.exists() || file.isDirectory() || file.length() == 0) {
            ToastUtil2.showToast(R.string.profile_picture_file_not_exits);
            return;
        }
        uploadAvatar("666666", null);
    }

    public final void saveAvatarFromUri() {
        ParcelFileDescriptor pfd = null;
        try {
            // Any non-null mediaStoreUri is read first, whichever branch runs. Otherwise an
            // existing file is opened through a file URI. With neither, nothing is uploaded.
            if (HomeUtils.isEmpty(avatarFilePath) &&
                    mediaStoreUri != null) {
                pfd = getContentResolver().openFileDescriptor
                        (mediaStoreUri, "r");
            } else {
                File file = new File(avatarFilePath);
                if (mediaStoreUri != null) {
                    pfd = getContentResolver()
                            .openFileDescriptor(mediaStoreUri, "r");
                } else if (file.exists()) {
                    pfd = getContentResolver().
                            openFileDescriptor(Uri.fromFile(file), "r");
                }
            }
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                try {
                    InputStream inputStream = new FileInputStream(fd);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Copies the whole descriptor into memory in 1024-byte chunks, then uploads
                    // once, when read returns -1.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while (true) {
                        len = inputStream.read(buffer);
                        if (len != -1) {
                            bos.write(buffer, 0, len);
                        } else {
                            uploadAvatar("666666", bos.toByteArray());
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
        } finally {
            // The descriptor is closed in the finally block, whether the read succeeded or not.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void uploadAvatar(String nftid, byte[] bytes) {
        // The loading indicator shows before the repository call, and both callbacks hide it on
        // the UI thread. avatarFilePath is read now, so it must be set before this call.
        AdHelper.showLoading(this);
        ((ProfileRepository) this.presenter).uploadAvatar(this.avatarFilePath, nftid, bytes,
                new ResultCallback() {

                    @Override
                    public void onSuccess(final Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdHelper.dismissLoading();
                                if (obj != null) {
                                    ResultInfo resultInfo = (ResultInfo) obj;
                                    AvatarStatus avatarStatus = resultInfo.avatarStatus;
                                    if (avatarStatus != null) {
                                        // Channel "1" means the new avatar is accepted and shown
                                        // from the local file. Any other channel shows the server
                                        // message, or a checking text when that message is empty.
                                        if ("1".equals(avatarStatus.channel)) {
                                            ToastUtil2.showToast(R.string.ucenter_avatar_success);
                                            if (avatarFilePath != null) {
                                                // 修改为本地文件字符串
                                                avatarView.setImageUrl(FileHelper.toLocalUrl(avatarFilePath));
                                            }
                                        } else {
                                            if (!PassportHelper.isEmpty(resultInfo.message)) {
                                                ToastUtil2.showToast(resultInfo.message);
                                            } else {
                                                ToastUtil2.showToast(R.string.ucenter_avatar_checking);
                                            }
                                        }
                                        // The status label becomes visible whenever the response
                                        // carries an avatar status, whatever the channel.
                                        avatarStatusView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Account data is reloaded after every success callback, even when
                                // obj is null.
                                loadUserData();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdHelper.dismissLoading();
                                String error = getString(R.string.ucenter_avatar_fail);
                                if (obj != null) {
                                    // A non-null failure object replaces the default text with its
                                    // toString.
                                    error = obj.toString();
                                }
                                showErrorDialog(error);
                            }
                        });
                    }
                });
    }


    public final void showSettingMessage(boolean finishOnConfirm) {
        // The text comes from the "ucenter_user_info_setting_desc" config. A failed lookup or an
        // empty value falls back to the bundled default message.
        String s = null;
        try {
            s = HomeUtils.getConfig("ucenter_user_info_setting_desc");
        } catch (Exception e) {
        }
        s = HomeUtils.isEmpty(s) ? getString(R.string.ucenter_setting_userinfo_default_msg) : s;
        this.showTips(s, finishOnConfirm);
    }

    @Override
    public void onBackPressed() {
        // Same rule as onNavigationBack: unsaved edits open the exit dialog first.
        if (hasUnsavedChanges()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // EvneLorUtils is told about the change before super handles it.
        EvneLorUtils.onActivityConfigurationChanged(this);
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, int screenWidthDp, boolean isLandscape) {
        // Open avatar and date dialogs are laid out again for the new width or orientation.
        super.onResponsiveLayout(configuration, screenWidthDp, isLandscape);
        Dialog dialog = this.avatarDialog;
        if (dialog != null && dialog.isShowing()) {
            this.avatarDialog.updateLayout();
        }
        PickerSelector picker = this.datePicker;
        if (picker != null && picker.dialog != null && picker.dialog.isShowing()) {
            this.datePicker.updateLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        try {
            // The activity is removed from the registry list for updateAction, and the receiver is
            // unregistered. unregisterReceiver throws when registration had failed, which the
            // catch only logs.
            ListenerRegistry registry = ListenerRegistry.getInstance();
            String actionKey = this.updateAction;
            if (registry.listeners.containsKey(actionKey)) {
                ((List) registry.listeners.get(actionKey)).remove(this);
            }
            unregisterReceiver(this.loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A back click is reported on every destroy, whatever ended the page.
        ExposureReporter.reportClick("page_profileedit",
                "a2h09.14920371.back.1", "cancel", this.getTrackParams());
        super.onDestroy();
    }

    /**
     * Fetches account data; ProfileInfoCallback2 gets this activity to bind the result. Save
     * success, avatar upload and onCreate all call it.
     */
    public final void loadUserData() {
        ((ProfileRepository) this.presenter).fetchAccountInfo(new ProfileInfoCallback2(this));
    }

    /**
     * showLoading shows the loading view. showErrorPage, which only takes effect together with
     * showLoading, also hides the error and scroll views. Results are posted to the UI thread, and
     * a success that arrives while finishing is dropped.
     */
    public final void loadUserInfo(final boolean showErrorPage, final boolean showLoading) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
            if (showErrorPage) {
                errorView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }
        }

        ((ProfileRepository) this.presenter).fetchUserInfo(new ResultCallback() {
            @Override
            public void onFailure(final Object error) {
                // The failure object is cast to String and passed to ShowErrorTask.
                String message = (String) error;
                runOnUiThread(new ShowErrorTask(UserProfileActivity.this, message));
            }

            @Override
            public void onSuccess(final Object result) {
                UserInfo userInfo = (UserInfo) result;
                if (!isFinishing()) {
                    runOnUiThread(new BindUserInfoTask(UserProfileActivity.this, userInfo));
                }
            }
        });
    }


    /** Marks the profile as edited: the save button turns on. */
    public static void markProfileChanged(UserProfileActivity activity) {
        // Whether the button ends up on or off depends on hasUnsavedChanges, exactly as in
        // refreshSaveState.
        refreshSaveState(activity);
    }

    /** The profile page's handler of a birthday confirmed in the date picker. */
    public static class BirthdaySelectListener implements PickerSelector.OnDateSelectedListener {
        public final UserProfileActivity activity;

        public BirthdaySelectListener(UserProfileActivity activity) {
            this.activity = activity;
        }
    }
}
