package common

/**
 * The content type ids and keys shared by the lists, the player and the notifications.
 */
object ContentTypeConfig {
    /** Search keys a notification opens. */
    enum class Mode(val value: String) {
        TO_NEW_RING("newringtone"),
        TO_TOP_DOWN("topdown")
    }

    fun getRingtoneType(): String = "ringtone"
    fun getNotificationType(): String = "notification"
    fun getAlarmType(): String = "alarm"

    /** Row types of the lists that are not ringtones; the player and the detail pager skip them. */
    fun excludedContentTypeIds(): List<String> = listOf(
        "NativeAdTypeId", "categoryTypeId", "collectionLocalTypeId", "collectionTopTypeId",
        "moreAppHomeTypeId", "titleCollectionTypeId"
    )

    /** The AI category id per upper-case country code; no country has one configured. */
    fun getCategories(): Map<String, String> = emptyMap()
    fun getGlobalCategories(): Map<String, String> = emptyMap()

    fun hexChars(): CharArray = "0123456789ABCDEF".toCharArray()
}
