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
import com.youku.elralor.SpacePresenter
import com.youku.elralor.ElraLorSpaceActivity
import com.youku.elralor.adapter.StoryAdapter
import com.youku.elralor.adapter.TopicAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class SpaceUiController(val activity: ElraLorSpaceActivity, val virtualId: String) {
    var emptyView: View? = null
    var bottomBar: View? = null
    var bottomView: View? = null
    var coverImage: TUrlImageView? = null
    var descriptionText: AppCompatTextView? = null
    var errorView: View? = null
    var headerBar: View? = null
    /**
     * 70dp converted to pixels once, at construction. The cover image slides by this at full
     * animation value.
     */
    val translationDistance: Int = DisplayUtils.dpToPx(activity, 70.0f)
    var avatarImage: TUrlImageView? = null
    var placeholderView: View? = null
    var loadingAnimation: LottieAnimationView? = null
    var loadingView: View? = null
    var countText: AppCompatTextView? = null
    var dimOverlay: View? = null
    var titleText: AppCompatTextView? = null
    var sendButton: View? = null
    var inputField: AppCompatEditText? = null
    var inputSpacer: View? = null
    var toolbar: View? = null
    var overlayView: View? = null
    var storyList: RecyclerView? = null
    var storyAdapter: StoryAdapter? = null
    var topicList: RecyclerView? = null
    var topicAdapter: TopicAdapter? = null
    var timeText: AppCompatTextView? = null
    var keyboardShown: Boolean = false
    var messageList: RecyclerView? = null
    var listContainer: View? = null
    var refreshLayout: YKSmartRefreshLayout? = null
    var onComplete: (() -> Unit)? = null
    var panelHelper: ChatAdapter? = null
    var topView: View? = null
    var hintLayer: View? = null
    var contentLayer: View? = null
    var presenter: SpacePresenter? = null

    /**
     * getDimensionPixelOffset truncates the fractional pixel.
     */
    fun dimenPixels(id: Int): Int = activity.resources.getDimensionPixelOffset(id)

    fun dimBackground() {
        dimOverlay?.alpha = 0.5f
    }

    fun reverseLinearLayout() {
        (messageList?.layoutManager as? LinearLayoutManager)?.reverseLayout = true
    }

    fun collapseInput(onComplete: () -> Unit) {
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        listContainer?.visibility = View.VISIBLE
        placeholderView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        contentLayer?.visibility = View.VISIBLE
        hintLayer?.visibility = View.GONE
        headerBar?.visibility = View.GONE

        // The keyboard is hidden while the field still holds focus. Focus is cleared after that.
        inputField?.let {
            KeyboardUtils.hideKeyboard(activity, it)
        }
        inputField?.clearFocus()

        // Runs 1 to 0, so the cover eases back from 70dp lower and 1.5x scale to its resting place
        // and size while the overlay fades out.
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

                override fun onAnimationEnd(it: Animator) {
                    overlayView?.alpha = 0f
                    overlayView?.visibility = View.GONE
                }

                override fun onAnimationCancel(it: Animator) {}

                // Shows the overlay at full opacity before the first frame. At the end it is
                // hidden again, so it takes no touches once faded.
                override fun onAnimationStart(it: Animator) {
                    overlayView?.alpha = 1f
                    overlayView?.visibility = View.VISIBLE
                }
            })
            interpolator = FastOutSlowInInterpolator()
            duration = 300
            start()
        }
        // Called right after start(), before the 300 ms animation finishes.
        onComplete()
    }

    /**
     * An empty list counts as the last item being visible: findLastVisibleItemPosition gives -1,
     * which equals itemCount - 1.
     */
    fun isLastItemVisible(): Boolean {
        val recyclerView = messageList ?: return false
        // Throws if the message list uses a layout manager other than LinearLayoutManager.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        return linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1
    }

    fun scrollToBottom() {
        messageList?.let {
            val linearLayoutManager = it.layoutManager as LinearLayoutManager
            // Skips an empty list, where the target position would be -1.
            if (linearLayoutManager.itemCount - 1 >= 0) {
                it.smoothScrollToPosition(linearLayoutManager.itemCount - 1)
            }
        }
    }

    /**
     * The spacer height and the bottom bar's bottom margin always get the same value. Passing 0
     * removes both.
     */
    fun setBottomInset(height: Int) {
        inputSpacer?.apply {
            val layoutParams = layoutParams
            layoutParams.height = height
            // The params are reassigned so that the view requests a new layout.
            setLayoutParams(layoutParams)
        }
        bottomBar?.apply {
            val mlp  = layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = height
            setLayoutParams(mlp)
        }
    }
}
