/*
 * Declares the category data operations: saving categories to the session, building fixed local
 * ringtone entries, paging one category's ringtones, and reading the category list.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.db.entity.Ringtone
import com.pelvoria.popular.freerings.data.model.LoadMoreOnline
import com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category
import kotlinx.coroutines.CoroutineScope

interface CategoryRepository {
    suspend fun setListCategoryData(categoryList: MutableList<Category>, coroutineScope: CoroutineScope?)
    suspend fun getLocalRingtones(): MutableList<Ringtone>
    suspend fun getRingtonesByCateId(cateId: String, page: Int): LoadMoreOnline
    suspend fun getCategory(): List<Category>
}
