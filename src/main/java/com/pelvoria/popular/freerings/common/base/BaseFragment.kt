/*
 * Base for data-binding screens: it inflates the layout from layoutId, ties the binding to the
 * view lifecycle, and reports attach and detach to the host activity and parent fragment when they
 * implement IFragmentOperator. Each instance is itself an IFragmentOperator, so nested screens
 * call its no-op hooks, and openFragment forwards child navigation to replaceChildFragment. A
 * banner ad manager is built in onCreate and destroyed on resume while a subscription is active.
 */
package com.pelvoria.popular.freerings.common.base

import logging.Logger
import ads.AdBannerManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.audio.RingtonePlayer
import billing2.BillingManager
import com.pelvoria.popular.freerings.common.extension.replaceChildFragment

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel<*>> : Fragment(), IFragmentOperator {

    /**
     * Set in onCreateView. Reading it before then throws because it is lateinit, and subclasses
     * cannot reassign it from outside.
     */
    lateinit var binding: VB
        protected set
    protected abstract val viewModel: VM
    /**
     * Screens give their layout either as this property or by overriding getLayoutId().
     */
    protected open val layoutId: Int
        get() = getLayoutId() ?: error("${javaClass.name} gives no layout id")
    /**
     * If this returns null and layoutId is not overridden, onCreateView fails through error()
     * naming the subclass.
     */
    open fun getLayoutId(): Int? = null

    lateinit var loadBannerAds: AdBannerManager

    lateinit var ringtonePlayer: RingtonePlayer

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IFragmentOperator) {
            context.onFragmentAttach(this)
        }
        if (parentFragment is IFragmentOperator) {
            (parentFragment as IFragmentOperator).onFragmentAttach(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be an AppCompatActivity, otherwise this cast throws. A new manager is made
        // each time the fragment is created.
        loadBannerAds = AdBannerManager(requireActivity() as AppCompatActivity)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Uses the view lifecycle rather than the fragment's, so bound LiveData stops updating
        // when the view is destroyed while the fragment stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(">>>>>>>>onDestroyView: ${javaClass.name}")
    }

    override fun onDetach() {
        super.onDetach()
        if (activity is IFragmentOperator) {
            (activity as IFragmentOperator).onFragmentDetach(this)
        }
        if (parentFragment is IFragmentOperator) {
            (parentFragment as IFragmentOperator).onFragmentDetach(this)
        }
    }



    override fun onResume() {
        super.onResume()
        Logger.d(">>>>>>>>OnResumeBase: ${javaClass.name}")
        // The && order checks BillingManager.isInitialized before getInstance() is called, and the
        // ads are destroyed again on every later resume while subscribed.
        if (BillingManager.isInitialized && BillingManager.getInstance().isSubscribed() && ::loadBannerAds.isInitialized) {
            loadBannerAds.destroy()
        }
    }

    open fun getCurrentFragment(address: Int): BaseFragment<*,*> {
        // The container must hold a BaseFragment. If it is empty or holds another type, the cast
        // throws.
        return childFragmentManager.findFragmentById(address) as BaseFragment<*,*>
    }

    override fun onFragmentAttach(fragment: BaseFragment<*, *>) {
        // ATTACH FRAGMENT & ACTIVITY
    }

    override fun onFragmentDetach(fragment: BaseFragment<*, *>) {
        // DETACH FRAGMENT & ACTIVITY
    }

    override fun openFragment(
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
        tag: String?,
        enterAnim: Int?,
        exitAnim: Int?,
        popEnterAnim: Int?,
        popExitAnim: Int?
    ) {
        replaceChildFragment(
            fragment,
            containerId,
            addToBackStack,
            tag,
            enterAnim,
            exitAnim,
            popEnterAnim,
            popExitAnim
        )
    }

    open fun onBackPressed(): Boolean = false
}
