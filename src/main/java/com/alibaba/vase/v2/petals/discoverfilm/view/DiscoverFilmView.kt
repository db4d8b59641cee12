/*
 * Binds a film card's views. The init block looks up each child view once and keeps it in a field,
 * and the presenter's setters then fill in text, images and click listeners. The like button has
 * two layers: a static icon-font glyph and a Lottie animation. An animator listener swaps which of
 * the two is visible and keeps the animating flag that isLikeRequesting reports. Cover images are
 * looked up in a shared drawable cache first; on a miss a request is sent, and its task is stored
 * on the cover view so the next miss can cancel it.
 */
package com.alibaba.vase.v2.petals.discoverfilm.view

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.model.LottieCompositionCache
import app.core.common.api.account.LoginHelper
import app.vip.center.ImageLoader
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.vase.v2.petals.discoverfilm.contract.DiscoverFilmContract
import com.alibaba.vase.v2.petals.discoverfilm.render.DiscoverFilmPreRender
import com.hihonor.youku.video.R
import com.youku.arch.v2.view.AbsView
import com.youku.light.widget.YKPreRenderView
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKImageView
import com.youku.widget.CircleImageView
import discover.film.image.ImageCacheHolder
import discover.film.image.ImageDrawableSetter
import discover.film.image.ImageUrlTagSetter
import app.image.loader.request.ImageTask
import image.loader.ImageLoader as RequestLoader

class DiscoverFilmView(view: View) : AbsView<DiscoverFilmContract.Presenter<*, *>>(view),
    DiscoverFilmContract.View<DiscoverFilmContract.Presenter<*, *>> {

    @JvmField var cover: YKImageView? = null
    @JvmField var title: TextView? = null
    @JvmField var summary: TextView? = null
    @JvmField var tagName: TextView? = null
    @JvmField var tagDesc: TextView? = null
    @JvmField var tagContainer: View? = null
    @JvmField var uploaderIcon: CircleImageView? = null
    @JvmField var uploaderName: TextView? = null
    @JvmField var likeText: TextView? = null
    @JvmField var likeIcon: YKIconFontTextView? = null
    @JvmField var likeContainer: View? = null
    @JvmField var coverShadow: View? = null
    @JvmField var likeAnimation: LottieAnimationView? = null
    @JvmField var playerContainer: FrameLayout? = null
    /**
     * True from the moment the like animation starts until it ends or is cancelled; it is read
     * only through isLikeRequesting.
     */
    @JvmField var animating: Boolean = false

    init {
        cover = view?.findViewById(R.id.yk_film_cover)
        cover?.setFadeIn(false)
        cover?.setAutoRelease(false)
        title = view?.findViewById(R.id.yk_film_title)
        summary = view?.findViewById(R.id.yk_film_right_bottom_summary)
        coverShadow = view?.findViewById(R.id.yk_film_cover_bottom_shadow)
        // The bottom shadow's background is built in code as a top-to-bottom gradient between the
        // two colors below, not taken from a resource.
        val gd =  GradientDrawable()
        gd.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        gd.setColors(intArrayOf(Color.parseColor("#00000000"), Color.parseColor("#4D000000")))
        coverShadow?.background = gd

        tagName = view?.findViewById(R.id.yk_film_tag_name)
        tagDesc = view?.findViewById(R.id.yk_film_tag_desc)
        tagContainer = view?.findViewById(R.id.yk_film_tag)
        uploaderIcon = view?.findViewById(R.id.yk_film_uploader_icon)
        uploaderIcon?.setFadeIn(false)
        uploaderName = view?.findViewById(R.id.yk_film_uploader_name)
        likeText = view?.findViewById(R.id.yk_film_like_text)
        likeIcon = view?.findViewById(R.id.yk_film_like_iconfont)
        likeContainer = view?.findViewById(R.id.yk_film_like_container)
        likeAnimation = view?.findViewById(R.id.yk_film_like_animation)
        // Existing listeners are cleared first, so this view's listener is the only one driving
        // the icon swap and the animating flag.
        likeAnimation?.removeAllAnimatorListeners()
        likeAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                likeIcon?.setVisibility(View.VISIBLE)
                likeAnimation?.setVisibility(View.INVISIBLE)
                animating = false
            }

            // A cancel restores the same state as a normal end: the static icon comes back, the
            // animation view is hidden and animating is cleared.
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            // The static icon is hidden while the animation plays, so only the Lottie frames show.
            // The animation view itself is made visible earlier, in setLikeState.
            override fun onAnimationStart(animation: Animator) {
                likeIcon?.setVisibility(View.INVISIBLE)
                animating = true
            }
        })
        playerContainer = view?.findViewById(R.id.yk_film_player_container)
    }

    override fun bindPreRender(preRender: DiscoverFilmPreRender) {

    }

    override fun getPlayerContainer(): FrameLayout? {
        return playerContainer
    }

    override fun setTitle(title: String) {
        this.title?.text = title
    }

    override fun setSummary(summary: String) {
        this.summary?.text = summary
    }

    /**
     * Does nothing if the layout has no cover view.
     */
    override fun setCoverImage(cover: String, imageRatio: String) {
        if (this.cover != null) {
            loadCoverImage(cover, imageRatio)
        }
    }

    override fun getAnchorView(): View? {
        return cover
    }

    /**
     * A null tag name hides the whole tag row even when tagDesc is set. Otherwise the name gets a
     * " · " suffix, so name "A" with description "B" reads "A · B".
     */
    override fun setTagInfo(tagName: String?, tagDesc: String?) {
        if (tagName == null) {
            tagContainer?.visibility = View.GONE
            return
        }
        this.tagName?.text = "$tagName · "
        this.tagDesc?.text = tagDesc
        tagContainer?.visibility = View.VISIBLE
    }

    override fun setUploaderInfo(uploaderIconUrl: String, uploaderName: String) {
        uploaderIcon?.let {
            ImageLoader.loadImage(it, uploaderIconUrl, false)
        }
        this.uploaderName?.text = uploaderName
    }

    override fun setLikeInfo(likeText: String, isPraised: Boolean) {
        this.likeText?.text = likeText
        // The glyph and its color both follow isPraised: the brand color when praised, the
        // tertiary color otherwise.
        this.likeIcon?.text = Html.fromHtml(if (isPraised) "&#xe647;" else "&#xe6d7;")
        likeIcon?.setTextColor(if (isPraised)
            renderView.getResources().getColor(R.color.ykn_brand_info) else
            renderView.getResources().getColor(R.color.ykn_tertiary_info))
    }

    /**
     * Returns without showing anything while LoginHelper.isRestricted() is true. Otherwise it
     * shows the animation view and plays the on or off animation; the listener hides the view
     * again when the animation ends.
     */
    override fun setLikeState(isPraised: Boolean) {
        if (LoginHelper.isRestricted()) {
            return
        }
        likeAnimation?.visibility = View.VISIBLE
        if (isPraised) {
            loadLikeAnimation("https://assets.example/lottie/like_on.json")
        } else {
            loadLikeAnimation("https://assets.example/lottie/like_off.json")
        }
    }

    override fun getPreRenderView(): YKPreRenderView? {
        return null
    }

    /**
     * The same listener is set on the whole card and on the like container, so the handler has to
     * tell them apart by the view it receives.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener) {
        renderView?.setOnClickListener(clickListener)
        likeContainer?.setOnClickListener(clickListener)
    }

    /**
     * Long clicks are registered only on the card root, not on the like container.
     */
    override fun setOnLongClickListener(longClickListener: View.OnLongClickListener) {
        renderView?.setOnLongClickListener(longClickListener)
    }

    private fun loadCoverImage(coverUrl: String, ratio: String) {
        val safeTitle = title?.text.toString()

        // 记录当前目标URL
        // 无论缓存是否命中，都要更新Tag
        cover?.setTag(-10188, coverUrl)

        // The cache key is the URL itself. On a hit the drawable is set directly and no request is
        // made.
        val cached = ImageCacheHolder.cache.get(coverUrl)

        if (cached == null) {
            // --- 未命中缓存 ---

            // 取消上一个请求
            (cover?.getTag(-10187) as? ImageTask)?.cancel()

            // 重置 ImageView
            cover?.setImageDrawable(null)

            // 发起请求
            val request = RequestLoader.instance().load(coverUrl)
            request.options.priority = 4
            // On success the result goes to ImageDrawableSetter, and on failure to
            // ImageUrlTagSetter; both are bound to the cover view.
            request.successListener = ImageDrawableSetter<image.loader.event.ImageEvent>(cover!!)
            request.failListener = ImageUrlTagSetter<image.loader.event.ImageEvent>(cover!!)
            val task = request.fetch()

            // 将 Task 保存到 View 的 Tag 中，以便下次取消
            cover?.setTag(-10187, task)

        } else {
            cover?.setImageDrawable(cached)
        }
        (cover?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = ratio
        }
    }
    /**
     * Uses a composition already in Lottie's cache under the URL. Otherwise it loads from the URL,
     * using the URL as the cache key, so later calls find it cached. Either way it plays at 1.65
     * times normal speed.
     */
    fun loadLikeAnimation(url: String) {
        val composition = LottieCompositionCache.getInstance().get(url)
        if (composition != null) {
            likeAnimation?.setComposition(composition)
        } else {
            likeAnimation?.setAnimationFromUrl(url, url)
        }
        likeAnimation?.setSpeed(1.65f)
        likeAnimation?.playAnimation()
    }

    /**
     * A like counts as in progress only while its animation is running, between the listener's
     * start and end callbacks.
     */
    override val isLikeRequesting: Boolean
        get() = animating
}
