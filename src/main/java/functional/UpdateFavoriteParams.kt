package functional

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

data class UpdateFavoriteParams(val ringtone: Ringtone)
