/*
 * Builds the text rows of a flipper. It reuses the recycled view when one is offered, otherwise
 * inflates the text layout, then sets the item's title.
 */
package c.a.a.a.a.flipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class TextFlipperAdapter extends BasicItemAdapter {

	public TextFlipperAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vase_single_flipper_text_item, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(items.get(position).title);

		// Without a style visitor, the title and the more icon keep the layout's own look; with
		// one, both take the "Title" style.
		if (styleVisitor != null) {
			styleVisitor.bindStyle(title, "Title");

			ImageView moreIcon = (ImageView) convertView.findViewById(R.id.more_icon);
			styleVisitor.bindStyle(moreIcon, "Title");
		}

		return convertView;
	}
}
