/*
 * Holds nullable references to the views, lists and adapters of a space screen, plus the activity
 * and an id, and offers helpers that act on them. Nothing here assigns the view fields; the
 * helpers reach them through safe calls, so an unset view is skipped. collapseInput switches the
 * screen to its content state, hides the keyboard and plays a 300 ms animation that reverses the
 * parallax mapping. The other helpers query or scroll the message list, reverse its layout, and
 * push a bottom inset onto the input spacer and bottom bar.
 */
package app.elralor.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.virtualspace.util.KeyboardUtils
import app.elralor.view.listener.ChatAdapter
import app.fold.util.DisplayUtils
import com.airbnb.lottie.LottieAnimationView
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.cmsui.YKSmartRefreshLayout
import com.youku.virtuallover.SpacePresenter
import com.youku.virtuallover.ElraLorSpaceActivity
import com.youku.elralor.adapter.StoryAdapter
import com.youku.elralor.adapter.TopicAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class SpaceUiController(@JvmField val activity: ElraLorSpaceActivity, @JvmField val virtualId: String) {
    @JvmField var emptyView: View? = null
    @JvmField var bottomBar: View? = null
    @JvmField var bottomView: View? = null
    @JvmField var coverImage: TUrlImageView? = null
    @JvmField var descriptionText: AppCompatTextView? = null
    @JvmField var errorView: View? = null
    @JvmField var headerBar: View? = null
    /**
     * 70 dp converted to pixels for this activity; at animated value 1 the cover moves down by
     * this full amount, at 0.5 by half.
     */
    @JvmField val translationDistance: Int = DisplayUtils.dpToPx(activity, 70.0f)
    @JvmField var avatarImage: TUrlImageView? = null
    @JvmField var placeholderView: View? = null
    @JvmField var loadingAnimation: LottieAnimationView? = null
    @JvmField var loadingView: View? = null
    @JvmField var countText: AppCompatTextView? = null
    @JvmField var dimOverlay: View? = null
    @JvmField var titleText: AppCompatTextView? = null
    @JvmField var sendButton: View? = null
    @JvmField var inputField: AppCompatEditText? = null
    @JvmField var inputSpacer: View? = null
    @JvmField var toolbar: View? = null
    @JvmField var overlayView: View? = null
    @JvmField var storyList: RecyclerView? = null
    @JvmField var storyAdapter: StoryAdapter? = null
    @JvmField var topicList: RecyclerView? = null
    @JvmField var topicAdapter: TopicAdapter? = null
    @JvmField var timeText: AppCompatTextView? = null
    @JvmField var keyboardShown: Boolean = false
    @JvmField var messageList: RecyclerView? = null
    @JvmField var listContainer: View? = null
    @JvmField var refreshLayout: YKSmartRefreshLayout? = null
    @JvmField var onComplete: (() -> Unit)? = null
    @JvmField var panelHelper: ChatAdapter? = null
    @JvmField var topView: View? = null
    @JvmField var hintLayer: View? = null
    @JvmField var contentLayer: View? = null
    @JvmField var presenter: SpacePresenter? = null
    // The space header the home data fills: tips line, nickname, intimacy, level icon, topic row.
    @JvmField var titleTipsView: AppCompatTextView? = null
    @JvmField var nickNameView: AppCompatTextView? = null
    @JvmField var intimacyView: AppCompatTextView? = null
    @JvmField var levelIconView: TUrlImageView? = null
    @JvmField var topicContainer: View? = null

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels; the item decorations use
     * this for their spacing.
     */
    fun dimenPixels(id: Int): Int = activity.resources.getDimensionPixelOffset(id)

    fun dimBackground() {
        dimOverlay?.alpha = 0.5f
    }

    /**
     * The safe cast makes this a no-op when messageList is unset or has a non-linear layout
     * manager.
     */
    fun reverseLinearLayout() {
        (messageList?.layoutManager as? LinearLayoutManager)?.reverseLayout = true
    }

    fun collapseInput(onComplete: () -> Unit) {
        // Shows the content state: list container, placeholder and content layer visible; empty,
        // error, loading, hint and header views hidden.
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        listContainer?.visibility = View.VISIBLE
        placeholderView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        contentLayer?.visibility = View.VISIBLE
        hintLayer?.visibility = View.GONE
        headerBar?.visibility = View.GONE

        inputField?.let {
            KeyboardUtils.hideKeyboard(activity, it)
        }
        inputField?.clearFocus()

        // Runs from 1 to 0, the mapping ParallaxUpdateListener uses in reverse: at 0.5 the overlay
        // alpha is 0.5, the cover is shifted translationDistance/2 and scaled 1.25; at 0 it rests
        // at scale 1 with no shift.
        val ofFloat = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { it ->
                val animatedValue = it.animatedValue as Float
                overlayView?.alpha = animatedValue
                coverImage?.apply { translationY = animatedValue * translationDistance }
                coverImage?.scaleX = animatedValue * 0.5f + 1f
                coverImage?.scaleY = animatedValue * 0.5f + 1f
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(it: Animator) {}

                // On end the overlay is forced to alpha 0 and hidden; a cancel leaves it visible
                // at whatever alpha it had reached.
                override fun onAnimationEnd(it: Animator) {
                    overlayView?.alpha = 0f
                    overlayView?.visibility = View.GONE
                }

                override fun onAnimationCancel(it: Animator) {}

                override fun onAnimationStart(it: Animator) {
                    overlayView?.alpha = 1f
                    overlayView?.visibility = View.VISIBLE
                }
            })
            interpolator = FastOutSlowInInterpolator()
            duration = 300
            start()
        }
        // The callback runs right after start(), while the 300 ms animation is still playing, not
        // from onAnimationEnd.
        onComplete()
    }

    /**
     * Compares the last visible adapter position with the last index. On an empty list both are
     * -1, so it returns true; it returns false only when messageList is unset or the last item is
     * off screen.
     */
    fun isLastItemVisible(): Boolean {
        val recyclerView = messageList ?: return false
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        return linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1
    }

    fun scrollToBottom() {
        messageList?.let {
            val linearLayoutManager = it.layoutManager as LinearLayoutManager
            // Skips an empty list, where the target index would be -1.
            if (linearLayoutManager.itemCount - 1 >= 0) {
                it.smoothScrollToPosition(linearLayoutManager.itemCount - 1)
            }
        }
    }

    /**
     * Applies the same height to the spacer's height and the bottom bar's bottom margin, for
     * example a keyboard height. setLayoutParams is called again so the edited params trigger a
     * new layout.
     */
    fun setBottomInset(height: Int) {
        inputSpacer?.apply {
            val layoutParams = layoutParams
            layoutParams.height = height
            setLayoutParams(layoutParams)
        }
        bottomBar?.apply {
            // Requires the bottom bar's parent to supply margin layout params; otherwise this cast
            // throws.
            val mlp  = layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = height
            setLayoutParams(mlp)
        }
    }
}
