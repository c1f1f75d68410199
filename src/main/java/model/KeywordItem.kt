package model

import androidx.databinding.ObservableField

/**
 * Binding model of a keywords_row: its position picks the row's background.
 */
class KeywordItem(position: Int) {
    val position = ObservableField<Int>(position)
}
