/*
 * Icon-font text button that toggles a page-wide edit mode. The flag is stored as "isEditMode" in
 * the page context's bundle, and each change is announced as a "node_edit_mode_changed" event on
 * the page event bus. The button subscribes to that bus for close and visibility events. It
 * registers on construction, on attach and when the context is swapped, and unregisters on detach
 * or swap. Every visibility change is written to the URI-params bundle under "editViewVisibility",
 * and a later instance built with that bundle restores it.
 */
package app.node.view.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.node.view.contract.EditableItemView;
import app.style.helper.ColorTokenHelper;
import app.style.helper.DimenHelper;
import app.style.helper.IconFontHelper;
import app.util.AccessibilityUtils;
import node.page.support.NodeUriParams;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A view that represents the edit mode button.
 *
 */
public class EditModeButton extends TextView implements View.OnClickListener, EditableItemView {

	/**
	 * Resolved colour token, kept so setHighlighted can restore it after showing white.
	 */
	public int normalColor;
	public NodeUriParams nodeParser;
	public IContext pageContext;
	public PageValue pageValue;

	/**
	 * Creates a new EditModeButton instance.
	 *
	 * @param context the context.
	 */
	public EditModeButton(Context context, NodeUriParams nodeParser, IContext pageContext) {
		super(context);
		this.nodeParser = nodeParser;
		this.pageContext = pageContext;
		// pageContext must be assigned before this call, or there is no bus to register with.
		registerEventBus();

		setTypeface(IconFontHelper.getTypeface());
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenHelper.getDimension(R.dimen.resource_size_24));
		normalColor = ColorTokenHelper.getColor("ykn_primaryInfo");
		setTextColor(normalColor);
		setText("\ue6b5");

		setGravity(Gravity.CENTER);
		setOnClickListener(this);

		// Restores a previously saved visibility and otherwise defaults to INVISIBLE. Because
		// setVisibility is overridden, this call also writes the chosen value back to the bundle.
		setVisibility(nodeParser != null && nodeParser.getBundle() != null && nodeParser.getBundle().containsKey("editViewVisibility")
				? nodeParser.getBundle().getInt("editViewVisibility") : INVISIBLE);
	}

	/**
	 * 获取编辑按钮的埋点参数
	 *
	 * @return map
	 */
	private Map getEditAnalyticsReportMap() {
		// Relies on pageValue and its report being non-null; applyEditMode checks both before
		// calling. Example: spmAB "x.y" yields spm "x.y.function.edit".
		ReportExtend extendReport = pageValue.report;
		Map<String, String> mapExtendReport = new HashMap();
		StringBuilder spmContentBuilder = new StringBuilder();
		spmContentBuilder.append(extendReport.spmAB).append('.');
		spmContentBuilder.append("function");
		spmContentBuilder.append('.');
		spmContentBuilder.append("edit");
		mapExtendReport.put("spm", spmContentBuilder.toString());
		return mapExtendReport;
	}

	private void setEditMode(boolean editMode) {
		if (pageContext != null) {
			pageContext.getBundle().putBoolean("isEditMode", editMode);
		}
	}

	/**
	 * A missing context or bundle reads as false, and Bundle.getBoolean also returns false when
	 * the key is absent.
	 */
	public final boolean isEditMode() {
		if (pageContext != null && pageContext.getBundle() != null) {
			return pageContext.getBundle().getBoolean("isEditMode");
		}
		return false;
	}

	public final void registerEventBus() {
		// The isRegistered check matters because this runs from the constructor,
		// onAttachedToWindow and setPageContext and would otherwise register twice.
		if (pageContext != null && pageContext.getEventBus() != null && !pageContext.getEventBus().isRegistered(this)) {
			pageContext.getEventBus().register(this);
		}
	}

	@Override
	public void updateAccessibility() {
		setContentDescription("编辑");
		AccessibilityUtils.setAccessibilityLabel(this, "按钮");
	}

	@Override
	public void bind(PageValue pageValue, Style style) {
		this.pageValue = pageValue;
	}

	/**
	 * Apply the editMode to button.
	 */
	public final void applyEditMode(boolean isEditMode) {
		// The icon glyph is hidden while editing and shown again on exit.
		setText(isEditMode ? "" : "\ue6b5");
		// Only entering edit mode is reported as a click, and only once a page value with a report
		// has been bound.
		if (isEditMode) {
			if (pageValue != null && pageValue.report != null) {
				ServiceFacade.utControlClick(pageValue.report.pageName, "edit", getEditAnalyticsReportMap());
			}
		}
		// The flag is stored before the event is posted, so subscribers that call isEditMode
		// already see the new state.
		setEditMode(isEditMode);

		if (pageContext != null && pageContext.getEventBus() != null) {
			Event event = new Event("node_edit_mode_changed");
			event.data = isEditMode;
			pageContext.getEventBus().post(event);
		}
	}

	@Override
	public void setHighlighted(boolean focusable) {
		setTextColor(focusable ? Color.WHITE : normalColor);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching unregisters, so a view that is re-attached must subscribe again.
		registerEventBus();
	}

	@Override
	public void onClick(View v) {
		// Each click flips the current bundle flag, so two clicks return to the starting state.
		applyEditMode(!isEditMode());
	}

	@Subscribe(eventType = "node_edit_mode_close", threadMode = ThreadMode.MAIN)
	public void onCloseEditMode(Event event) {
		// The guard keeps a redundant close from posting another change event or rewriting the
		// flag.
		if (isEditMode()) {
			applyEditMode(false);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pageContext != null && pageContext.getEventBus() != null && pageContext.getEventBus().isRegistered(this)) {
			pageContext.getEventBus().unregister(this);
		}
	}

	@Subscribe(eventType = "node_edit_mode_update_visibility", threadMode = ThreadMode.MAIN)
	public void onUpdateEditVisibility(Event event) {
		// Only Integer payloads such as View.GONE are applied; other data is ignored.
		if (event != null && event.data instanceof Integer) {
			setVisibility((Integer) event.data);
		}
	}

	public void setPageContext(IContext pageContext) {
		// Leaves the old bus first so events from the previous page no longer reach this button.
		if (this.pageContext != null && this.pageContext.getEventBus() != null && this.pageContext.getEventBus().isRegistered(this)) {
			this.pageContext.getEventBus().unregister(this);
		}
		this.pageContext = pageContext;
		registerEventBus();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Mirrors each change into the URI-params bundle, which is where the constructor reads its
		// starting visibility.
		if (nodeParser != null && nodeParser.getBundle() != null) {
			nodeParser.getBundle().putInt("editViewVisibility", visibility);
		}
	}
}
