/*
 * Collects a real name and an ID card number and submits them as a bind request. Two text watchers
 * filter each keystroke and keep the fields idCardNo and userName in step with the inputs. The
 * auth button re-checks both values with the static validators, then either calls bindUser or
 * clears the bad field. bindUser sends the request with an AuthenticationCallback holding this
 * activity and switches the screen to a loading overlay. showAuthFailed locks the form behind a
 * focused failure message, and the reauth button's handler undoes each of those changes.
 */
package com.youku.resource.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.accessibility.auth.AuthenticationCallback;
import app.accessibility.auth.ShowViewRunnable;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKLoading;

import base.ui.activity.HostActivity;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;

public class DisableAuthenticationActivity extends HostActivity {
    public TextView      titleView;
    public TextView      infoText;
    public EditText      nameEdit;
    public EditText      idEdit;
    public Button        authButton;
    public Button        reauthButton;
    public TextView      resultText;
    public View          resultBg;
    public YKLoading     loadingView;

    /**
     * Latest accepted ID text. Only the idEdit watcher writes it, and the auth button sets it back
     * to null after a bad ID, so it stays null until the user types.
     */
    public String        idCardNo;
    /**
     * Kept in step with nameEdit by its watcher, so it is still null if the field was never
     * edited.
     */
    public String        userName;                  // 用户所填写的姓名


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disable_auth_layout);
        titleView = (TextView) findViewById(R.id.maintitle);
        infoText = (TextView) findViewById(R.id.info_text);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        idEdit = (EditText) findViewById(R.id.edit_id);
        authButton = (Button) findViewById(R.id.auth_button);
        resultText = (TextView) findViewById(R.id.result_text);
        reauthButton = (Button) findViewById(R.id.reauth_button);
        resultBg = findViewById(R.id.result_bg);
        loadingView = (YKLoading) findViewById(R.id.loading);

        // Each listener is attached only when findViewById found its view.
        if (idEdit != null) {

            idEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean isValidChar = true;
                    // Only a pure insertion (before == 0) goes through the character test;
                    // deletions and replacements skip it. For example, typing 'a' after '123'
                    // gives start 3 and count 1, so changeStr is 'a', which fails [0-9Xx]*.
                    if (before == 0) {
                        String changeStr = s.subSequence(start, start + count).toString();
                        isValidChar = changeStr.matches("[0-9Xx]*");
                    }
                    String input = s.toString();
                    if (!isValidChar) {// 输入框只能输入数字和字符串X
                        // A rejected insertion cuts the text back to everything before start, so
                        // any text after the cursor is dropped too. setText re-enters this watcher
                        // as a replacement (before > 0). That pass skips the test and stores the
                        // trimmed text in idCardNo, so the early return loses nothing.
                        input = s.subSequence(0, start).toString();
                        idEdit.setText(input);
                        idEdit.setSelection(start);
                        return;
                    }

                    // Caps the field at 21 characters (18 + 3). That is more than the 18 that
                    // isValidIdCard accepts, so overlong input is still rejected at the auth
                    // button.
                    if (s.length() > 18 + 3) {
                        input = s.subSequence(0, 21).toString();
                        idEdit.setText(input);
                        idEdit.setSelection(21);
                    }
                    // Stores the whole current text, not just the inserted part.
                    idCardNo = input;
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }

            });
        }

        if (nameEdit != null) {
            nameEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean isValidChar = true;
                    if (before == 0) {
                        String changeStr = s.subSequence(start, start + count).toString();
                        // Each inserted chunk must pass isValidChineseName by itself. For example,
                        // a single Han character typed at the end is accepted.
                        isValidChar = isValidChineseName(changeStr);
                    }
                    String input = s.toString();
                    if (!isValidChar) {// 输入框只能输入汉字
                        input = s.subSequence(0, start).toString();
                        nameEdit.setText(input);
                        nameEdit.setSelection(start);
                        return;
                    }

                    // Caps the name at 15 characters (10 + 5). The trim re-enters the watcher the
                    // same way as for the ID field.
                    if (s.length() > 10 + 5) {
                        input = s.subSequence(0, 15).toString();
                        nameEdit.setText(input);
                        nameEdit.setSelection(15);
                    }
                    userName = input;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        if (authButton != null) {
            authButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both values are checked again here because the watchers only filter
                    // characters and length, not the full format. With a valid ID and a bad name,
                    // only the name is cleared and focused. When both fail, both are cleared but
                    // focus does not move.
                    if (isValidIdCard(idCardNo) && isValidChineseName(userName)) {
                        bindUser();
                    } else if (!isValidIdCard(idCardNo) && isValidChineseName(userName)) {
                        Toast.makeText(DisableAuthenticationActivity.this,
                                "身份证号输入有错，请重新输入", Toast.LENGTH_LONG).show();
                        idCardNo = null;
                        idEdit.setText("");
                        idEdit.requestFocus();
                    } else if (!isValidChineseName(userName) && isValidIdCard(idCardNo)) {
                        Toast.makeText(DisableAuthenticationActivity.this,
                                "姓名仅支持输入汉字，请重新输入", Toast.LENGTH_LONG).show();
                        userName = null;
                        nameEdit.setText("");
                        nameEdit.requestFocus();
                    } else {
                        Toast.makeText(DisableAuthenticationActivity.this,
                                "您输入的姓名和身份证号均有错误，请重新输入", Toast.LENGTH_LONG).show();
                        idCardNo = null;
                        idEdit.setText("");
                        userName = null;
                        nameEdit.setText("");
                    }
                }
            });

        }

        if (reauthButton != null) {
            reauthButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Undoes showAuthFailed. It hides the result overlay and the reauth button and
                    // puts the success text back into the hidden resultText. It also restores
                    // clicking, focus, enabled state and accessibility importance on the form, so
                    // a screen reader reaches it again, and focus lands on the name field.
                    reauthButton.setVisibility(View.INVISIBLE);
                    reauthButton.setFocusable(false);
                    reauthButton.setClickable(false);
                    resultText.setText("认证成功\n3秒后将自动前往无障碍内容");
                    resultText.setVisibility(View.INVISIBLE);
                    resultText.setFocusable(false);
                    resultText.setClickable(false);
                    resultBg.setVisibility(View.INVISIBLE);

                    titleView.setClickable(true);
                    titleView.setFocusable(true);
                    titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    nameEdit.setClickable(true);
                    nameEdit.setFocusable(true);
                    nameEdit.setEnabled(true);
                    nameEdit.setFocusableInTouchMode(true);
                    nameEdit.requestFocus();
                    nameEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    idEdit.setClickable(true);
                    idEdit.setFocusable(true);
                    idEdit.setEnabled(true);
                    idEdit.setFocusableInTouchMode(true);
                    idEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    infoText.setClickable(true);
                    infoText.setFocusable(true);
                    infoText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    authButton.setClickable(true);
                    authButton.setFocusable(true);
                    authButton.setEnabled(true);
                    authButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            });
        }
    }

    /**
     * Accepts only characters in U+4E00 to U+9FA5, with at most one middle dot (· or •), which
     * must have such characters on both sides. Null or empty returns false. For example, two Han
     * characters pass, while a name with a leading dot or with two dots fails.
     */
    public static boolean isValidChineseName(String userName) {
        if (userName != null && !userName.isEmpty()) {
            if (userName.contains("·") || userName.contains("•")) {
                return userName.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
            }
            return userName.matches("^[\\u4e00-\\u9fa5]+$");
        }
        return false;
    }

    /**
     * Upper-casing lets a trailing lowercase x match. The pattern accepts 15 digits, or 17 digits
     * followed by a digit or X, and checks only length and character positions. For example, 17
     * digits plus 'x' passes, while 16 digits fail.
     */
    public static boolean isValidIdCard(String id) {
        if (id != null && !id.isEmpty()) {
            String input = id.toUpperCase();
            return input.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
        }
        return false;
    }

    /**
     * Sends the current idCardNo and userName, plus the string form of a new SystemInfo2, as the
     * request data. Callers must validate both fields first, as the auth button does.
     */
    public final void bindUser() {

        Mtop mtop = MtopProvider.getMtop();
        String ttid = MtopProvider.getTtid();
        SystemInfo2 systemInfo2 = new SystemInfo2();

        // With the default 0.75 load factor, capacity 4 holds these three entries without a
        // resize.
        HashMap<String, String> postDataMap = new HashMap<String, String>(4);
        postDataMap.put("idCardNo", idCardNo);
        postDataMap.put("name", userName);
        postDataMap.put("system_info", systemInfo2.toString());
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.tp.cndp.user.bind");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        request.setData(ReflectUtil.convertMapToDataStr(postDataMap));

        // The request is built with an AuthenticationCallback bound to this activity. The UI
        // changes below run once this call returns.
        mtop.build(request, ttid).b(new AuthenticationCallback(this)).e();

        // Switches to the waiting state: the overlay is shown, the auth button is disabled, the
        // spinner starts if present and the ID field is hidden.
        resultBg.setVisibility(View.VISIBLE);
        authButton.setEnabled(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }
        idEdit.setVisibility(View.INVISIBLE);
        // The Handler is bound to the calling thread's looper, which is the UI thread for a click.
        // ShowViewRunnable runs 100 ms later with this activity.
        new Handler().postDelayed(new ShowViewRunnable(this), 100);

    }

    /**
     * Static, so code holding only the activity reference can show the failure state. The content
     * description drops the line break so the message is read as one phrase. The focus request,
     * the focused event and the accessibility-focus action together move a screen reader onto the
     * message.
     */
    public static void showAuthFailed(DisableAuthenticationActivity activit) {
        activit.resultBg.setVisibility(View.VISIBLE);
        activit.resultText.setText("认证失败\n请重新检查信息");
        activit.resultText.setContentDescription("认证失败请重新检查信息");
        activit.resultText.setVisibility(View.VISIBLE);
        activit.resultText.setVisibility(View.VISIBLE);
        activit.resultText.setFocusable(true);
        activit.resultText.setClickable(true);
        activit.resultText.requestFocus();
        activit.resultText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        activit.resultText.performAccessibilityAction(
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);

        // Shows the reauth button, whose handler reverses the changes below.
        activit.reauthButton.setVisibility(View.VISIBLE);
        activit.reauthButton.setFocusable(true);
        activit.reauthButton.setClickable(true);

        // The form views are made non-focusable and not important for accessibility. This keeps a
        // screen reader on the result overlay until reauth is pressed.
        activit.titleView.setClickable(false);
        activit.titleView.setFocusable(false);
        activit.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        activit.nameEdit.setClickable(false);
        activit.nameEdit.setFocusable(false);
        activit.nameEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        activit.idEdit.setClickable(false);
        activit.idEdit.setFocusable(false);
        activit.idEdit.setEnabled(false);
        activit.idEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        activit.infoText.setClickable(false);
        activit.infoText.setFocusable(false);
        activit.infoText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        activit.authButton.setClickable(false);
        activit.authButton.setFocusable(false);
        activit.authButton.setEnabled(false);
        activit.authButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

    }
}
