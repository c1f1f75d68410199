package app.state

import com.pelvoria.popular.freerings.data.model.ObjectCateJson.Category
import com.pelvoria.popular.freerings.data.model.Coordinate

/** A category opened from the screen rectangle its tile had. EventBus event. */
data class CategoryCoordinate(val category: Category, val coordinate: Coordinate)
