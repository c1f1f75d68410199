/*
 * Formats messages and writes them to Logcat through Log.println, with the stack trace appended
 * when a Throwable is given. Every public method ends in format and print. A tag set by tag() is
 * kept per thread and used up by the next message on that thread.
 */
package logging

import android.util.Log

/**
 * The app's log facade on android.util.Log. Messages go out under the default tag, or once under
 * the tag set by [tag] (the way AppLogger keeps billing logs together).
 */
object Logger {
    private const val DEFAULT_TAG = "FreeRings"
    /**
     * ThreadLocal, so a tag set on one thread never labels another thread's message.
     */
    private val nextTag = ThreadLocal<String?>()

    val instance: Logger get() = this

    /** Sets the tag of the next message only. */
    fun tag(tag: String): Logger {
        nextTag.set(tag)
        return this
    }

    private fun takeTag(): String {
        val tag = nextTag.get() ?: return DEFAULT_TAG
        // Removed after one use, so the following messages fall back to DEFAULT_TAG.
        nextTag.remove()
        return tag
    }

    /**
     * A null message prints "null". With no args the text is written as is, so a '%' in it isn't
     * read as a format. For example, format("a %d", arrayOf("x")) throws an IllegalFormatException
     * and gives "a %d x".
     */
    private fun format(msg: String?, args: Array<out Any?>): String =
        if (msg == null) "null" else if (args.isEmpty()) msg else try {
            String.format(msg, *args)
        } catch (e: java.util.IllegalFormatException) {
            msg + " " + args.joinToString()
        }

    private fun print(priority: Int, t: Throwable?, msg: String) {
        val tag = takeTag()
        // The stack trace goes after a newline in the same log entry.
        Log.println(priority, tag, if (t == null) msg else msg + "\n" + Log.getStackTraceString(t))
    }

    fun log(msg: String?, vararg args: Any?) = print(Log.DEBUG, null, format(msg, args))
    fun debug(msg: String?, vararg args: Any?) = print(Log.DEBUG, null, format(msg, args))
    fun info(msg: String?, vararg args: Any?) = print(Log.INFO, null, format(msg, args))
    fun warn(msg: String?, vararg args: Any?) = print(Log.WARN, null, format(msg, args))
    fun warn(t: Throwable?, msg: String?, vararg args: Any?) = print(Log.WARN, t, format(msg, args))
    fun error(msg: String?, vararg args: Any?) = print(Log.ERROR, null, format(msg, args))
    fun error(t: Throwable?, msg: String?, vararg args: Any?) = print(Log.ERROR, t, format(msg, args))
    /**
     * An empty args array means the message is never passed to String.format.
     */
    fun errorWithCause(msg: String?, t: Throwable?) = print(Log.ERROR, t, format(msg, emptyArray()))
    fun exception(t: Throwable?, msg: String?) = print(Log.ERROR, t, format(msg, emptyArray()))
    fun logException(t: Throwable?, msg: String?) = exception(t, msg)
    fun report(t: Throwable?, msg: String?) = exception(t, msg)
    fun logError(msg: String?) = error(msg)
    fun logError(t: Throwable?, msg: String?) = error(t, msg)
    /**
     * The tag is set and consumed on the calling thread in one expression.
     */
    fun logTaggedError(tag: String, msg: String?) = tag(tag).error(msg)
    fun d(msg: String?) = debug(msg)
    fun d(t: Throwable?, msg: String?) = print(Log.DEBUG, t, format(msg, emptyArray()))
    fun d(tag: String, msg: String?) = tag(tag).debug(msg)
    fun e(msg: String?) = error(msg)
}
