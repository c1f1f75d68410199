/*
 * Shows the policy screen: text read from an asset file is normalized and placed in a text view.
 * Both the on-screen back button and system back pop this fragment off the parent back stack.
 * Transitions are inflated in onCreate, before the view exists, and bindings are wired in
 * onViewCreated, once the view is available.
 */
package com.pelvoria.popular.freerings.ui.policy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.transition.TransitionInflater
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.base.BaseFragment
import com.pelvoria.popular.freerings.databinding.FragmentPolicyBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import app.util.AppUtils2

@AndroidEntryPoint
class PolicyFragment :
    Hilt_PolicyFragment<FragmentPolicyBinding, PolicyViewModel>() {

    override val viewModel by viewModels<PolicyViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_policy
    }

    // Reads an asset file; returns an empty string when it cannot be read
    private fun readData(dirFile: String): String {
        // An unreadable asset yields empty text rather than a crash, but exceptions other than
        // IOException still propagate.
        return try {
            val stream = context?.assets?.open(dirFile)
            AppUtils2.readStream(stream)
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    private fun setUp() {
        binding.textInfo.text = AppUtils2.normalizeText(
            readData(DIR_FILE_POLICY),
        )
        binding.navBackBtn.setOnClickListener { parentFragmentManager.popBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        // The screen slides in from the top on entry and fades on exit.
        enterTransition = inflater.inflateTransition(R.transition.slide_top)
        exitTransition = inflater.inflateTransition(R.transition.fade)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lets the binding observe lifecycle-aware data, such as LiveData, exposed through
        // the bound view model.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        setUp()
    }

    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    companion object {
        const val TAG = "PolicyFragment"
        /**
         * This is the asset path read by readData.
         */
        private const val DIR_FILE_POLICY = "policy"

        /**
         * The fragment is created with an empty arguments bundle, because the screen needs no
         * input.
         */
        fun newInstance(): PolicyFragment {
            val args = Bundle()
            val fragment = PolicyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
