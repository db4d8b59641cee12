/*
 * Builds the rows of a flipper that shows an icon and a title image. Each position keeps one
 * inflated view in a cache. Two images are loaded into that view, using the item's V2 URL fields
 * or the older fields when those are empty. The title image is resized once it loads. The shared
 * icon size is measured once and then fixes the height of every title image.
 */
package c.a.a.a.a.flipper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;

public class IconFlipperAdapter extends BasicItemAdapter {

	/**
	 * Keyed by position, so a position gets back its own earlier view rather than the one offered
	 * for recycling.
	 */
	public SparseArray<View> viewCache = new SparseArray<>();
	/**
	 * A value of -1 means not yet measured; the first constructor fills it, and later instances
	 * reuse it.
	 */
	public static int iconSize = -1;

	public IconFlipperAdapter(Context context) {
		super(context);
		if (iconSize == -1) {
			iconSize = DimenUtils.getPixelSize(context, R.dimen.resource_size_20);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the cache holds at least this many entries, the cached entry replaces convertView;
		// a missing entry gives null, which leads to a fresh inflation below.
		if (viewCache.size() > position) {
			convertView = viewCache.get(position);
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vase_single_flipper_title_item, null);
			viewCache.put(position, convertView);
		}
		
		TUrlImageView iconLogo = (TUrlImageView) convertView.findViewById(R.id.iconLogo);
		TUrlImageView iconText = (TUrlImageView) convertView.findViewById(R.id.iconText);
		BasicItemValue item = items.get(position);
		String iconV2 = item.iconV2;
		// An empty or null iconV2 falls back to icon, and the same rule picks img when imgV2 is
		// empty.
		ImageLoader.loadImage(iconLogo, TextUtils.isEmpty(iconV2) ? item.icon : iconV2, true);
		String imgV2 = item.imgV2;
		ImageLoader.loadImage(iconText, TextUtils.isEmpty(imgV2) ? item.img : imgV2, true);

		// Scale the title image width to keep its aspect ratio at the fixed icon height
		iconText.succListener(new b_2() {
			@Override
			public boolean onHappen(e_2 event) {
				g_2 e = (g_2) event;
				final Drawable drawable = e.c;
				if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					// For a 60x20 drawable and an iconSize of 40, the width is 60 / 20 * 40 = 120
					// and the height is 40.
					int w = (int) (1f * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() * iconSize);
					ViewGroup.LayoutParams lp = iconText.getLayoutParams();
					if (lp != null) {
						lp.width = w;
						lp.height = iconSize;
					}
				}
				return false;
			}
		});

		return convertView;
	}
}
