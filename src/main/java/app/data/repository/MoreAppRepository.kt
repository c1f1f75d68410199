/*
 * Declares one suspend call that returns a list of AppResponse.App entries.
 */
package app.data.repository

import com.pelvoria.popular.freerings.data.model.AppResponse

interface MoreAppRepository {
    suspend fun getMoreApp(): List<AppResponse.App>
}
