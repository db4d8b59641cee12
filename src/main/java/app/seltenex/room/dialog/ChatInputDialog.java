/*
 * Runs a bottom chat input panel as a DialogFragment that starts with the text of a source
 * EditText, lets the user add emoji, and passes the message to an OnSendListener. create picks a
 * theme from the orientation, and the constructor keeps the source view, activity and flags.
 * onCreateView builds the views and hands them to a ChatInputController. It also wires send,
 * editor-action and text-watch handling, adds the emoji fragment, and starts a keyboard watcher
 * whose InputPanelListener can close the panel. dismiss undoes what onCreateView attached, so it
 * expects inputEdit to exist.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.ykletuslook.chat.emoji.DeletableEmotionEditText;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.core.ui.api.toast.ToastUtil;
import app.chat.ChatSession;
import app.chat.input.ChatInputController;
import app.seltenex.util.SelteNexUtils;
import app.chat.emoji.EmojiListFragment;
import app.room.service.RoomUtils;
import app.room.sync.SoftKeyboardWatcher;
import app.core.ui.util.DisplayUtils;

public class ChatInputDialog extends DialogFragment{

	public View rootView, panelView;
	public ChatInputController inputController;
	
	public Activity activity;
	public Context context;

	public EditText inputEdit;
	public TextView countText, sendText;
	public YKIconFontTextView emojiButton;
	
	/**
	 * Set by the caller. dismiss clears it, so no send reaches the caller after the panel closes.
	 */
	public OnSendListener sendListener;
	public InputMethodManager inputMethodManager;
	public TextWatcher inputWatcher;
	

	/**
	 * The EditText whose text seeds inputEdit. When it is null, onCreate restores nothing and
	 * onCreateView closes the instance at once.
	 */
	public View sourceView;
	//段落回复相关
	public ConstraintLayout emojiContainer;
	public DeletableEmotionEditText repliedEdit; // 段落回复
	public YKIconFontTextView closeReplyButton;
	public View separatorView;
	/**
	 * When true, the panel opens with a click on emojiButton; when false, inputEdit just takes
	 * focus.
	 */
	public boolean focusOnOpen;

    public OnDismissListener dismissListener; // 关闭时回调

	private int theme;
	
	/** For the framework, which recreates a shown dialog; that one comes back with no source view and closes. */
	public ChatInputDialog() {
	}

	public ChatInputDialog(Context context, Activity activity, int theme, View sourceView, boolean focusOpen) {
		this.activity = activity;
		this.context = context;
		// Captured here because dismiss uses it to hide the keyboard. A default-constructed
		// instance leaves it null, and dismiss then skips that step.
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.sourceView = sourceView;
		this.focusOnOpen = focusOpen;
		this.theme = theme;
	}
	

	@Override
	public void dismiss(){
		// Order matters here. The keyboard is hidden while inputEdit still has a window token, and
		// the watcher is removed before the send button clears the text. Any exception, such as
		// inputEdit still being null because onCreateView never built it, is only printed.
		try{
			if(inputMethodManager != null){
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);	
			}
			sendListener = null;
			inputEdit.removeTextChangedListener(inputWatcher);
			super.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	public static interface OnDismissListener {
		void onDismiss();
	}
	
	/**
	 * 发送按钮点击事件回调接口
	 */
	public interface OnSendListener{
		void onSend(String content);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A dialog recreated by the framework closes (see onCreateView), so its emoji panel is not restored.
		super.onCreate(sourceView == null ? null : savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, theme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (sourceView == null) {
			// Recreated by the framework: the text to copy and the listeners are gone.
			setShowsDialog(false);
			dismissAllowingStateLoss();
			return null;
		}
		// Each lookup below assumes the inflated layout holds these ids. The source view must be
		// an EditText, or the cast throws.
		rootView =View.inflate(activity,R.layout.full_top_chat_input_panel_layout, null);
		panelView = rootView.findViewById(R.id.message_center_chat_input_panel);
		inputEdit = (EditText) rootView.findViewById(R.id.message_center_input_edit);
		inputEdit.setText(((EditText) sourceView).getText());
		sendText = (TextView) rootView.findViewById(R.id.send_text);
		emojiButton = (YKIconFontTextView) rootView.findViewById(R.id.btn_emoji);
		emojiContainer = (ConstraintLayout) rootView.findViewById(R.id.full_top_emojicons_layout);
		countText = (TextView) panelView.findViewById(R.id.chat_character_count);
		repliedEdit = (DeletableEmotionEditText) rootView.findViewById(R.id.replied_text);
		separatorView = rootView.findViewById(R.id.separation_ly);
		closeReplyButton = (YKIconFontTextView) rootView.findViewById(R.id.close_reply);
		
		inputController = new ChatInputController(getActivity(), null, inputEdit, null, emojiButton, null,
				null, null, countText, repliedEdit, closeReplyButton, separatorView, null, null);
		inputController.setActivity(activity);
		inputController.setLayout(emojiContainer);
		//设置草稿箱
		inputController.setDraftText(RoomInfoManager.getInstance().getRoomId());
		inputController.setSending(true);
		//按钮发送事件
		sendText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = inputEdit.getText().toString();
				// Blank input is refused with a toast, including text of only spaces such as "
				// ", whose trim has length 0. Input of 2001 characters is refused, while 2000
				// passes.
				if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {
					ToastUtil.showToast("不能输入为空");                                               
					return;
				} else if (content.length() > 2000) {
					ToastUtil.showToast("字数超过限制，单条最多2000字");
					return;
				}
				if(sendListener != null){
					sendListener.onSend(inputEdit.getText().toString());
				}
				// dismiss runs before the text is cleared, so the removed watcher does not see the
				// clearing and does not change the dialog's cancel state.
				dismiss();
				inputEdit.setText("");
			}
		});
		
		// This applies only to interactive rooms with a configured colour. Color.parseColor needs
		// a string it can parse, such as #RRGGBB, and otherwise throws IllegalArgumentException. A
		// background that is not a GradientDrawable keeps its own colour.
		if(RoomUtils.isInteractiveRoom() && !TextUtils.isEmpty(ChatSession.SessionHolder.RoomFeatureFlags.sendButtonColor)){
			int sendButtonColorInt = Color.parseColor(ChatSession.SessionHolder.RoomFeatureFlags.sendButtonColor);
			if(sendText.getBackground() instanceof GradientDrawable){
				GradientDrawable gd = (GradientDrawable) sendText.getBackground();
				gd.setColor(sendButtonColorInt);
				sendText.setBackground(gd);
			}
		}
		if(RoomUtils.isInteractiveRoom() && !TextUtils.isEmpty(ChatSession.SessionHolder.RoomFeatureFlags.cursorColor)){
			int cursorColorInt = Color.parseColor(ChatSession.SessionHolder.RoomFeatureFlags.cursorColor);
			// The cursor and handle drawables can be read only from Android 10 (API 29); older
			// versions go through RoomUtils.setCursorColor.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				inputEdit.getTextCursorDrawable().setTint(cursorColorInt);
				inputEdit.getTextSelectHandle().setTint(cursorColorInt);
			}else {
				RoomUtils.setCursorColor(inputEdit,cursorColorInt);
			}
		}


		//监听文字输入
		inputWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 重要：屏幕适配：有输入内容时不能退出，防止误操作
				if(DeviceUtils.isFoldScreen() && getDialog() != null && !fullScreenMode) {
					if (!TextUtils.isEmpty(s)) {
						getDialog().setCancelable(false);
						getDialog().setCanceledOnTouchOutside(false);
						// While text remains, the key listener consumes Back so the dialog cannot
						// be closed with it. Other keys return false and are handled as usual.
						getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									return true;
								}
								return false;
							}
						});
						if(getDialog() != null && getDialog().getWindow() != null){
							// FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the window
							// behind it, and FLAG_WATCH_OUTSIDE_TOUCH still reports them to this
							// window as outside events.
							getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
							getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
						}
					}else{
						// Once the text is empty, closing by Back and by outside touch, and the
						// window flags, go back to their defaults.
						getDialog().setCancelable(true);
						getDialog().setCanceledOnTouchOutside(true);
						getDialog().setOnKeyListener(null);
						if(getDialog() != null && getDialog().getWindow() != null) {
							getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
							getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					sendText.setTag(false);
				}else{
					sendText.setTag(true);
				}
			}
		};
		EmojiListFragment emojiListFragment = new EmojiListFragment();
		emojiListFragment.wideLayout = fullScreenMode || SelteNexUtils.isTablet(context);
		emojiListFragment.selectListener = new EmojiPanelCallback(this);    //点击表情
		if(getChildFragmentManager() != null){
			// The emoji fragment is added into emojiContainer's id. commit is asynchronous, so the
			// fragment is not yet attached when this method returns.
			getChildFragmentManager().beginTransaction().add(R.id.full_top_emojicons_layout, emojiListFragment, "EmoJiFragment").commit();
		}	
		//设置输入框
		inputEdit.addTextChangedListener(inputWatcher);
		if(!focusOnOpen){
			inputEdit.requestFocus();
		}else{
			//默认打开表情面板
			emojiButton.performClick();
		}
		//点击完成发送内容
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's send or done action goes through the same checks as the send
				// button. It returns true, consuming the action, even when the input is refused;
				// other actions return false.
				if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE){		
					String content = inputEdit.getText().toString();
					if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {
						ToastUtil.showToast("不能输入为空");                                               
						return true;
					} else if (content.length() > 2000) {
						ToastUtil.showToast("字数超过限制，单条最多2000字");
						return true;
					}
					if(sendListener != null){
						sendListener.onSend(inputEdit.getText().toString());
					}
					dismiss();
					return true;
				}
				return false;
			}
		});

		// The listener closes the panel when the keyboard is fully dismissed, or when the keyboard
		// is shown while no emoji panel is open.
		new SoftKeyboardWatcher(activity).listener = new InputPanelListener(this);
		
		return rootView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The caller's listener is told after the framework's own dismiss handling, however the
		// dialog was closed.
		if(dismissListener != null){
			dismissListener.onDismiss();
		}
	}

	@Override
	public void onStart() {
        super.onStart();
		//设置dialog宽度铺满屏幕
        Window window = getDialog().getWindow();
		int width;
		DisplayMetrics dm = new DisplayMetrics();
		MiscUtils.fillDisplayMetrics(activity,dm);
		width = dm.widthPixels;
		// The screen width is applied first. The attributes below then set MATCH_PARENT width,
		// bottom gravity, no dimming and a transparent background, so only the panel layout is
		// visible.
		window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
		window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        wlp.dimAmount = 0.0F;

        window.setAttributes(wlp);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 重要：屏幕适配：非全屏模式下固定输入面板高度
		if(DeviceUtils.isFoldScreen() && !fullScreenMode) {
			// On fold screens outside full screen mode, the panel is fixed at 70 dp converted to
			// pixels for the current density, and that value is kept in panelHeight.
			panelHeight = DisplayUtils.dp2px(context, 70.0F);
			if(panelView != null && panelView.getLayoutParams() != null) {
				panelView.getLayoutParams().height = panelHeight;
			}
		}
    }
	
	public static ChatInputDialog create(Context context, Activity activity, View sourceView, boolean focusOnOpen) {
		int orientation = context.getResources().getConfiguration().orientation;
		// Landscape picks fullScreenDialog; portrait and any other orientation pick customDialog.
		int theme = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.style.fullScreenDialog : R.style.customDialog;
		return new ChatInputDialog(context, activity, theme, sourceView, focusOnOpen);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public int panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Defaults to true, which turns off both fold-screen adjustments and gives the emoji grid the
	 * wide layout. To get the fold-screen behaviour, set it to false before the dialog is shown.
	 */
	public boolean fullScreenMode = true;

}
