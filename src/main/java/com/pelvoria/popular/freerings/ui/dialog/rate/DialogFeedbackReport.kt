/*
 * Shows a bottom-anchored report sheet of preset checkbox reasons, one of which, row 4, reveals a
 * free-text field, and posts the result once the fragment is destroyed. setup wires the buttons
 * and installs FeedbackListAdapter. The adapter records checked rows in a SparseBooleanArray and
 * keeps row 4's typed text in typedFeedback across rebinds. The buttons only set isOK and dismiss.
 * onDestroy then posts a ListItemState whose title feedbackForm builds from the keys of the
 * checked rows plus row 4's hint and text.
 */
package com.pelvoria.popular.freerings.ui.dialog.rate

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.ListItemState
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogFeedbackReportBinding
import org.greenrobot.eventbus.EventBus

class DialogFeedbackReport : BaseDialog<DialogFeedbackReportBinding>() {
    private var feedbackListAdapter: FeedbackListAdapter? = null

    private val feedbackForm: String
        get() {
            // Each entry is placed in an indented block and passed through trimIndent, which drops
            // the leading and trailing blank lines and removes the common indent. An entry with no
            // leading spaces or line breaks therefore becomes the entry followed by a newline, so
            // entries "a" and "b" give the format argument "a\nb\n".
            val selectedFeedback = feedbackListAdapter?.getSelectedFeedback() ?: emptyList()
            return MainApplication.instance.getString(
                R.string.feedback_form,
                selectedFeedback.joinToString("") { "\n\t\t\t\t\t\t   \t$it\n\t\t\t\t\t\t   \t\n\t\t\t\t\t\t   \t".trimIndent() }
            )
        }

    companion object {
        @JvmStatic
        fun newInstance() = DialogFeedbackReport()
    }

    override fun getLayoutRes() = R.layout.dialog_feedback_report

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val metrics = resources.displayMetrics
        val container = LinearLayout(requireActivity())
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dialog = Dialog(container.context)
        dialog.setContentView(container)

        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.getWindow()?.setGravity(Gravity.BOTTOM)
            dialog.getWindow()!!
                .setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.style_animation_popup_window
        return dialog
    }

    override fun setup() {
        binding.apply {
            // Both buttons only set isOK and dismiss. The outcome is posted from onDestroy, so
            // isOK has to be set before dismiss is called.
            binding.btnSend.setSafeClickListener {
                isOK = true
                dismiss()
            }
            binding.btnNo.setSafeClickListener {
                isOK = false
                dismiss()
            }

            // A new adapter is created on each setup, so it starts with no rows checked and no
            // typed text.
            feedbackListAdapter = FeedbackListAdapter()
            listFeedback.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            listFeedback.adapter = feedbackListAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        setup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after every dismissal, including a touch outside, which leaves isOK at whatever
        // value it held. The title is computed at this point from the selection held at destroy
        // time.
        EventBus.getDefault().post(ListItemState(1011, isOK, title = feedbackForm))
    }

    private inner class FeedbackListAdapter : RecyclerView.Adapter<FeedbackListAdapter.FeedbackViewHolder>() {
        /**
         * Holds only checked rows, because unchecking deletes the key. A missing key reads as
         * false.
         */
        private val selectedPositions = SparseBooleanArray()
        private val items = resources.getStringArray(R.array.feedback_report_list).toList()
        private val keys = resources.getStringArray(R.array.feedback_report_key).toList()
        /**
         * Holds the last text typed into row 4's field. The holder's text watcher writes it, and
         * every bind of row 4 puts it back, so the text survives recycling.
         */
        private var typedFeedback = ""

        /**
         * Receives the holder captured at bind time, so row 4's field can be shown or hidden at
         * once without a rebind. The field stays visible only while row 4 is checked.
         */
        private fun onCheckedChanged(position: Int, holder: FeedbackViewHolder, buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                if (position == 4) holder.editText.isVisible = true
                selectedPositions.put(position, true)
            } else {
                if (position == 4) holder.editText.isVisible = false
                selectedPositions.delete(position)
            }
        }

        /**
         * Returns results in ascending row order. Each checked row other than 4 contributes
         * keys[position], not its visible label, and row 4 contributes text built from its field's
         * hint and content.
         */
        fun getSelectedFeedback(): List<String> {
            val selectedFeedback = mutableListOf<String>()

            for (i in 0 until selectedPositions.size()) {
                val position = selectedPositions.keyAt(i)
                if (position < items.size) {
                    // Item 4 reports the text typed into its own field instead of a key
                    if (position == 4) {
                        // The typed text is read from the attached
                        // holder. If that row is not attached, its entry is dropped entirely.
                        val holder = binding.listFeedback.findViewHolderForAdapterPosition(position)
                        if (holder != null) {
                            val editTextValue = (holder as FeedbackViewHolder).editText.text.toString()

                            if (position == 4) {
                                // With hint "Other" and typed text "slow", the entry is "Other:
                                // slow". With an empty field, the entry is just the hint.
                                val feedbackValue =
                                    if (editTextValue.isNotEmpty()) "${holder.editText.hint}: $editTextValue"
                                    else "${holder.editText.hint}"
                                selectedFeedback.add(feedbackValue)
                            }
                        }
                    } else {
                        // A checked row that has no matching key adds nothing.
                        if (position < keys.size) {
                            val key = keys[position]
                            selectedFeedback.add(key)
                        }
                    }
                }
            }
            return selectedFeedback
        }

        inner class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val editText = itemView.findViewById<EditText>(R.id.edt_feedback)!!
            val checkBox = itemView.findViewById<CheckBox>(R.id.selected_feedback)!!

            init {
                // The position is checked inside the watcher because a holder can be rebound to
                // another row. Only text entered while the holder shows row 4 is stored.
                editText.doAfterTextChanged { if (adapterPosition == 4) typedFeedback = it.toString() }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedbackViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_row, parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
            // Row 4's hint and saved text are reapplied on each bind, because a recycled holder
            // may carry another row's state.
            if (position == 4) holder.editText.setHint(R.string.edit_feedback)
            if (position == 4) holder.editText.setText(typedFeedback)
            // The field is visible only on row 4 and only while that row is checked. Every other
            // row hides it.
            holder.editText.isVisible = position == 4 && selectedPositions[position]
            holder.checkBox.text = items[position]
            // The listener is cleared before isChecked is restored, so that a recycled row's old
            // listener cannot write this state into another position.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = selectedPositions[position]
            holder.checkBox.setOnCheckedChangeListener { checkbox, checked ->
                onCheckedChanged(position, holder, checkbox, checked)
            }
        }
    }
}
