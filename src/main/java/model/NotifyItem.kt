package model

/** One local notification text: title, message and the tag it is tracked with. */
data class NotifyItem(val title: String, val message: String, val tag: String) {
    val content: String get() = message
}
