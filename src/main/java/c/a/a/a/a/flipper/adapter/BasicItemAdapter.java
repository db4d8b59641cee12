/*
 * Base list adapter for the flipper views: subclasses supply getView, and this class answers the
 * count and items from the shared items list and uses each position as the item id.
 */
package c.a.a.a.a.flipper.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicItemAdapter extends BaseAdapter {

	public Context context;
	public List<BasicItemValue> items = new ArrayList<>();
	/**
	 * Stays null unless a caller sets it; TextFlipperAdapter applies styles only when it is
	 * present.
	 */
	public StyleVisitor styleVisitor;
	
	public BasicItemAdapter (Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
