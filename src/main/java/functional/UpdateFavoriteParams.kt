package functional

import com.pelvoria.popular.freerings.data.db.entity.Ringtone

/** The ringtone whose favourite state ToggleFavoriteUseCase turns over. */
data class UpdateFavoriteParams(val ringtone: Ringtone)
