/*
 * Holds the data that the category screen displays: a fetched list of categories and a fixed list
 * of top categories, both exposed as LiveData. loadCategory runs the use case on viewModelScope
 * and posts either the result or an empty list, and it raises isLoading while the work runs.
 * makeListCategoriesTop rebuilds the top list from the current sync state. It runs once at init
 * and can be called again by the fragment.
 */
package com.pelvoria.popular.freerings.ui.category

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseViewModel
import com.pelvoria.popular.freerings.data.model.ObjectCateJson
import common.functional.GetCategoryRingtoneUseCase
import app.session.SessionManager
import app.usecase.ext.UseCase

class CategoryViewModel(private val getCategoryRingtoneUseCase: GetCategoryRingtoneUseCase): BaseViewModel<Any>() {
    val listCategories = MutableLiveData<List<ObjectCateJson.Category>>()
    val listCategoriesTop = MutableLiveData<List<ObjectCateJson.Category>>()
    /**
     * Backing list for listCategoriesTop. The same instance is stored in the LiveData, returned to
     * callers and cleared on every rebuild.
     */
    private val _listCategoriesTop: ArrayList<ObjectCateJson.Category> = arrayListOf()
    val isLoading = ObservableBoolean(false)

    init {
        // Gives listCategoriesTop a value before the fragment binds, using the sync state at
        // construction time.
        makeListCategoriesTop()
    }

    fun loadCategory() {
        isLoading.set(true)
        getCategoryRingtoneUseCase(UseCase.None(), viewModelScope) {
            it.fold(
                {
                    // On the failure branch an empty list is posted, so observers show nothing
                    // instead of stale data, and isLoading is still cleared.
                    listCategories.postValue(emptyList())
                    isLoading.set(false)
                },
                { categories ->
                    listCategories.postValue(categories)
                    isLoading.set(false)
                }
            )
        }
    }

    fun makeListCategoriesTop(): List<ObjectCateJson.Category> {
        // Clearing first keeps repeated calls from adding duplicate entries.
        _listCategoriesTop.clear()

        val trending = ObjectCateJson.Category(
            "enum_trending",
            MainApplication.instance.getString(R.string.top_trending_ring_list),
            "2131231148"
        )
        val newRingtone = ObjectCateJson.Category(
            "enum_new_ringtone",
            MainApplication.instance.getString(R.string.new_ringtone),
            "2131231145"
        )
        val top = ObjectCateJson.Category(
            "enum_top_down",
            MainApplication.instance.getString(R.string.top_down_weekly),
            "2131231142"
        )
        val notification = ObjectCateJson.Category(
            "enum_notify",
            MainApplication.instance.getString(R.string.top_notification_ring_list),
            "2131231139"
        )
        val vip = ObjectCateJson.Category(
            "enum_premium_ringtone",
            MainApplication.instance.getString(R.string.tv_premium_ringtone),
            "2131231136"
        )

        // For example, while syncing the result is [vip, trending, top, newRingtone,
        // notification], five items; otherwise it is the last four. The insertion order differs
        // from the order of the declarations.
        if (SessionManager.instance.isSyncing()) {
            _listCategoriesTop
                .add(vip)
        }

        _listCategoriesTop
            .add(trending)

        _listCategoriesTop
            .add(top)

        _listCategoriesTop
            .add(newRingtone)

        _listCategoriesTop
            .add(notification)

        // setValue is synchronous and must be called on the main thread, unlike the postValue used
        // in loadCategory.
        listCategoriesTop.value = _listCategoriesTop
        return _listCategoriesTop
    }
}
