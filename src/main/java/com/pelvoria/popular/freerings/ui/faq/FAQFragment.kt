/*
 * Loads the bundled FAQ page into a WebView and shows a loading animation from when each page
 * starts until it finishes. The top back button and the back key both close the screen by popping
 * it from the parent fragment manager.
 */
package com.pelvoria.popular.freerings.ui.faq

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.databinding.FragmentFaqBinding
import com.pelvoria.popular.freerings.ui.policy.PolicyViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The left menu's FAQ: the bundled questions and answers in a WebView, opened in R.id.container.
 */
@AndroidEntryPoint
class FAQFragment : Hilt_FAQFragment<FragmentFaqBinding, PolicyViewModel>() {

    override val viewModel: PolicyViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.fragment_faq

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        // Goes through MainActivity's back handling, which sees a back stack entry, asks this
        // screen's onBackPressed and so pops it.
        binding.navBackBtn.setOnClickListener { activity?.onBackPressed() }
        // The client is set before loadUrl so the first page's start and finish already reach it.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.animationView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.animationView.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(FAQ_URL)
    }

    /** Closes the FAQ, like the back key (MainActivity brings the bottom bar back). */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        // True tells MainActivity the screen closed itself, so it does not pop the back stack a
        // second time.
        return true
    }

    companion object {
        const val TAG = "FAQFragment"
        private const val FAQ_URL = "file:///android_asset/faq.html"
    }
}
