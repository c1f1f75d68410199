package app.json

import com.pelvoria.popular.freerings.data.model.JsonSetting
import com.pelvoria.popular.freerings.data.model.JsonSettingJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Adapter factory for the settings JSON read with Moshi (the storage homepage): serves
 * JsonSetting; its parts (CommonInfo, Settings, DefaultRingtone) use their own adapters.
 */
class MoshiJsonAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && Types.getRawType(type) == JsonSetting::class.java) JsonSettingJsonAdapter(moshi) else null
}
