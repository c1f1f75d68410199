/*
 * An autocomplete text field that debounces filtering through a Handler bound to the thread that
 * builds the view. performFiltering posts the text and key code as one message and cancels any
 * pending one; when the delay ends, the handler runs the superclass filtering. Gaining focus
 * filters the current text, and each key press goes to an optional listener before normal
 * handling. The drop-down is sized to reach the bottom of the visible window.
 */
package com.pelvoria.popular.freerings.ui.search

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.common.extension.isShownOnScreen
import player.events.PlayerEvent
import player.events.PlayerEventListener

class SearchView(context: Context?, attributeSet: AttributeSet?) : AppCompatAutoCompleteTextView(context!!, attributeSet) {
    private var editListener: PlayerEventListener<KeyEvent>? = null
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val text = msg.obj as CharSequence
            // Runs the actual filtering once the delay has passed
            super@SearchView.performFiltering(text, msg.arg1)
        }
    }
    private var mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY

    init {
        setDropDownBackgroundResource(R.color.drawable_white)
    }

    override fun onFocusChanged(
        gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus && adapter != null) {
            val text = getText()
            // Since enoughToFilter always returns true, this shows suggestions even for empty
            // text, after the debounce delay.
            performFiltering(text, 0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (editListener != null) {
            // Built before super.onKeyDown handles the key, so the text does not yet include this
            // key's edit.
            val changeText = PlayerEvent(getText().toString(), event)
            editListener?.onEvent(changeText)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun enoughToFilter(): Boolean {
        // Filtering is allowed with zero typed characters, so the threshold never applies.
        return true
    }

    override fun showDropDown() {
        // Skips showing the list while the field is not visible on screen.
        if (!isShownOnScreen(this)) return
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        val array = intArrayOf(0, 0)
        getLocationOnScreen(array)
        // For example, a visible-frame bottom of 1800 px, a view top of 400 px and a view height
        // of 120 px give a drop-down height of 1280 px.
        setDropDownHeight((rect.bottom - (array[1] + getHeight()).toInt()))
        super.showDropDown()
    }

    // Debounces filtering: only the latest text within the delay gets filtered
    override fun performFiltering(text: CharSequence, keyCode: Int) {
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED)
        // With the 100 ms default, three keys typed 50 ms apart lead to one filter of the final
        // text, 100 ms after the last key.
        mHandler.sendMessageDelayed(
            mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text),
            mAutoCompleteDelay.toLong()
        )
    }

    override fun onFilterComplete(count: Int) {
        super.onFilterComplete(count)
    }

    fun setAutoCompleteDelay(mAutoCompleteDelay: Int) {
        // The delay is in milliseconds and applies to requests posted after this call.
        this.mAutoCompleteDelay = mAutoCompleteDelay
    }

    fun setEventListener(editListener: PlayerEventListener<KeyEvent>?) {
        this.editListener = editListener
    }

    companion object {
        private const val DEFAULT_AUTOCOMPLETE_DELAY = 100
        /**
         * This what-code is used to find and remove pending filter requests.
         */
        private const val MESSAGE_TEXT_CHANGED = 101220
    }
}
