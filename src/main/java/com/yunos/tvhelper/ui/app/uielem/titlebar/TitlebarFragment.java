/*
 * Hosts the title bar as a fragment that places element fragments into fixed slots. onInflate
 * reads size, style, divider and background from XML attributes, and onViewCreated applies them to
 * the inflated TitlebarView, so attributes take effect only if set before the view is created.
 * setElem commits a child-fragment replace into the slot's container and records the element in
 * elems keyed by slot. getElem and its shortcuts look elements up there and cast them. elems is
 * emptied when the view is destroyed, so elements must be set again for each new view.
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentTransaction;

import app.util2.Logger2;
import app.util2.Preconditions;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;


import java.util.HashMap;

public class TitlebarFragment extends BaseFragment {

    /*
     * derived data
     */

    public UiAppDef.TitlebarSize titlebarSize = UiAppDef.TitlebarSize.DEFAULT;
    /**
     * With DARK as the default, the dark background is used when no titlebarBg attribute is given.
     */
    public UiAppDef.TitlebarStyle titlebarStyle = UiAppDef.TitlebarStyle.DARK;
    public UiAppDef.TitlebarDividerStyle dividerStyle = UiAppDef.TitlebarDividerStyle.DEFAULT;
    public Drawable titlebarBg;

    /**
     * Slot-to-element map; setElem allows at most one element per slot, and onDestroyView empties
     * it.
     */
    public HashMap<UiAppDef.TitlebarRoomId, BaseTitleElem>
            elems = new HashMap<UiAppDef.TitlebarRoomId, BaseTitleElem>();

    /*
     * derived methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching; the layout root must be a TitlebarView, because
        // onViewCreated casts it.
        return inflater.inflate(R.layout.titlebar_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Height must be set here, before the first measure, because TitlebarView.onMeasure
        // rejects a height that is not positive. Any size other than DEFAULT or LARGE fails the
        // precondition.
        if (UiAppDef.TitlebarSize.DEFAULT == titlebarSize) {
            rootViewAs(TitlebarView.class).setTitlebarHeight(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        } else if (UiAppDef.TitlebarSize.LARGE == titlebarSize) {
            rootViewAs(TitlebarView.class).setTitlebarHeight(getResources().getDimensionPixelSize(R.dimen.titlebar_height_large));
        } else Preconditions.check(false);

        // NO_DIVIDER leaves the view's divider null, so TitlebarView.onDraw draws none.
        if (UiAppDef.TitlebarDividerStyle.DEFAULT == dividerStyle) {
            rootViewAs(TitlebarView.class).setTitlebarDivider(getResources().getDrawable(R.drawable.divider_default));
        } else if (UiAppDef.TitlebarDividerStyle.NO_DIVIDER == dividerStyle) {
            // n/a
        } else Preconditions.check(false);

        // titlebarBg stays null when no attribute was given and the style has no fallback below;
        // the background is then cleared.
        rootView().setBackgroundDrawable(titlebarBg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the slot records with the view, so setElem can fill the same slots for a new view
        // without tripping its duplicate check.
        elems.clear();
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitlebarFragment);
            // Enum attributes arrive as ordinals, and -1 means the attribute is absent, so the
            // field default stays. Example: a titlebarSize of 1 selects TitlebarSize.values()[1].
            int idx = a.getInt(R.styleable.TitlebarFragment_titlebarSize, -1);
            if (idx >= 0) {
                titlebarSize = UiAppDef.TitlebarSize.values()[idx];
            }
            idx = a.getInt(R.styleable.TitlebarFragment_titlebarStyle, -1);
            if (idx >= 0) {
                titlebarStyle = UiAppDef.TitlebarStyle.values()[idx];
            }
            idx = a.getInt(R.styleable.TitlebarFragment_titlebarDividerStyle, -1);
            if (idx >= 0) {
                dividerStyle = UiAppDef.TitlebarDividerStyle.values()[idx];
            }
            // Returns null when the attribute is missing, which triggers the fallback below.
            titlebarBg = a.getDrawable(R.styleable.TitlebarFragment_titlebarBg);
            // The TypedArray is recycled only after every attribute has been read.
            a.recycle();
        }

        // The fallback background is chosen by style; other styles such as DARK_2 get none here.
        if (null == titlebarBg) {
            if (titlebarStyle == UiAppDef.TitlebarStyle.DEFAULT) {
                titlebarBg = getResources().getDrawable(R.drawable.titlebar_default_bg);
            } else if (titlebarStyle == UiAppDef.TitlebarStyle.DARK) {
                titlebarBg = getResources().getDrawable(R.drawable.titlebar_default_bg_dark);
            }
        }
    }

    /*
     * impl public methods
     */

    public TitlebarFragment setElem(BaseTitleElem elem, UiAppDef.TitlebarRoomId elemRoom) {
        Preconditions.check(true);

        // Each slot holds one element; to replace one, call removeElem first.
        Preconditions.check("duplicated set elem at " + elemRoom, !elems.containsKey(elemRoom));

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Puts the element into the slot's container view, identified by mViewId, with no tag.
        ft.replace(elemRoom.mViewId, elem, null);
        try {
            // commit throws IllegalStateException if the fragment state has already been saved.
            // The error is logged with the fragment state, and the element is still recorded in
            // elems.
            ft.commit();
        } catch (IllegalStateException ex) {
            Logger2.error(Logger2.tag(this), new StringBuilder("IllegalArgumentException: ").append(ex.toString()).append(", fragment stat: ").append(stat).toString());
        }

        elems.put(elemRoom, elem);

        return this;
    }

    public void removeElem(UiAppDef.TitlebarRoomId elemRoom) {
        // Looks the element up by container id in the child fragment manager, not in elems. The
        // map entry is removed whether or not a fragment was found.
        BaseTitleElem elem = (BaseTitleElem) getChildFragmentManager().findFragmentById(elemRoom.mViewId);
        if (elem != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(elem);
            try {
                ft.commit();
            } catch (IllegalStateException ex) {
                Logger2.error(Logger2.tag(this), new StringBuilder("IllegalArgumentException: ").append(ex.toString()).append(", fragment stat: ").append(stat).toString());
            }
        }
        elems.remove(elemRoom);
    }

    public UiAppDef.TitlebarStyle getStyle() {
        Preconditions.check(titlebarStyle != null);
        return titlebarStyle;
    }

    /*
     * impl ops
     */

    public <T extends BaseTitleElem> T getCenterElem(Class<T> elemCls) {
        return getElem(UiAppDef.TitlebarRoomId.CENTER, elemCls);
    }

    public <T extends BaseTitleElem> T getRight1Elem(Class<T> elemCls) {
        return getElem(UiAppDef.TitlebarRoomId.RIGHT_1, elemCls);
    }

    public <T extends BaseTitleElem> T getRight2Elem(Class<T> elemCls) {
        return getElem(UiAppDef.TitlebarRoomId.RIGHT_2, elemCls);
    }

    /**
     * Fails the precondition if the slot is empty; an element of another class makes cast throw
     * ClassCastException.
     */
    public final <T extends BaseTitleElem> T getElem(UiAppDef.TitlebarRoomId elemRoom, Class<T> elemCls) {
        BaseTitleElem elem = elems.get(elemRoom);
        Preconditions.check("no elem at " + elemRoom, null != elem);
        return elemCls.cast(elem);
    }

}
