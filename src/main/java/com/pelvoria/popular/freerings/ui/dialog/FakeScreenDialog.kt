/*
 * Full-screen transparent dialog that imitates an alarm, a notification message or an incoming
 * call, chosen by the integer type passed to newInstance, and can play the ringtone at a passed
 * Uri. onCreateView inflates the binding, then onViewCreated reveals one container, fills its time
 * text, starts the sound and makes each visible area dismiss. onPause and onDestroy stop the
 * sound, and onDestroy also posts an event on the default EventBus.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.animation.AnimationUtils

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.pelvoria.popular.freerings.R
import app.state.ListItemState as MessageEvent
import com.pelvoria.popular.freerings.common.extension.setSafeClickListener
import com.pelvoria.popular.freerings.databinding.DialogFakeScreenBinding

import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

import logging.Logger

class FakeScreenDialog: DialogFragment( ) {

    private lateinit var binding: DialogFakeScreenBinding
    /**
     * Screen type from the arguments: 0 shows the alarm, 1 the notification and any other value
     * the call screen. It stays 0 when the argument is absent.
     */
    private var mTypeSetRingtone = 0
    /**
     * Kept so that stopRingtone can halt the sound started by playRingtone; it is null until a
     * ringtone is obtained.
     */
    private var installedRingtone: Ringtone? = null

    companion object {
        private const val TAG_NAME = "FakeScreenDialog"
        const val KEY_RINGTONE_TYPE = "KeyRingtoneType"
        const val KEY_URI_RINGTONE = "KeyUriRingtone"
        /**
         * The type and the possibly null Uri go into the arguments, so they survive recreation of
         * the fragment.
         */
        @JvmStatic
        fun newInstance(type: Int, uri: Uri?): FakeScreenDialog {
            return FakeScreenDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_RINGTONE_TYPE, type)
                    putParcelable(KEY_URI_RINGTONE, uri)
                }
            }
        }
    }

    private fun init(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
    }

    @get:LayoutRes
    val layoutRes: Int
        get() = R.layout.dialog_fake_screen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        init(inflater, container)
        return binding.root
    }

    /**
     * Builds an untitled dialog whose window is transparent and full-screen around an empty
     * ConstraintLayout; DialogFragment places the view from onCreateView into this dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = ConstraintLayout(requireActivity()).apply {
            layoutParams =
                LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        return Dialog(view.context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            if (window != null) {
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window!!.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
        }.also {
            // Touches outside the content don't cancel the dialog, so only the click listeners or
            // the back key close it.
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().containsKey(KEY_RINGTONE_TYPE)) {
            mTypeSetRingtone = requireArguments().getInt(KEY_RINGTONE_TYPE)
        }
        when (mTypeSetRingtone) {
            0 -> {
                showFakeAlarmScreen()
            }
            1 -> {
                showFakeNotifyScreen()
            }
            else -> {
                showFakeCallScreen()
            }
        }
        // A missing or null Uri shows the screen without sound.
        if (requireArguments().containsKey(KEY_URI_RINGTONE)) {
            (requireArguments().getParcelable<Uri>(KEY_URI_RINGTONE))?.let {
                playRingtone(it)
            }
        }
        // All six areas only dismiss the dialog, including the accept and decline icons, and none
        // of them acts on the choice.
        binding.fakeCall.setSafeClickListener {hideFakeCallScreen()}
        binding.iconAcceptCall.setSafeClickListener {hideFakeCallScreen()}
        binding.iconDeclineCall.setSafeClickListener {hideFakeCallScreen()}
        binding.containerFakeAlarm.setSafeClickListener {hideFakeCallScreen()}
        binding.containerFakeSms.setSafeClickListener {hideFakeCallScreen()}
        binding.btnClose.setSafeClickListener {hideFakeCallScreen()}
    }


    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            // Registered on each resume. Back is consumed only on ACTION_UP, so the matching
            // ACTION_DOWN returns false and one press dismisses once.
            dialog!!.setOnKeyListener { _: DialogInterface?, i: Int, keyevent: KeyEvent ->
                if (i == KeyEvent.KEYCODE_BACK && keyevent.action == KeyEvent.ACTION_UP) {
                    onBackKey()
                    return@setOnKeyListener true
                }
                false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRingtone()
        // Posted after the sound stops, on every destroy, including one caused by recreation
        // rather than by dismissal.
        EventBus.getDefault().post(MessageEvent(1008, true))
    }

    override fun onPause() {
        // Stops the sound as soon as the dialog leaves the foreground, not only when it is
        // destroyed.
        super.onPause()
        stopRingtone()
    }

    /**
     * The tag argument is ignored. Any fragment already tagged TAG_NAME is removed in the same
     * transaction, so this method shows at most one such dialog, and the transaction is added to
     * the back stack.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val transaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag(TAG_NAME)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)
        show(transaction, TAG_NAME)
    }

    private fun hideFakeCallScreen() {
        dismiss()
    }

    private fun onBackKey() {
        dismiss()
    }

    private fun playRingtone(path: Uri) {
        try {
            // getRingtone can return null for a Uri it can't play. Any exception is logged and
            // swallowed, and the screen stays up without sound.
            installedRingtone = RingtoneManager.getRingtone(activity, path)
            if (installedRingtone != null && !installedRingtone!!.isPlaying) {
                installedRingtone!!.play()
            }
        } catch (e: Exception) {
            Logger.d(e, "playRingtone Error play Ringtone")
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showFakeNotifyScreen() {
        // Both formats use the default time zone and locale; HH gives 24-hour time, so 2:05 PM
        // shows as 14:05.
        val sdfTime = SimpleDateFormat("HH:mm")
        val sdfDate = SimpleDateFormat("EE, dd/MM")
        binding.containerFakeSms.visibility = View.VISIBLE
        binding.txtTimeDaySms.text = sdfDate.format(Calendar.getInstance().time)
        binding.txtTimeSms.text = sdfTime.format(Calendar.getInstance().time)
        binding.txtMsgFakeSmsTimeDay.text = sdfDate.format(Calendar.getInstance().time)
        binding.txtMsgFakeSmsTime.text = sdfTime.format(Calendar.getInstance().time)
    }

    @SuppressLint("SimpleDateFormat")
    private fun showFakeAlarmScreen() {
        val sdfTime = SimpleDateFormat("HH:mm")
        val sdfDate = SimpleDateFormat("EE, dd/MM")
        binding.containerFakeAlarm.visibility = View.VISIBLE
        binding.txtTimeDayAlarm.text = sdfDate.format(Calendar.getInstance().time)
        binding.iconFakeAlarm.animation = AnimationUtils.loadAnimation(activity, 2130771980)
        binding.txtTimeAlarm.text = sdfTime.format(Calendar.getInstance().time)
    }

    private fun showFakeCallScreen() {
        binding.fakeCall.visibility = View.VISIBLE
        binding.iconAcceptCall.animation = AnimationUtils.loadAnimation(activity, 2130771981)
    }

    private fun stopRingtone() {
        // Called from both onPause and onDestroy; does nothing when no ringtone was obtained.
        if (installedRingtone != null) {
            installedRingtone!!.stop()
        }
    }
}
