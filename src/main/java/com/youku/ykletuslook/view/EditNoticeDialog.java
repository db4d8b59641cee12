/*
 * Shows the room announcement in a dialog built on the dialog_a3 template and lets the room owner
 * edit and submit it. The constructor reads the owner flag once and picks one of three start
 * states. Other users get a read-only view with a single acknowledge button. An owner who has text
 * and did not ask to edit gets read mode. Every other owner case starts in edit mode. setEditMode
 * unlocks and enlarges the field and raises the keyboard, and updateCounter shows the length
 * against 100. onClick drives the rest: cancel closes the dialog, while confirm either opens edit
 * mode or sends the text through MtopBusinessRequest with an EditNoticeCallback bound to this
 * dialog.
 */
package com.youku.ykletuslook.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.seltenex.room.dialog.EditNoticeCallback;
import app.util3.NetworkUtils;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.common.helpers.MiscUtils;

/**
 * 设置公告的dialog
 */
public class EditNoticeDialog extends YKCommonDialog implements TextWatcher, View.OnClickListener {
    public Context context;

    public Resources resources;

    public EditText editText2;

    public TextView cancelButton;
    public TextView confirmButton2;
    /**
     * initialText is the constructor argument. content is filled only when the owner submits, and
     * it holds the exact text sent in the request.
     */
    public String initialText, content;
    public TextView counterView;
    public PlayerContext playerContext;

    public boolean startInEditMode;
    /**
     * Gates onTextChanged: counter and label updates run only after the dialog has entered edit
     * mode, whether from the constructor or from a confirm tap.
     */
    public boolean editing;
    /**
     * 是否为房主
     */
    public boolean isRoomOwner;

    //initialText：初始文本
    //startInEditMode：是否以编辑状态打开
    public EditNoticeDialog(Context context, String initialText, boolean startInEditMode, EditNoticeCallback callback) {
        super(context, "dialog_a3");
        this.context = context;
        // Read once here, so a change of ownership while the dialog is open alters neither its
        // buttons nor its click handling.
        isRoomOwner = RoomInfoManager.getInstance().isRoomOwner();
        this.resources = context.getResources();
        this.initialText = initialText;
        this.startInEditMode = startInEditMode;


        setCanceledOnTouchOutside(false);

        titleView.setText(this.context.getString(R.string.edit_notice_dialog_title));
        cancelButton = noButton;
        confirmButton2 = yesButton;

        editText2 = editText;
        counterView = editHintView;
        // The template's hint view serves as the length counter. It is cleared here and hidden
        // just below until updateCounter first makes it visible.
        counterView.setText("");

        editText2.setGravity(Gravity.TOP | Gravity.START);
        editText2.setHintTextColor(this.resources.getColor(R.color.ykl_edit_notice_edit_hint));
        editText2.setLineSpacing(0, 1.22f);
        counterView.setTextColor(this.resources.getColor(R.color.ykl_edit_notice_edit_tips));
        counterView.setVisibility(View.GONE);
        editText2.setTextColor(this.resources.getColor(R.color.ykl_edit_notice_edit_textcolor));
        editText2.setPadding(editText2.getPaddingLeft(), 0, editText2.getPaddingRight(), 0);
        editText2.setHint(this.resources.getString(R.string.edit_notice_dialog_defalut_tips_owner));

        if (editText2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) editText2.getLayoutParams()).topMargin = (int) DetailUtil.dpToPx(this.context, 12);
        }

        editText2.setMaxHeight((int) DetailUtil.dpToPx(this.context, 150));

        //设置最大文字长度
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        // Other users get no cancel button, a confirm button that only closes the dialog, and a
        // field that wraps its content. An empty announcement is replaced by a default text
        // resource.
        if (!isRoomOwner) {
            //非房主 直接显示文案
            cancelButton.setVisibility(View.GONE);
            confirmButton2.setText(this.context.getString(R.string.edit_notice_dialog_know));
            setEditMode(false);
            if (editText2.getLayoutParams() != null) {
                editText2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (!TextUtils.isEmpty(initialText)) {
                editText2.setText(initialText);
            } else {
                editText2.setText(this.resources.getString(R.string.edit_notice_dialog_defalut_tips));
            }

        } else {
            //房主
            if (this.startInEditMode) {
                // Passes the original argument to updateCounter, so a null or empty initial text
                // shows 0/100.
                editing = true;
                cancelButton.setText(this.context.getString(R.string.edit_notice_dialog_cancel));
                confirmButton2.setText(this.context.getString(R.string.edit_notice_dialog_save));
                if (!TextUtils.isEmpty(initialText)) {
                    editText2.setText(initialText);
                }
                setEditMode(true);
                updateCounter(initialText);

            } else {

                cancelButton.setText(this.context.getString(R.string.edit_notice_dialog_cancel));

                // An owner who did not ask to edit sees existing text read-only with an OK button.
                // With no text, the dialog opens straight into edit mode, since there is nothing
                // to show.
                if (!TextUtils.isEmpty(initialText)) {
                    confirmButton2.setText(this.context.getString(R.string.edit_notice_dialog_ok));
                    setEditMode(false);
                    editText2.setText(initialText);

                } else {

                    editing = true;
                    confirmButton2.setText(this.context.getString(R.string.edit_notice_dialog_save));
                    setEditMode(true);
                    updateCounter(initialText);

                }
            }
        }

        // Registered after the initial setText calls, so filling the field here does not count as
        // an edit; only later typing reaches onTextChanged.
        editText2.addTextChangedListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton2.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard, if the field is still attached to a window, so the keyboard
        // raised by setEditMode closes together with the dialog.
        if (context != null && editText2 != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                IBinder token = editText2.getWindowToken();
                if (token != null) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
        super.dismiss();
    }

    /**
     * Focus, background and cursor follow the flag. Turning edit mode on also sets a 150dp height,
     * moves the caret to the end, refreshes the counter, relabels confirm as save and asks for the
     * keyboard. Turning it off only locks the field and leaves the height and labels as they are.
     */
    public final void setEditMode(boolean on) {
        editText2.setFocusableInTouchMode(on);
        editText2.setFocusable(on);
        editText2.setBackground(on ? resources.getDrawable(R.drawable.edit_notice_dialog_edit_bkg) : null);
        editText2.setCursorVisible(on);
        if (on) {
            if (editText2.getLayoutParams() != null) {
                editText2.getLayoutParams().height = (int) DetailUtil.dpToPx(context, 150);
            }
            editText2.requestFocus();
            if (editText2.getText() != null) {
                editText2.setSelection(editText2.getText().length());
                updateCounter(editText2.getText().toString());

            }
            confirmButton2.setText(context.getString(R.string.edit_notice_dialog_save));
            if (getWindow() != null) {
                // Asks for the keyboard whenever this window gains focus, in addition to the
                // immediate showSoftInput call below.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            if (context != null && editText2 != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText2, InputMethodManager.SHOW_FORCED);
                }
            }

        }
    }

    /**
     * Makes the counter visible on first use and shows the current length against 100. For
     * example, five characters give 5/100, and null or empty text gives 0/100.
     */
    public final void updateCounter(CharSequence text) {
        if (counterView.getVisibility() != View.VISIBLE) {
            counterView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(text)) {
            counterView.setText("0/100");
        } else {
            String length = MiscUtils.concat(text.length(), "/100");
            counterView.setText(length);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton2) {
            // In read mode the field is not focusable, so an owner's first confirm tap opens edit
            // mode and raises the keyboard. Once the field is focusable, the next tap submits the
            // text.
            if (isRoomOwner) {
                //房主逻辑
                if (!editText2.hasFocusable()) {
                    editing = true;
                    setEditMode(true);

                    if (context != null && editText2 != null) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(editText2, InputMethodManager.SHOW_FORCED);
                        }
                    }
                } else {
                    if (editText2 != null) {
                        // Starts as an empty string, so a null Editable still leaves text to send.
                        content = "";
                        if (editText2.getText() != null) {
                            content = "" + editText2.getText().toString();
                        }
                        if (content.length() > 100) {
                            ToastUtil.showToast(context, resources.getString(R.string.edit_notice_dialog_maxsize));
                        } else {
                            //有网络时提交公告更新请求
                            String roomId = RoomInfoManager.getInstance().getRoomId();
                            String announcement = content;
                            // The callback receives this dialog and handles the response; this
                            // method does not close the dialog itself.
                            EditNoticeCallback requestCallback = new EditNoticeCallback(this);
                            // Without a network connection no request is sent and no message is
                            // shown, so the dialog stays open with the text intact.
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                new MtopBusinessRequest("mtop.youku.peikan.room.announcement.update", "1.0")
                                        .doMtopRequest(MiscUtils.buildMap("roomId", roomId, "announcement", announcement), requestCallback);
                            }
                        }
                    }
                }

            } else {
                //非房主
                dismiss();
            }
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editing) {
            updateCounter(s);
            // The Boolean tag records that the save label is already applied, so the label is set
            // once rather than on every keystroke. A missing or false tag triggers it.
            if (!(confirmButton2.getTag() instanceof Boolean) || !((Boolean) confirmButton2.getTag())) {
                confirmButton2.setText(resources.getString(R.string.edit_notice_dialog_save));
                confirmButton2.setTag(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
