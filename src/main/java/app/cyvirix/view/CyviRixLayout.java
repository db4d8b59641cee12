/*
 * Lazily inflated player overlay that shows a main view beside a vertical list of other scenes,
 * all sized from the window's visible frame. The presenter must be set before inflation, because
 * onInflate wires the adapter, the configuration listener and the click listeners to it. After
 * inflation, refreshView (or updateLayout) takes a mode. Mode 1 places the main view, list, title
 * and buttons and routes each surface to its part of the stream. Other modes release the surfaces
 * and reset the overlay bounds. show, showFullView and showCoverView choose which container is
 * visible.
 */
package app.cyvirix.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.MultiFullView;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.CyviRixAdapter;
import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.LocationInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.log3.ViewUtils;

import java.util.List;
import java.util.Map;

public class CyviRixLayout extends LazyInflatedView implements CyviRixView {

    public View coverView;
    /**
     * Holds fullView, which onInflate creates in code rather than inflating it.
     */
    public ViewGroup fullContainer;
    public MultiFullView fullView;
    /**
     * refreshView casts its layout params to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout.
     */
    public RecyclerView sceneList;

    public CyviRixAdapter adapter;
    public CyviRixPresenter presenter;
    public ImageView fullButton;
    public TUrlImageView coverImage;
    /** The room's background, put behind the player by the plugin. */
    public TUrlImageView backgroundImage = new TUrlImageView(mContext);
    public ImageView closeButton;
    public ImageView backButton;
    public TextView sceneTitle;
    /**
     * Built in onInflate: a staggered slide-and-fade for the list's children.
     */
    public android.view.animation.LayoutAnimationController animController;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Both overloads end here, and the cast throws ClassCastException for a presenter that is
        // not a CyviRixPresenter.
        this.presenter = (CyviRixPresenter) presenter;
    }

    @Override
    public void setPresenter(CyviRixPresenter presenter) {
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void show() {
        super.show();
        
        // Unlike showCoverView, this reopens the main container and makes fullView transparent
        // again, replacing setupFullViewStyle's black background.
        fullContainer.setVisibility(View.VISIBLE);
        fullView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showFullView() {
        try {
            fullView.setBackgroundColor(Color.TRANSPARENT);
            fullView.setVisibility(View.VISIBLE);
            // Clickable so that taps reach FullScreenClickListener.
            fullView.setClickable(true);
            // This method only ever shows fullButton, for paid rooms that are not in an unlocked
            // try-play. Any exception, such as a null presenter or view before inflation, is
            // printed and ignored.
            if (presenter.isPaid() && (!presenter.isTrialMode() || !presenter.isUnlocked())) {
                fullButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CyviRixLayout(PlayerContext playerContext, ViewProvider<ViewGroup> viewProvider, String flag, int id, ViewPlaceholder placeholder) {
        super(playerContext.getContext(), viewProvider, flag, id, placeholder);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void hide() {
        super.hide();
        // hide can run before onInflate, while coverView is still null.
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInflate(View view) {
        coverView = view.findViewById(R.id.multi_cover);
        fullContainer = view.findViewById(R.id.multi_view);
        fullButton = view.findViewById(R.id.full_btn);
        fullView = new MultiFullView(mContext);
        // FrameLayout params are set here because refreshView later casts fullView's params to
        // FrameLayout.LayoutParams to size it. wrap_content applies until then.
        fullView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        fullContainer.addView(fullView);

        // Needs the presenter already set; with no presenter, inflation fails here.
        fullView.setConfigurationListener(presenter.getConfigurationListener());

        fullView.setOnClickListener(new FullScreenClickListener(this));
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));

        backButton = view.findViewById(R.id.multi_back);
        backButton.setOnClickListener(new BackClickListener(this));
        // sceneTitle and backButton must sit in FrameLayouts, because refreshView casts their
        // params to FrameLayout.LayoutParams.
        sceneList = view.findViewById(R.id.sub_video);

        MiscUtils.newBuilder("init recycler view ").append(sceneList).toString();
        // Prints and swallows layout and scroll exceptions instead of crashing (see the inner
        // class below).
        SafeLinearLayoutManager manager = new SafeLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        sceneList.setLayoutManager(manager);

        adapter = new CyviRixAdapter();
        sceneList.setAdapter(adapter);
        // The adapter reaches the presenter through player. refreshView uses it to reset the first
        // row's surface and to log the scene id.
        adapter.player = presenter;

        coverImage = new TUrlImageView(mContext);
        // Fills its parent and is centre-cropped.
        coverImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        sceneTitle = view.findViewById(R.id.multi_scene_title);

        // Child animation for the scene list: each row slides in from one of its own widths to the
        // right and fades from half to full opacity, both over 500 ms.
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(0);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);

        animController = new LayoutAnimationController(animationSet);
        animController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // The delay is a fraction of the 500 ms duration, so each row starts 100 ms after the row
        // before it, in list order.
        animController.setDelay(0.2F);
        animController.setInterpolator(new LinearInterpolator());

        // When the set ends, AnimationEndListener clears sceneList's animation.
        animationSet.setAnimationListener(new AnimationEndListener(this));
    }

    public void showCoverView() {
        // Calls LazyInflatedView.show directly, skipping this class's show, which would make
        // fullContainer visible again.
        super.show();
        
        fullContainer.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 1 needs a live current activity to measure the window. Without one, nothing is placed
     * and the overlay bounds are not set, but the buttons still switch. Modes other than 0, 1 and
     * 2 run only the non-1 branch and leave button visibility unchanged.
     */
    public void refreshView(int mode, List<LocationInfo> locations, boolean scrollToCurrent) {
        if (adapter != null) {
            try {
                Log.e("CyviRixView", "refreshView ... mode " + mode);
                // New locations are taken only in mode 1 with a non-empty list. The surface of key
                // 0 in holders is then reset to the whole stream (all -1 bounds) before
                // per-surface bounds are applied below.
                if (locations != null && !locations.isEmpty() && mode == 1) {
                    adapter.locations = locations;
                    try {
                        if (adapter.holders != null && !adapter.holders.isEmpty()) {
                            CyviRixAdapter.ViewHolder viewHolder = adapter.holders.get(0);
                            if (viewHolder != null && viewHolder.surface != null && viewHolder.surface.isValid()) {
                                adapter.player.setSurfaceBounds(viewHolder.surface, -1, -1, -1, -1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // overlayWidth and overlayHeight give the overlay size, leftOffset the left offset and
        // verticalInset the vertical inset. Non-mode-1 sends -1 sizes with zero offsets.
        int overlayWidth = -1;
        int overlayHeight = -1;
        int leftOffset = 0;
        int verticalInset = 0;

        if (1 == mode) {

            int unknownWidth = -1;

            int width;
            // Width and height come from the current activity's visible display frame, the part of
            // the window not covered by system bars. Each is -1 when there is no activity or it is
            // finishing.
            if(this.presenter != null && this.presenter.getCurrentActivity() != null && !this.presenter.getCurrentActivity().isFinishing()) {
                Rect rect = new Rect();
                this.presenter.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                width = rect.right - rect.left;
            } else {
                width = unknownWidth;
            }

            int unknownHeight = -1;
            int height;
            if(this.presenter != null && this.presenter.getCurrentActivity() != null && !this.presenter.getCurrentActivity().isFinishing()) {
                Rect rect = new Rect();
                this.presenter.getCurrentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                height = rect.bottom - rect.top;
            } else {
                height = unknownHeight;
            }

            // Placement runs only when the height was found. The activity is read and its frame
            // measured again to get the frame's left edge.
            if (height != -1 && height != -1) {

                Activity activity = this.presenter.getCurrentActivity();
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int frameLeft = rect.left;

                // For a 2000×1000 frame: overlayWidth = 1068, overlayHeight = 653, leftOffset = 177,
                // topOffset = 168.
                overlayWidth = (int) (width * 0.5344828f);
                overlayHeight = (int) (height * 0.6533333f);

                leftOffset = (int) (width * 0.08866995f);
                // 63/375
                int topOffset = (int) (height * 0.168f);

                // 245/434
                int fullViewHeight = (int) (overlayWidth * 245.0f / 434.f);
                // fullViewHeight keeps the main view at 434:245, and verticalInset centres it within
                // overlayHeight. In the example fullViewHeight = 602 and verticalInset = 25, so
                // fullView sits at (177, 193).
                verticalInset = (overlayHeight - fullViewHeight) / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sceneList.getLayoutParams();
                // Continuing the example: the list is 512 wide with a left margin of 177 + 1068 +
                // 61 = 1306, so it starts 61 px to the right of the main view.
                params.width = (int) (width * 0.25615764f);
                // x轴的起点加上全屏播放宽度再向右偏移一定距离
                params.leftMargin = leftOffset + overlayWidth + (int) (width * 0.030788178f);

                // fullView gets the overlay width and the 434:245 height, and is positioned with
                // setX/setY rather than margins.
                android.widget.FrameLayout.LayoutParams fullParams = (android.widget.FrameLayout.LayoutParams) fullView.getLayoutParams();
                fullParams.width = overlayWidth;
                fullParams.height = fullViewHeight;
                fullView.setX(leftOffset);
                fullView.setY(topOffset + verticalInset);
                // Inset of 10 dp from the main view's bottom-right corner. In the example the
                // button sits at x = 1245 − buttonWidth − padding and y = 795 − buttonHeight −
                // padding.
                int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics()));
                android.view.ViewGroup.LayoutParams buttonParams = fullButton.getLayoutParams();
                // Skipped when the button has no layout params yet.
                if (buttonParams != null) {
                    fullButton.setX(leftOffset + overlayWidth - buttonParams.width - padding);
                    fullButton.setY(verticalInset + topOffset + fullViewHeight - buttonParams.height - padding);
                }

                android.widget.FrameLayout.LayoutParams titleParams = (android.widget.FrameLayout.LayoutParams) sceneTitle.getLayoutParams();
                // The title lines up with the main view's left edge. In the example its top margin
                // is 90 and the back button's is 32.
                titleParams.leftMargin = leftOffset;
                // 34/375
                titleParams.topMargin = (int) (height * 0.09066667f);
                android.widget.FrameLayout.LayoutParams backParams = (android.widget.FrameLayout.LayoutParams) backButton.getLayoutParams();
                // 12/375
                backParams.topMargin = (int) (height * 0.032f);
                // When the visible frame already starts to the right of the screen edge, the back
                // button gets no extra margin; otherwise it gets 59 px in the example.
                if (frameLeft > 0) {
                    backParams.leftMargin = 0;
                } else {
                    backParams.leftMargin = (int) (width * 0.02955665f);
                }

                LocationInfo currentLocation = null;

                String currentSceneId = this.presenter.getCurrentSceneId();
                sceneList.setVisibility(View.VISIBLE);
                // 按机位下标为每个已有的 surface 设置位置
                for (Map.Entry<Integer, Surface> entry : adapter.surfaces.entrySet()) {
                    LocationInfo locationInfo = locations.get(entry.getKey());
                    if (locationInfo.sceneId != null && locationInfo.sceneId.equals(currentSceneId)) {
                        currentLocation = locationInfo;
                    }
                    // Each surface shows the part x, y, w, h of the playing stream.
                    this.presenter.setSurfaceBounds(entry.getValue(), locationInfo.x, locationInfo.y, locationInfo.w, locationInfo.h);
                }

                for (LocationInfo locationInfo : locations) {
                    if (locationInfo != null && locationInfo.sceneId.equals(currentSceneId)) {
                        currentLocation = locationInfo;
                        break;
                    }
                }
                // The title keeps its previous text and visibility when no current location or
                // description is found.
                if (currentLocation != null && !TextUtils.isEmpty(currentLocation.sceneDescription)) {
                    sceneTitle.setText(currentLocation.sceneDescription);
                    sceneTitle.setVisibility(View.VISIBLE);
                }
                // 按最新位置刷新每个子画面
                for (Map.Entry<Integer, CyviRixAdapter.ViewHolder> entry : adapter.holders.entrySet()) {
                    int position = entry.getKey();
                    CyviRixAdapter.ViewHolder holder = entry.getValue();
                    LocationInfo location = adapter.locations.get(position);
                    MiscUtils.newBuilder("update surface ").append(holder.surface).append(" position x=").append(location.x)
                            .append(" y=").append(location.y).append(" currentSceneId=").append(adapter.player.getCurrentSceneId()).toString();
                    adapter.bindItem(holder, location, position);
                }

                // Scrolls to the current scene's row, or to row 0 when the id is empty or not in
                // the list.
                if (scrollToCurrent) {
                    String currentId = this.presenter.getCurrentSceneId();
                    int targetPosition = 0;
                    if (!TextUtils.isEmpty(currentId)) {
                        for (int index = 0; index < locations.size(); index++) {
                            if (currentId.equals(locations.get(index).sceneId)) {
                                targetPosition = index;
                                break;
                            }
                        }
                    }
                    sceneList.scrollToPosition(targetPosition);
                }

                // The overlay starts at topOffset and spans overlayWidth × overlayHeight: the whole
                // area, not the centred view.
                this.presenter.setOverlayBounds(leftOffset, topOffset, overlayWidth, overlayHeight);
            }
        } else {
            // Any mode other than 1 hides the list and title and releases every surface, so the
            // player stops drawing into them.
            sceneList.setVisibility(View.GONE);
            sceneTitle.setVisibility(View.GONE);
            for (Map.Entry<Integer, Surface> entry : this.adapter.surfaces.entrySet()) {
                Surface value = entry.getValue();
                this.presenter.releaseSurface(value);
            }
            overlayHeight = -1;
            overlayWidth = -1;
            verticalInset = 0;
            leftOffset = 0;
            this.presenter.setOverlayBounds(leftOffset, verticalInset, overlayWidth, overlayHeight);
        }
        // Button visibility per mode. Modes other than 0, 1 and 2 leave it untouched.
        switch (mode) {
            case 0:
                closeButton.setVisibility(View.GONE);
                fullButton.setVisibility(View.GONE);
                fullView.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                break;
            case 2:
                // The close button appears only when floating is enabled. It is placed at the x
                // and y the presenter derives from the root's on-screen position, and the map must
                // contain both keys.
                if (presenter.isFloatingEnabled()) {
                    closeButton.setVisibility(View.VISIBLE);
                    int[] loc = new int[2];
                    mInflatedView.getLocationOnScreen(loc);
                    Map<String, Integer> positionMap = presenter.getViewPosition(loc);
                    float x = positionMap.get("x");
                    float y = positionMap.get("y");
                    closeButton.setX(x);
                    closeButton.setY(y);
                }
                fullButton.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                fullView.setVisibility(View.GONE);
                break;
            case 1:
                closeButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                fullView.setVisibility(View.VISIBLE);
                 // Shown for unpaid rooms or an unlocked try-play, the cases where
                 // FullScreenClickListener asks for a purchase or shows a toast.
                 if (!presenter.isPaid() || (presenter.isTrialMode() && presenter.isUnlocked())) {
                    fullButton.setVisibility(View.VISIBLE);
                } else {
                    fullButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Gives fullView a black background with 12 dp rounded corners and hides fullButton. show and
     * showFullView later set the background back to transparent.
     */
    public void setupFullViewStyle() {
        int radius = ViewUtils.dp2px(mContext, 12);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(Color.BLACK);
        fullView.setBackground(background);

        fullButton.setVisibility(View.GONE);
        fullView.setClickable(true);
    }

    /**
     * Inner class, so each instance keeps a reference to the layout. It is used only for
     * sceneList.
     */
    public class SafeLinearLayoutManager extends LinearLayoutManager {
        
        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
                // Reporting 0 px scrolled makes RecyclerView treat the failed scroll as no
                // movement.
                return 0;
            }
        }
    }

    /** The same as refreshView. */
    public void updateLayout(int mode, List<LocationInfo> locations, boolean scrollToCurrent) {
        refreshView(mode, locations, scrollToCurrent);
    }
}
