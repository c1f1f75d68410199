package viewmodel

import com.pelvoria.popular.freerings.data.model.AppResponse

/**
 * Binding model of a more-app row (more_app_row_exit, more_app_row_menu): the app's icon and name.
 */
class MoreAppViewModel(val app: AppResponse.App) {
    val imageUrl: String?
        get() = app.urlImg

    val name: String?
        get() = app.name
}
