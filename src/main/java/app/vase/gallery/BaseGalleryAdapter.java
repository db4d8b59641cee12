/*
 * Pager adapter base that holds a component item list and a service reference; the subclass passes
 * the service to its item holders.
 */
package app.vase.gallery;

import androidx.viewpager.widget.PagerAdapter;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGalleryAdapter extends PagerAdapter {
    public List<ComponentItem> items = new ArrayList();
    public IService service;
}
