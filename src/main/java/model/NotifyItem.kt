package model

/** One local notification text: title, message and the tag it is tracked with. */
data class NotifyItem(var title: String, var message: String, val tag: String) {
    var content: String get() = message
        set(value) { message = value }
}
