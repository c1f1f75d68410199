/*
 * Lists other apps in a RecyclerView and handles taps on them. setMoreAppList loads the items,
 * getItemCount caps how many rows show, and each view holder binds one app through a
 * MoreAppViewModel. A tap first posts a MoreAppClickEvent on the default EventBus. Then, on an IO
 * coroutine in the scope the adapter was given, it opens the app's store listing, sends a request
 * carrying the app's id as tracking id, and tracks an "exit" event.
 */
package com.pelvoria.popular.freerings.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.data.model.AppResponse
import com.pelvoria.popular.freerings.databinding.MoreAppRowExitBinding

import app.config.ApiConfig
import event.MoreAppClickEvent
import app.util.AppUtils
import viewmodel.MoreAppViewModel

import com.tp.tracking.event.StatusType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MoreAppAdapter(val coroutineScope: CoroutineScope) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used by getItemCount: 10 apps give 3 + 1 = 4 rows, while 2 apps give 2 rows. Apps past the
     * shown rows are never bound.
     */
    private val maxDisplayItemCount = 3
    private val listApp = mutableListOf<AppResponse.App>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        MoreAppViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.more_app_row_exit,
                parent,
                false
            )
        )

    fun setMoreAppList(moreApp: List<AppResponse.App>) {
        // Copied before clear, so the items survive even if the caller passes listApp itself,
        // which clear would otherwise empty before addAll.
        val applist = moreApp.toList()

        listApp.clear()
        listApp.addAll(applist)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (listApp.size > maxDisplayItemCount)
            maxDisplayItemCount + 1
        else
            listApp.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return (holder as MoreAppViewHolder).bind(listApp[position])
    }

    /**
     * Inner so the click handler can reach the adapter's coroutineScope.
     */
    inner class MoreAppViewHolder(val binding: MoreAppRowExitBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var moreAppItemViewModel: MoreAppViewModel
        fun bind(app: AppResponse.App) {

            moreAppItemViewModel = MoreAppViewModel(app)

            binding.layoutRoot.setSafeClickListener {
                EventBus.getDefault().post(MoreAppClickEvent())
                // The three calls below run in order, after the event post, on an IO dispatcher
                // thread. If coroutineScope is already cancelled, none of them run.
                coroutineScope.launch(Dispatchers.IO) {
                    AppUtils.instance.openStoreListing(
                        binding.root.context,
                        app.url,
                        null
                    )
                    AppUtils.instance.requestUrlContent(
                        ApiConfig.config.requestBuilder().trackingId(app.id)
                            .build()
                    )
                    MainApplication.getInstance().eventTrackingManager.trackEvent(
                        "exit",
                        StatusType.OK,
                        "parallax"
                    )
                }
            }
            binding.vm = moreAppItemViewModel
            binding.executePendingBindings()
        }
    }


}
