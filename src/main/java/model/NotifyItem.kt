package model

/** One local notification text: title, message and the tag it is tracked with. */
data class NotifyItem(var title: String, var message: String, val tag: String) {
    /** The message under the names the workers read and set it by. */
    var content: String
        get() = message
        set(value) { message = value }
    val description: String get() = message
}
