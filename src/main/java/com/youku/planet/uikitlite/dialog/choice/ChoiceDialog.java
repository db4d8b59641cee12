/*
 * Builds a confirmation dialog fragment whose whole shape comes from a ChoiceConfig that the
 * caller must assign before the fragment is created. When the view is created, one layout is
 * inflated and then trimmed. The title row is shown or hidden. The message area gets the ViewStub
 * pieces that match config.messageStyle: a description, a description with a check row, a
 * multi-select list, or a text input. The button row gets zero, one or two buttons from
 * hasPositive and hasNegative. Each view that is found is kept in a public field, and the listener
 * objects get this dialog so they can reach those fields. The update methods later refresh the
 * views from config and the inputMode flag, and teardown hides the keyboard when an input was
 * built.
 */
package com.youku.planet.uikitlite.dialog.choice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.unic.util.CollectionUtils;
import app.flags.ui.list.BaseActivity2;
import app.flags.ui.dialog.choice.Engine;
import app.flags.ui.dialog.choice.FeedModule;
import app.flags.ui.dialog.choice.InputFocusRunnable;
import app.flags.ui.dialog.choice.InputTextWatcher;
import app.flags.ui.dialog.choice.MessageCheckListener;
import app.flags.ui.dialog.choice.NlsEngine;
import app.flags.ui.dialog.choice.PositiveClickListener;
import app.flags.ui.dialog.choice.ReleaseCallback;

import com.hihonor.youku.video.R;
import com.youku.planet.uikitlite.dialog.base.UIDialogFragment;
import com.youku.uikit.IconTextView;

public class ChoiceDialog extends UIDialogFragment {

    /**
     * Must be set before onCreate. If it is null, onCreate logs and dismisses and onCreateView
     * returns no view. Every flag and text used to build the layout is read from here.
     */
    public ChoiceConfig config = null;
    /**
     * Read only while onCreateView wires the buttons, so set them before the view is created. The
     * default true leaves both buttons clickable.
     */
    public boolean positiveEnabled = true;
    public boolean negativeEnabled = true;

    // Views

    public ViewGroup rootLayout = null;
    /**
     * Containers that receive the inflated title, message and button pieces. messageLayout is
     * hidden for the NONE style and any unknown style, and buttonLayout is hidden when neither
     * button is configured.
     */
    public ViewGroup titleLayout = null;
    public ViewGroup messageLayout = null;
    public ViewGroup buttonLayout = null;

    /**
     * titleDivider follows config.showTitleDivider, and onCreateView always hides buttonDivider.
     */
    public View titleDivider = null;
    public View buttonDivider = null;

    /**
     * At most one of these is inflated, and only when at least one button is configured. Both stay
     * null when there are no buttons.
     */
    public View singleButtonLayout = null;
    public View coupleButtonLayout = null;

    /**
     * Found only when config.showTitle is true, otherwise both stay null. The secondary title is
     * always hidden.
     */
    public TextView titlePrimary = null;
    public TextView titleSecondary = null;


    /**
     * Found only in the styles that inflate the description stub. updateMessageDesc does nothing
     * while it is null.
     */
    public TextView messageDesc = null;



    /**
     * Label beside the check button in the DESC_CHECK style. It starts as empty text on one
     * ellipsized line.
     */
    public TextView messageCheckDesc = null;



    /**
     * Found only in the input style, where it is kept GONE.
     */
    public TextView messageInputLimit = null;

    /**
     * In the one-button layout, positiveButton holds the single button even when it shows the
     * negative text and action. negativeButton is set only in the two-button layout.
     */
    public TextView positiveButton = null;
    public TextView negativeButton = null;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Without a config there is nothing to build. onCreateView returns null in the same case.
        if (null == this.config) {
            Log.e("ChoiceDialog", "mConfig is null, dismiss dialog!");
            dismiss();
        }

        // STYLE_NO_TITLE removes the platform title bar, and the title row comes from the layout
        // instead. The inherited defaultWidth is then read from a dimension resource.
        setStyle(STYLE_NO_TITLE, R.style.choiceDialog);
        //设置宽度
        this.defaultWidth = this.getResources().getDimensionPixelSize(R.dimen.choice_dialog_default_width);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == this.config)
            return null;
        // Inflated with no parent and attachToRoot false, so the root comes back unattached and is
        // stored as contentView.
        this.contentView = inflater.inflate(R.layout.uikit_choice_dialog, null, false);

        this.rootLayout = (ViewGroup) this.findViewById(R.id.choice_dialog_root_layout);

        this.titleLayout = (ViewGroup) this.findViewById(R.id.choice_dialog_title_layout);
        this.messageLayout = (ViewGroup) this.findViewById(R.id.choice_dialog_message_layout);
        this.buttonLayout = (ViewGroup) this.findViewById(R.id.choice_dialog_button_layout);

        this.titleDivider = this.findViewById(R.id.choice_dialog_title_divider);
        this.buttonDivider = this.findViewById(R.id.choice_dialog_button_divider);

        if (this.config.showTitleDivider) {
            this.titleDivider.setVisibility(View.VISIBLE);
        } else {
            this.titleDivider.setVisibility(View.GONE);
        }
        // Always hidden here, whatever the style.
        this.buttonDivider.setVisibility(View.GONE);

        //
        // 标题初始化
        //

        if (!this.config.showTitle) {
            // With showTitle false the whole title row is hidden, and titlePrimary and
            // titleSecondary stay null.
            this.titleLayout.setVisibility(View.GONE);
        } else {
            this.titlePrimary = (TextView) this.findViewById(R.id.choice_dialog_title_primary);
            this.titleSecondary = (TextView) this.findViewById(R.id.choice_dialog_title_secondary);

            // 标题
            if (null != this.titlePrimary) {
                if (this.config.showTitle) {
                    this.titlePrimary.setVisibility(View.VISIBLE);
                    this.titlePrimary.setGravity(Gravity.CENTER);
                    // A null titleText shows as empty text. Long titles are cut to one line that
                    // ends in an ellipsis.
                    this.titlePrimary.setText(null != this.config.titleText ? this.config.titleText : "");
                    this.titlePrimary.setSingleLine(true);
                    this.titlePrimary.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    this.titlePrimary.setVisibility(View.GONE);
                }
            }
            // 副标题(非必须显示)
            if (null != this.titleSecondary) {
                this.titleSecondary.setVisibility(View.GONE);
            }
        }

        //
        // 内容初始化
        //

        if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_CUSTOM == this.config.messageStyle) {
            // 自定义内容
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_NONE == this.config.messageStyle) {
            // 默认无内容
            this.messageLayout.setVisibility(View.GONE);
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC == this.config.messageStyle) {
            // 显示描述信息
            this.messageDescView = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_desc)).inflate();
            // ViewStub.inflate puts the new view where the stub was. So the view is detached from
            // that parent before messageLayout is emptied and refilled. Any exception in this
            // block is ignored, and the view stays where inflate placed it.
            try {
                ViewGroup parent = (ViewGroup) this.messageDescView.getParent();
                if (null != parent) {
                    parent.removeView(this.messageDescView);
                }
                this.messageLayout.removeAllViews();
                // With no title row, the top and bottom get equal padding from the no-title
                // dimension. With a title, the layout keeps its own padding.
                if (!this.config.showTitle) {
                    this.messageLayout.setPadding(0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom),
                            0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom)
                    );
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                this.messageLayout.addView(this.messageDescView, -1, -2);
            } catch (Exception e) {
            }
            this.messageDesc = (TextView) this.findViewById(R.id.choice_dialog_message_desc);
            // Fills the description from config.messageText, multi-line and centered.
            this.updateMessageDesc();
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC_CHECK == this.config.messageStyle) {
            // 显示描述信息+勾选项
            this.messageDescView = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_desc)).inflate();
            // Both stubs are inflated before messageLayout.removeAllViews, so clearing the layout
            // cannot drop a stub that still has to be found.
            this.messageCheckDescView = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_check_desc)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.messageDescView.getParent();
                if (null != parent) {
                    parent.removeView(this.messageDescView);
                }
                parent = (ViewGroup) this.messageCheckDescView.getParent();
                if (null != parent) {
                    parent.removeView(this.messageCheckDescView);
                }
                this.messageLayout.removeAllViews();
                if (!this.config.showTitle) {
                    this.messageLayout.setPadding(0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom),
                            0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom)
                    );
                }
                this.messageLayout.addView(this.messageDescView, -1, -2);
                this.messageLayout.addView(this.messageCheckDescView, -1, -2);

                // 加上Margin
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.messageCheckDescView.getLayoutParams();
                // The cast holds only if messageLayout is a LinearLayout. Otherwise the exception
                // is caught and the check row gets no top gap.
                lp.topMargin = CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_cell_vertical_gap);
                this.messageCheckDescView.setLayoutParams(lp);
            } catch (Exception e) {
            }
            this.messageDesc = (TextView) this.findViewById(R.id.choice_dialog_message_desc);
            this.messageCheckLayout = this.findViewById(R.id.layout_dialog_message_check);
            this.messageCheckButton = (IconTextView) this.findViewById(R.id.choice_dialog_message_check_button);
            this.messageCheckDesc = (TextView) this.findViewById(R.id.choice_dialog_message_check_desc);
            this.updateMessageDesc();
            if (null != this.messageCheckButton) {
                this.messageCheckButton.setVisibility(View.VISIBLE);
                // The check button shows the icon_quanju_xuanquan string in color ykcard_c5 and is
                // made checkable. MessageCheckListener gets this dialog and handles the check
                // changes.
                this.messageCheckButton.setText(R.string.icon_quanju_xuanquan);
                this.messageCheckButton.setTextColor(CollectionUtils.getColor(R.color.ykcard_c5));
                this.messageCheckButton.setCheckable(true);
                this.messageCheckButton.setOnCheckedChangeListener(new MessageCheckListener(this));
            }
            if (null != this.messageCheckDesc) {
                this.messageCheckDesc.setVisibility(View.VISIBLE);
                this.messageCheckDesc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Starts empty, so the check label text has to be supplied after the view is
                // built.
                this.messageCheckDesc.setText("");
                this.messageCheckDesc.setSingleLine(true);
                this.messageCheckDesc.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_DESC_MULTI == this.config.messageStyle) {
            // 显示描述信息+多选列表
            this.messageDescView = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_desc)).inflate();
            this.messageMultiLayout = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_multi_list)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.messageDescView.getParent();
                if (null != parent) {
                    parent.removeView(this.messageDescView);
                }
                parent = (ViewGroup) this.messageMultiLayout.getParent();
                if (null != parent) {
                    parent.removeView(this.messageMultiLayout);
                }
                this.messageLayout.removeAllViews();
                if (!this.config.showTitle) {
                    // In this style only the top gets the no-title padding and the bottom stays 0.
                    // With a title, all padding is cleared.
                    this.messageLayout.setPadding(0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom),
                            0,
                            0
                    );
                } else {
                    this.messageLayout.setPadding(0, 0, 0, 0);
                }
                this.messageLayout.addView(this.messageDescView, -1, -2);
                this.messageLayout.addView(this.messageMultiLayout, -1, -2);

                // 加上Margin
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.messageMultiLayout.getLayoutParams();
                // Same gap as the check row, with the same LinearLayout cast rule.
                lp.topMargin = CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_cell_vertical_gap);
                this.messageMultiLayout.setLayoutParams(lp);

                // 隐藏BtnDivider
                this.buttonDivider.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            this.messageDesc = (TextView) this.findViewById(R.id.choice_dialog_message_desc);
            this.messageMultiList = (ListView) this.findViewById(R.id.choice_dialog_message_multi_list);
            this.updateMessageDesc();
            // Sizes the list to show at most three rows and binds each row back to this dialog.
            this.updateMultiList();
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_MULTI == this.config.messageStyle) {
            // 显示多选列表
            this.messageMultiLayout = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_multi_list)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.messageMultiLayout.getParent();
                if (null != parent) {
                    parent.removeView(this.messageMultiLayout);
                }
                this.messageLayout.removeAllViews();
                // The list-only style clears all padding, whether or not a title is shown.
                this.messageLayout.setPadding(0, 0, 0, 0);
                this.messageLayout.addView(this.messageMultiLayout, -1, -2);

                // 隐藏BtnDivider
                this.buttonDivider.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            this.messageMultiList = (ListView) this.findViewById(R.id.choice_dialog_message_multi_list);
            this.updateMultiList();
        } else if (ChoiceConfig.DialogMessageStyle.MESSAGE_STYLE_INPUT == this.config.messageStyle) {
            // 显示输入框
            this.messageInputView = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_message_input)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.messageInputView.getParent();
                if (null != parent) {
                    parent.removeView(this.messageInputView);
                }
                this.messageLayout.removeAllViews();
                if (!this.config.showTitle) {
                    this.messageLayout.setPadding(0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom),
                            0,
                            CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_no_title_message_padding_bottom)
                    );
                }
                this.messageLayout.addView(this.messageInputView, -1, -2);
            } catch (Exception e) {
            }
            this.messageInput = (EditText) this.findViewById(R.id.choice_dialog_message_input);
            this.messageInputDelete = this.findViewById(R.id.choice_dialog_message_input_delete);
            this.messageInputLimit = (TextView) this.findViewById(R.id.choice_dialog_message_input_limit);

            // The application context, not the fragment's, goes to the keyboard task.
            Context c = CollectionUtils.getAppContext();
            if (null != this.messageInput) {
                try {
                    // FocusKeyboardTask runs 500 ms after it is posted on the input's message
                    // queue. A failure to post is only printed.
                    this.messageInput.postDelayed(new app.login.view.input.keyboard.FocusKeyboardTask(this.messageInput, c), 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != this.messageInput) {
                this.messageInput.setVisibility(View.VISIBLE);
                this.messageInput.setGravity(Gravity.TOP | Gravity.LEFT);
                // Starting with empty text makes the first updateInputDeleteVisibility below hide
                // the delete view.
                this.messageInput.setText("");
                this.messageInput.setHint("");
                // Focus is asked for now, and again by InputFocusRunnable after the work already
                // queued on the input's thread.
                this.messageInput.requestFocus();
                this.messageInput.requestFocusFromTouch();
                this.messageInput.post(new InputFocusRunnable(this));
                this.messageInput.setSingleLine(true); // 不能多行
                this.messageInput.setEllipsize(TextUtils.TruncateAt.END);

                // inputMode must be true before the delete view is updated, because
                // updateInputDeleteVisibility returns at once while inputMode is false. Engine
                // gets clicks on the delete view, and InputTextWatcher gets text changes; both are
                // given this dialog.
                this.setInputMode(true);

                // 监听delete点击
                this.messageInputDelete.setOnClickListener(new Engine(this));

                // 监听文本变化
                this.messageInput.addTextChangedListener(new InputTextWatcher(this));
            }
            if (null != this.messageInputLimit) {
                this.messageInputLimit.setVisibility(View.GONE);
                // With inputMode true and the text empty, this makes the delete view INVISIBLE. It
                // runs only when the limit view was found.
                this.updateInputDeleteVisibility();
            }
        } else {
            // 默认无内容
            this.messageLayout.setVisibility(View.GONE);
        }

        //
        // 按钮初始化
        //

        // 双按钮
        if (this.config.hasPositive && this.config.hasNegative) {
            // The two-button row is inflated from its stub and moved into buttonLayout as a
            // MATCH_PARENT by WRAP_CONTENT child.
            this.coupleButtonLayout = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_button_couple)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.coupleButtonLayout.getParent();
                if (null != parent) {
                    parent.removeView(this.coupleButtonLayout);
                }
                this.buttonLayout.removeAllViews();
                this.buttonLayout.addView(this.coupleButtonLayout, -1, -2);
            } catch (Exception e) {
            }
            this.positiveButton = (TextView) this.findViewById(R.id.choice_dialog_button_positive);
            this.negativeButton = (TextView) this.findViewById(R.id.choice_dialog_button_negative);
            // Enabled states come from positiveEnabled and negativeEnabled at this moment. Null
            // texts fall back to the choice_dialog_positive_button and
            // choice_dialog_negative_button strings.
            this.positiveButton.setEnabled(this.positiveEnabled);
            this.negativeButton.setEnabled(this.negativeEnabled);
            this.positiveButton.setText(null != this.config.positiveText ? this.config.positiveText : CollectionUtils.getAppContext().getString(R.string.choice_dialog_positive_button));
            this.negativeButton.setText(null != this.config.negativeText ? this.config.negativeText : CollectionUtils.getAppContext().getString(R.string.choice_dialog_negative_button));

            // 监听点击
            this.positiveButton.setOnClickListener(new PositiveClickListener(this));
            // PositiveClickListener and FeedModule each get this dialog, so the click handling can
            // reach its fields.
            this.negativeButton.setOnClickListener(new FeedModule(this));
        }
        // 无按钮
        else if (!this.config.hasPositive && !this.config.hasNegative) {
            // With no buttons, the whole button row is hidden, and positiveButton and
            // negativeButton stay null.
            this.buttonLayout.setVisibility(View.GONE);
        }
        // 单按钮
        else {
            this.singleButtonLayout = ((ViewStub) this.findViewById(R.id.choice_dialog_stub_button_single)).inflate();
            try {
                ViewGroup parent = (ViewGroup) this.singleButtonLayout.getParent();
                if (null != parent) {
                    parent.removeView(this.singleButtonLayout);
                }
                this.buttonLayout.removeAllViews();
                this.buttonLayout.addView(this.singleButtonLayout, -1, -2);
            } catch (Exception e) {
            }
            this.positiveButton = (TextView) this.findViewById(R.id.choice_dialog_button_positive);
            // The single layout's button carries the positive id, whichever action it performs.
            // For example, hasPositive false and hasNegative true puts negativeText, or the
            // default negative string, on this button and wires NlsEngine. The positive case uses
            // positiveEnabled and ReleaseCallback instead.
            TextView singleButton = this.positiveButton;

            if (this.config.hasPositive) {
                singleButton.setText(null != this.config.positiveText ? this.config.positiveText : CollectionUtils.getAppContext().getString(R.string.choice_dialog_positive_button));
                singleButton.setEnabled(this.positiveEnabled);
                singleButton.setOnClickListener(new ReleaseCallback(this));
            } else if (this.config.hasNegative) {
                singleButton.setText(null != this.config.negativeText ? this.config.negativeText : CollectionUtils.getAppContext().getString(R.string.choice_dialog_negative_button));
                singleButton.setOnClickListener(new NlsEngine(this));
            }
        }


        // Null only when config is null; otherwise the wired layout.
        return this.contentView;
    }

    @Override
    public void onStart() {
        // Only a config with cancelable false changes the inherited flag, and it does so before
        // super.onStart runs. A true value, or no config, leaves the inherited value as it is.
        if (config != null && !config.cancelable) {
            cancelable = false;
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Only the input style sets messageInput, so the keyboard is hidden only there, using the
        // input's window token. Failures are only printed.
        if (null != this.messageInput) {
            // 隐藏输入法
            Context context = CollectionUtils.getAppContext();
            if (null != this.messageInput) {
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.messageInput.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Each of these is set only by the message style that inflates it and stays null otherwise.
     * The update methods check for null before using them.
     */
    public View messageDescView = null;
    public View messageCheckDescView = null;
    public View messageMultiLayout = null;

    public ListView messageMultiList = null; // messageMultiLayout

    public View messageInputView = null;
    /**
     * Non-null only in the input style, and onDestroy uses that to decide whether to hide the
     * keyboard.
     */
    public EditText messageInput = null;
    public View messageInputDelete = null; // messageInputView

    public View messageCheckLayout = null; // messageCheckDescView
    public IconTextView messageCheckButton = null; // messageCheckDescView

    // 是否是输入模式，为true时显示messageInputDelete
    public boolean inputMode = false;


    /**
     * @Description 更新描述信息layout
     */
    public final void updateMessageDesc() {
        // Reads config.messageText on each call, so config must be non-null. Unlike the title, the
        // description may wrap onto several lines.
        if (null != this.messageDesc) {
            this.messageDesc.setVisibility(View.VISIBLE);
            this.messageDesc.setGravity(Gravity.CENTER);
            this.messageDesc.setText(null != this.config.messageText ? this.config.messageText : "");
            this.messageDesc.setSingleLine(false);
        }
    }

    /**
     * @Description 更新多选列表
     */
    public final void updateMultiList() {
        // Each call builds a new adapter of MultiItemHolderView rows, with null passed as its
        // data. An ItemBindListener links every bound row back to this dialog.
        if (null != this.messageMultiList) {
            this.messageMultiList.setVisibility(View.VISIBLE);
            Context context = CollectionUtils.getAppContext();
            BaseActivity2 adapter = new BaseActivity2(context, null, new Class[]{MultiItemHolderView.class});
            adapter.bindListener = new ItemBindListener(this);
            messageMultiList.setAdapter(adapter);

            // 重新设置高度
            float height = Math.min(3.0F, adapter.getCount()); // 最多显示3个
            ViewGroup.LayoutParams lp = this.messageMultiList.getLayoutParams();
            // The float product is truncated to whole pixels.
            lp.height = (int) (height * CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_multi_item_height));
            this.messageMultiList.setLayoutParams(lp);
        }
    }

    /**
     * @Description 更新delete显示
     */
    public final void updateInputDeleteVisibility() {
        // Outside input mode the delete view is left as it is.
        if (!this.inputMode) {
            return;
        }
        if (null == this.messageInput || null == this.messageInputDelete) {
            return;
        }

        Editable text = this.messageInput.getText();
        // A null Editable counts as length 0. For example, "ab" gives 2 and shows the delete view.
        // Empty text hides it with INVISIBLE, which keeps its space in the layout.
        int len = null != text ? text.length() : 0;
        if (len > 0) {
            this.messageInputDelete.setVisibility(View.VISIBLE);
        } else {
            this.messageInputDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param ime
     * @Description 是否在输入模式
     */
    public final void setInputMode(boolean ime) {
        if (ime) {
            // Entering input mode only sets the flag. Call updateInputDeleteVisibility afterwards
            // to show or hide the delete view.
            this.inputMode = true;
        } else {
            this.inputMode = false;

            // Leaving input mode needs messageInput inside a RelativeLayout, and both input views
            // must already be set. It applies the horizontal edit margin on the right and removes
            // the delete view with GONE, so the delete view no longer takes space.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.messageInput.getLayoutParams();
            lp.rightMargin = CollectionUtils.getAppContext().getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_input_edit_margin_horizontal);
            this.messageInput.setLayoutParams(lp);
            this.messageInputDelete.setVisibility(View.GONE);
        }
    }
}
