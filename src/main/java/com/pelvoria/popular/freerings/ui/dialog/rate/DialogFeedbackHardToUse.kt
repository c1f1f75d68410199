/*
 * Shows a bottom-anchored sheet that lists preset reasons as checkboxes, and reports the outcome
 * once the fragment is destroyed. onViewCreated runs setup, which wires the two buttons and
 * installs FeedbackListAdapter. The adapter records checked rows in a SparseBooleanArray. The
 * buttons only set isOK and dismiss. onDestroy then posts a TabState that carries isOK and the
 * text that feedbackForm builds from the checked labels, so a result is sent however the dialog
 * closed.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import app.state.TabState
import com.pelvoria.popular.freerings.R
import com.pelvoria.popular.freerings.application.MainApplication
import com.pelvoria.popular.freerings.common.base.BaseDialog
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogFeedbackHardToUseBinding
import org.greenrobot.eventbus.EventBus

class DialogFeedbackHardToUse : BaseDialog<DialogFeedbackHardToUseBinding>() {
    /**
     * Created in setup. If the view was never set up it stays null, and feedbackForm then formats
     * an empty selection.
     */
    private var feedbackListAdapter: FeedbackListAdapter? = null

    /**
     * Applies trimIndent to each checked label, joins the labels with no separator, and passes the
     * result as the single format argument of feedback_form. For checked labels "A" and "  B" the
     * argument is "AB".
     */
    private val feedbackForm: String
        get() {
            val selectedFeedback = feedbackListAdapter?.getSelectedFeedback() ?: emptyList()
            return MainApplication.instance.getString(
                R.string.feedback_form,
                selectedFeedback.joinToString("") { it.trimIndent() }
            )
        }

    companion object {
        @JvmStatic
        fun newInstance() = DialogFeedbackHardToUse()
    }

    override fun getLayoutRes() = R.layout.dialog_feedback_hard_to_use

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
            dialog.getWindow()?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            dialog.getWindow()!!
                .setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.attributes.windowAnimations = R.style.style_animation_popup_window
        return dialog
    }

    override fun setup() {
        binding.apply {
            // Send and No only record isOK and dismiss. The result is posted later from onDestroy,
            // so isOK has to be set before dismiss is called.
            binding.btnSend.setSafeClickListener {
                isOK = true
                dismiss()
            }
            binding.btnNo.setSafeClickListener {
                isOK = false
                dismiss()
                // Choosing No also clears the isRateApp setting.
                AppSettings.getInstance().isRateApp = false
            }

            // A new adapter is created on each setup, so it starts with no rows checked.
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
        // Runs after every kind of dismissal, including a touch outside, which leaves isOK at
        // whatever value it already held. feedbackForm is read at this point, so it reflects the
        // selection held at destroy time.
        EventBus.getDefault().post(TabState(4, isOK, feedbackForm, false, false))
    }

    private inner class FeedbackListAdapter : RecyclerView.Adapter<FeedbackListAdapter.FeedbackViewHolder>() {
        /**
         * Holds only checked rows, because unchecking deletes the key. size() therefore equals the
         * number of checked rows, and a missing key reads as false.
         */
        private val selectedPositions = SparseBooleanArray()
        private val items = resources.getStringArray(R.array.feedback_hard_to_use_list).toList()
        private val keys = resources.getStringArray(R.array.feedback_hard_to_use_list_key).toList()

        private fun onCheckedChanged(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) selectedPositions.put(position, true)
            else selectedPositions.delete(position)
        }

        /**
         * SparseBooleanArray keeps its keys in ascending order, so labels come back in row order
         * rather than in the order they were ticked. Positions past the end of items are skipped.
         */
        fun getSelectedFeedback(): List<String> {
            val selectedFeedback = mutableListOf<String>()

            for (i in 0 until selectedPositions.size()) {
                val position = selectedPositions.keyAt(i)
                if (position < items.size) {
                    val key = keys[position]
                    selectedFeedback.add(items[position])
                }
            }
            return selectedFeedback
        }

        inner class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val editText = itemView.findViewById<EditText>(R.id.edt_feedback)!!
            val checkBox = itemView.findViewById<CheckBox>(R.id.selected_feedback)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeedbackViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_row, parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
            if (position == 5) holder.editText.setHint(R.string.edit_feedback)
            holder.editText.isVisible = false
            holder.checkBox.text = items[position]
            // The listener is cleared before isChecked is restored. Otherwise the old listener on
            // a recycled row would write this row's state into another position.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = selectedPositions[position]
            // The listener captures the position at bind time and mirrors each toggle into
            // selectedPositions.
            holder.checkBox.setOnCheckedChangeListener { checkbox, checked ->
                onCheckedChanged(position, checkbox, checked)
            }
        }
    }
}
