/*
 * Collects a child's name and gender in a dialog and saves them as an add or update request, with
 * the grade id taken from ChildConfig's default grade. Unless skipFetch is set, show() sends a
 * query request whose callback receives this dialog. On that path the overridden show() does not
 * display the dialog, so it becomes visible only through showDirectly or showImmediately. The
 * grade control passes the current childId, typed name, gender and callback to a SelectGradeDialog
 * and closes this instance. That dialog later builds a fresh instance with skipFetch set, so only
 * those copied fields survive the round trip. Name length is capped by a width count in which
 * characters of the common CJK ideograph range weigh 2 and all others weigh 1.
 */
package com.youku.vase.thrid.petals.edulive.childinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import app.main.edu.widget.live.child.config.ChildConfig;
import app.main.edu.widget.live.child.info.ChildInfoQueryCallback;
import app.main.edu.widget.live.child.info.ChildInfoSaveCallback;
import app.main.edu.widget.live.child.info.ChildInfoShowListener;
import app.main.edu.widget.live.child.info.ChildInfoUpdateCallback;
import app.main.edu.widget.live.child.info.NameInputFilter;
import app.main.edu.widget.live.child.info.RoundOutlineProvider;
import app.main.edu.widget.live.child.info.request.AddChildInfoRequest;
import app.main.edu.widget.live.child.info.request.ChildInfoQueryRequest;
import app.main.edu.widget.live.child.info.request.UpdateChildInfoRequest;
import app.main.edu.widget.live.child.info.track.ChildInfoTracker;
import app.home.util.HomeUtils;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.BaseResponse;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.ChildInfoResponse;

import java.util.HashMap;

public class FillOutChildInfoDialog extends Dialog implements View.OnClickListener {
    public Context context;

    // views
    public ImageView closeButton;
    public TextView classNameView;
    public ImageView classEditButton;
    public EditText nameEdit;
    public ImageView maleButton;
    public ImageView femaleButton;
    public TextView saveButton;

    // bind data
    public String childId;    // 用户没保存，未返回childId，因此childId为空 只在用户编辑时才会意义
    public int gender = 0;    // 0表示男孩，1表示女孩
    public String childName = ""; // 名字
    /**
     * The limit is in countNameWidth units, not characters. A value of 12 allows six ideographs,
     * twelve Latin letters, or a mix such as four ideographs plus four letters (8 + 4).
     */
    public int maxNameLength = 12;  // 中为2，英为1


    // 标识为直接展示，不再查询
    public boolean skipFetch;
    /**
     * Never invoked in this class. It is only copied into SelectGradeDialog, which copies it back
     * into the dialog it reopens.
     */
    public ChildInfoCallback callback; // 回调

    /**
     * The layout is inflated and the views are looked up here rather than in onCreate, so every
     * view field is usable as soon as the object exists, before the first show.
     */
    public FillOutChildInfoDialog(Context context){
        super(context, R.style.ChildInfoDialogStyle);
        this.context = context;
        setContentView(R.layout.layout_dialog_edu_widget_fill_out_child_info);
        closeButton = findViewById(R.id.dialog_fill_out_child_info_close);
        classNameView = findViewById(R.id.dialog_fill_out_child_info_class_name);
        classEditButton = findViewById(R.id.dialog_fill_out_child_info_class_edit);
        nameEdit = findViewById(R.id.dialog_fill_out_child_info_name_edit);
        maleButton = findViewById(R.id.dialog_fill_out_child_info_gender_male);
        femaleButton = findViewById(R.id.dialog_fill_out_child_info_gender_female);
        saveButton = findViewById(R.id.dialog_fill_out_child_info_save_btn);

        // init views
        closeButton.setOnClickListener(this);
        classEditButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        // The filter runs on each edit before the text changes, and the watcher then enforces the
        // width limit on the result.
        nameEdit.setFilters(new InputFilter[]{new NameInputFilter(this)});
        nameEdit.addTextChangedListener(nameWatcher);

        // The rounded outline is applied only if the window's layout contains the root view.
        // Clipping is turned on only for a positive radius, but the outline provider is installed
        // either way.
        if ( null != getWindow()) {
            if (null != getWindow().findViewById(R.id.live_edu_channel_dialog_root) ) {
                int radiu = getContext().getResources().getDimensionPixelOffset(R.dimen.radius_large);
                if( radiu > 0) {
                    getWindow().findViewById(R.id.live_edu_channel_dialog_root).setClipToOutline(true);
                } else {
                    getWindow().findViewById(R.id.live_edu_channel_dialog_root).setClipToOutline(false);
                }
                getWindow().findViewById(R.id.live_edu_channel_dialog_root).setOutlineProvider(
                        new RoundOutlineProvider(this, radiu));
            }
        }
    }

    // 供回调直接调用 Dialog.show()，绕过重写的 show()
    public static void showDirectly(FillOutChildInfoDialog dialog) {
        dialog.callSuperShow();
    }

    /**
     * Same effect as showDirectly. Both reach the private callSuperShow, which displays the dialog
     * without the query in the overridden show().
     */
    public static void showImmediately(FillOutChildInfoDialog dialog) {
        dialog.callSuperShow();
    }

    /**
     * The grade label is read from HomeUtils on every call rather than from a field of this class,
     * so it shows whichever grade is selected at that moment.
     */
    public final void bindChildInfo(){  // 展示
        classNameView.setText(HomeUtils.getSelectedGradeName(getContext()));
        nameEdit.setText(childName);
        setGender(gender);
    }

    /**
     * Only 0 and 1 update the images. For example, setGender(2) stores 2 in gender but leaves both
     * buttons as they were.
     */
    public final void setGender(int gen){
        this.gender = gen;
        if(gen == 0){
            maleButton.setImageResource(R.drawable.edu_widget_dialog_gender_male_selected);
            maleButton.setBackgroundResource(R.drawable.edu_widget_dialog_gender_bg);

            femaleButton.setImageResource(R.drawable.edu_widget_dialog_gender_female_unselected);
            femaleButton.setBackground(null);
        } else if(gen == 1){
            maleButton.setImageResource(R.drawable.edu_widget_dialog_gender_male_unselected);
            maleButton.setBackground(null);

            femaleButton.setImageResource(R.drawable.edu_widget_dialog_gender_female_selected);
            femaleButton.setBackgroundResource(R.drawable.edu_widget_dialog_gender_bg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Registered in onCreate, so the listener is in place before the first show completes.
        setOnShowListener(new ChildInfoShowListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_fill_out_child_info_close){ // 关闭
            dismiss();
        } else if (v.getId() == R.id.dialog_fill_out_child_info_class_edit){ // [编辑]
            // The typed name is captured first so the dialog rebuilt by SelectGradeDialog.dismiss
            // can restore it. returnToChildInfo makes that rebuild happen on any dismissal of the
            // grade dialog.
            childName = String.valueOf(nameEdit.getText());
            SelectGradeDialog dialog = new SelectGradeDialog(context);
            dialog.childId = childId;
            dialog.childName = childName;
            dialog.gender = gender;
            dialog.callback = callback;
            dialog.returnToChildInfo = true;
            // The grade dialog's show() first requests the grade list rather than appearing at
            // once.
            dialog.show();
            ChildInfoTracker.getInstance();
            HashMap<String, String> map = new HashMap<>();
            map.put("spm", "a2h0f.14113166.personal_information.class");
            StatsReporter.trackEvent("page_pop", "personal_information", map);
            // This instance is discarded, and the user comes back to a new one.
            dismiss();
        }else if (v.getId() == R.id.dialog_fill_out_child_info_gender_male) {
            setGender(0);
            ChildInfoTracker.getInstance().trackGender(0); // 跟踪性别
        } else if(v.getId() == R.id.dialog_fill_out_child_info_gender_female){
            setGender(1);
            ChildInfoTracker.getInstance().trackGender(1);
        } else if (v.getId() == R.id.dialog_fill_out_child_info_save_btn){ // 保存
            childName = String.valueOf(nameEdit.getText());
            // An empty name only raises a toast and sends no request.
            if(TextUtils.isEmpty(childName)){
                ToastUtil.showToast(context, "未填写名字");
            } else {
                // An empty or null childId means the child has never been saved, so a new record
                // is added. Otherwise the existing record is updated by id.
                if (TextUtils.isEmpty(childId)){
                    // 新增childInfo
                    AddChildInfoRequest request = new AddChildInfoRequest();
                    // The grade sent is ChildConfig's default grade, not a value held by this
                    // dialog.
                    request.gradeId = ChildConfig.Defaults.DEFAULT_GRADE.id;
                    request.childName = childName;
                    request.gender = gender;
                    request.send(new ChildInfoSaveCallback(this, BaseResponse.class));
                    // 展示Loading
                    if(!AdHelper.isLoadingShowing()) AdHelper.showLoading(context);
                } else {
                    // 更新childInfo
                    UpdateChildInfoRequest request = new UpdateChildInfoRequest();
                    request.childId = childId;
                    request.gradeId = ChildConfig.Defaults.DEFAULT_GRADE.id;
                    request.childName = childName;
                    request.gender = gender;
                    request.send(new ChildInfoUpdateCallback(this, BaseResponse.class));
                    // 展示Loading
                    if(!AdHelper.isLoadingShowing()) AdHelper.showLoading(context);
                }
            }
        } else if(v.getId() == R.id.dialog_fill_out_child_info_name_edit) {
            ChildInfoTracker.getInstance();
            HashMap<String, String> map = new HashMap<>();
            map.put("spm", "a2h0f.14113166.personal_information.name");
            StatsReporter.trackEvent("page_pop", "personal_information", map);
        }
    }

    @Override
    public void show() {
        if (skipFetch){
            // super.show() comes before binding so that Dialog.show() has already run onCreate
            // when the values are written.
            super.show();
            bindChildInfo();
        } else {
            (new ChildInfoQueryRequest()).send(new ChildInfoQueryCallback(this, ChildInfoResponse.class));
            // 展示Loading
            if (!AdHelper.isLoadingShowing()) AdHelper.showLoading(context);
        }
    }

    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // Characters are trimmed from the end until the width fits. For example, with the
            // limit at 12, typing a seventh ideograph gives a width of 14, and dropping one
            // character brings it back to 12.
            if (countNameWidth(FillOutChildInfoDialog.this, text) > maxNameLength) {
                while (countNameWidth(FillOutChildInfoDialog.this, text) > maxNameLength) {
                    // 减去最后一个字符
                    text = MiscUtils.cutString(text, -1, 0);
                }
                // setText re-enters this watcher with the shortened text. That text now fits, so
                // the nested call only positions the cursor.
                nameEdit.setText(text);
            }
            // 光标放到新输入内容之后，不超过文本长度
            int textLength = text.length();
            // Example: typing one letter at offset 3 of "abc" gives start 3 and count 1, so the
            // cursor goes to 4. After a trim to length 12, a computed 13 is clamped to 12.
            int newCursor = start + count;
            nameEdit.setSelection(newCursor <= textLength ? newCursor : textLength);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Walks the string one UTF-16 unit at a time. A character outside the Basic Multilingual Plane
     * is two units, neither of which matches the range, so it counts as 2. "小明ab" gives 2+2+1+1 =
     * 6, and an empty string gives 0.
     */
    public static int countNameWidth(FillOutChildInfoDialog dialog, String name) {
        int width = 0;
        for (int i = 0; i < name.length(); ++i) {
            if (String.valueOf(name.substring(i, i + 1)).matches("[\u4e00-\u9fa5]"))
                width += 2;
            else
                width++;
        }
        return width;
    }

    /**
     * Declares no methods. In the shown code, instances are only carried between the two dialogs.
     */
    public interface ChildInfoCallback{
    }

    /**
     * Private target of showDirectly and showImmediately. Calling super.show() here avoids the
     * query in this class's show().
     */
    private void callSuperShow() {
        super.show();
    }

}
