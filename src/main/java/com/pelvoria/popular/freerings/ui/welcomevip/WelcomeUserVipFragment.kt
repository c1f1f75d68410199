/*
 * Shows the VIP welcome screen: the root slides in, and after 500 ms a ViewPager2 carousel of
 * three images is built. In the carousel, the neighbouring pages peek in and are faded and shrunk
 * by their distance from the centre. A page-change callback keeps the title and the VIP icon in
 * step with the selected page and uses currentPos to skip repeated selections. The continue button
 * runs the callback given to newInstance, and the dot indicator is attached to the pager last.
 */
package com.pelvoria.popular.freerings.ui.welcomevip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.AppUtils2
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.databinding.FragmentWelcomeUserVipBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class WelcomeUserVipFragment :
    Hilt_WelcomeUserVipFragment<FragmentWelcomeUserVipBinding, WelcomeUserVipViewModel>() {
    override val layoutId: Int = R.layout.fragment_welcome_user_vip
    override val viewModel: WelcomeUserVipViewModel by viewModels()

    /**
     * Set only by newInstance and held only in memory. It stays null when the fragment is created
     * any other way, and then the continue button does nothing.
     */
    private var callback: (() -> Unit)? = null

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private fun setUpView() {
        binding.containerRoot.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.slide_right_to_left
            )
        )
        setUpObserve()
        setupViewPage()
        binding.btnContinue.setOnClickListener {
            callback?.invoke()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setNavigator(this)
        binding.lifecycleOwner = this
        setUpView()
    }

    private fun setUpObserve() {

    }

    private fun setupViewPage() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope. If the view is destroyed within 500 ms, the
            // coroutine is cancelled and the pager is never set up.
            delay(500)
            binding.viewpager.adapter = VipImageAdapter()
            binding.viewpager.apply {
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 1

                val itemDecoration = AppUtils2.dpToPx(this@WelcomeUserVipFragment.resources, 8f)
                val pageMargin = this@WelcomeUserVipFragment.resources.getDimensionPixelOffset(R.dimen._29sdp)
                pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {

                        // Because currentPos starts at 0, a first selection of page 0 returns
                        // here, so page 0's initial title must come from the layout.
                        if (currentPos == position) {
                            return
                        }
                        currentPos = position

                        // Positions 0 and 1 have their own strings, and every other position uses
                        // the third.
                        val title: Int = when (position) {
                            0 -> {
                                R.string.free_videos_music_movies_and_more
                            }

                            1 -> {
                                R.string.unlimited_reaction_ai_chat_and_more
                            }

                            else -> {
                                R.string.ringtone_wallpaper_fx_call_camera
                            }
                        }
                        binding.tvTitle.text = getString(title)
                        // With three items, the icon is visible at positions 0 and 1 and gone at
                        // the last position, 2.
                        binding.iconVip.visibility =
                            if (position < data.size - 1) View.VISIBLE else View.GONE

                    }


                }

                registerOnPageChangeCallback(pageChangeCallback!!)

                // Restores the stored page without animation; currentPos keeps its value if the
                // view is rebuilt on the same fragment instance.
                setCurrentItem(currentPos, false)

                setPageTransformer { page, position ->
                    val viewPager = page.parent.parent as ViewPager2
                    // For example, a pageMargin of 60 px and an itemDecoration of 24 px (8 dp at
                    // density 3) shift the page at position 1 by -144 px toward the centre, which
                    // makes its edge peek in.
                    val offset = position * -(2 * pageMargin + itemDecoration)
                    if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                            // In right-to-left layouts the pages run the other way, so the sign is
                            // flipped.
                            page.translationX = -offset
                        } else {
                            page.translationX = offset
                        }
                    }

                    // Position 0 gives an alpha of 1.0, position 0.5 gives 0.7, and position 1
                    // gives 0.4.
                    val pageAlpha = MAX_ALPHA - abs(position) * (MAX_ALPHA - MIN_ALPHA)
                    page.alpha = pageAlpha

                    // SCALE_PERCENT shrinks every page, so the centre page is 0.9 and position 1
                    // is 0.81.
                    val pageScale = (MAX_SCALE - abs(position) * (MAX_SCALE - MIN_SCALE)) * SCALE_PERCENT
                    page.scaleY = pageScale
                    page.scaleX = pageScale
                }
                binding.dotIndicator.attachTo(binding.viewpager)
            }
        }
    }

    /**
     * Shared by the page callback and setCurrentItem; it holds the last page whose title was
     * applied.
     */
    var currentPos = 0

    private inner class VipImageAdapter : RecyclerView.Adapter<VipImageAdapter.VipImageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipImageViewHolder {
            return VipImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_welcome_vip, parent, false)
            )
        }

        override fun onBindViewHolder(holder: VipImageViewHolder, position: Int) {
            // The adapter position indexes the fragment's data list directly.
            holder.imageView.setImageResource(data[position])
        }

        override fun getItemCount(): Int {
            return data.size
        }

        private inner class VipImageViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val imageView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.image)!!
        }
    }

    /**
     * The order of these drawables must match the titles chosen by position in onPageSelected.
     */
    val data = listOf(
        R.drawable.free_videos_music_and_movies,
        R.drawable.unlimited_reaction_ai_chat,
        R.drawable.ringtone_wallpaper_fx_call_and_camera
    )

    companion object {
        private const val MAX_SCALE = 1.0f
        private const val MIN_SCALE = 0.9f
        private const val SCALE_PERCENT = 0.9f
        private const val MAX_ALPHA = 1.0f
        private const val MIN_ALPHA = 0.40f

        @JvmStatic
        fun newInstance(callback: (() -> Unit)?): WelcomeUserVipFragment {
            val fragment = WelcomeUserVipFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
