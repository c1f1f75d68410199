/*
 * Configures a permission confirmation dialog whose base class is the one Hilt generates for
 * @AndroidEntryPoint. setup() reads a reset flag and a ring type from the arguments. It then picks
 * two title and description pairs by SDK level, ring type and which permissions are already
 * granted, sets the button labels, and calls super.setup() last. dialogId() gives 1005 or 1001
 * depending on the reset flag. For example, newInstance(true, 3) yields 1005 and, when contacts
 * permission is missing, sets the contact texts for the second pair.
 */
package com.pelvoria.popular.freerings.ui.dialog

import android.os.Build
import android.os.Bundle
import com.pelvoria.popular.freerings.R
import dagger.hilt.android.AndroidEntryPoint
import app.util.AppUtils

@AndroidEntryPoint
class DialogPermissionConfirm : Hilt_DialogPermissionConfirm() {
    private var isShowForResetRing: Boolean = false
    /**
     * -1 is the default when no ring type is supplied. It matches none of the checks below, so the
     * contact texts are skipped.
     */
    private var mTypeRing: Int= -1

    /**
     * SDK 29 and above (Android 10) get the Android 10 message. The second message uses that same
     * string on every version.
     */
    override val firstMessageId: Int
        get() = if (Build.VERSION.SDK_INT >= 29) {
            R.string.message_dialog_permission_android10
        } else {
            R.string.message_dialog_permission
        }

    override val secondMessageId: Int
        get() = R.string.message_dialog_permission_android10

    override fun dialogId(): Int = if (isShowForResetRing) {
        1005
    } else {
        1001
    }



    override fun setup() {
        // Both keys are always written by createInstance. The containsKey checks keep the field
        // defaults for a dialog built some other way.
        if (requireArguments().containsKey(KEY_RESET_DEFAULT_RING)) {
            isShowForResetRing = requireArguments().getBoolean(KEY_RESET_DEFAULT_RING)
        }
        if (requireArguments().containsKey(KEY_TYPE_RING)) {
            mTypeRing = requireArguments().getInt(KEY_TYPE_RING)
        }
        // The second pair changes only for ring type 3 and only while contacts permission is
        // missing; otherwise the base class's existing second texts stay.
        if (mTypeRing == 3) {
            if (!AppUtils.hasContactPermissions(requireContext())) {
                setTitleSecond(R.string.title_dialog_contact_permission)
                if (Build.VERSION.SDK_INT >= 29) {
                    setDescSecond(R.string.content_dialog_contact_permission_android10)
                } else {
                    setDescSecond(R.string.content_dialog_contact_permission)
                }
            }
        }
        // When the required permissions are already granted, the first pair is left untouched.
        if (!AppUtils.hasRequiredPermissions(requireContext())) {
            if (Build.VERSION.SDK_INT >= 29) {
                setTitleFirst(R.string.title_dialog_permission_android10)
                setDescFirst(R.string.content_dialog_permission_android10)
            } else {
                // Below SDK 29 both ring-type branches use the same title, and only the
                // description differs.
                if (mTypeRing == 3) {
                    setTitleFirst(R.string.title_dialog_permission_contact)
                    setDescFirst(R.string.content_dialog_permission_contact)
                } else {
                    setTitleFirst(R.string.title_dialog_permission_contact)
                    setDescFirst(R.string.content_dialog_permission)
                }
            }
        }
        setTextBtnYes(R.string.next)
        setTextBtnNo(R.string.cancel)
        // super.setup() runs after every setter, so the base class's own setup sees these texts
        // already in place.
        super.setup()
    }

    companion object {
        private val TAG: String = DialogPermissionConfirm::class.java.simpleName
        const val KEY_RESET_DEFAULT_RING: String = "KeyResetDefaultRing"
        const val KEY_TYPE_RING: String = "KeyTypeRing"

        @JvmStatic
        fun newInstance(
            useCase: Boolean,
            typeRing: Int
        ): DialogPermissionConfirm {
            return createInstance(useCase,typeRing)
        }

        /**
         * useCase becomes the reset flag that selects 1005 over 1001 in dialogId().
         */
        fun createInstance(
            useCase: Boolean,
            typeRing: Int
        ): DialogPermissionConfirm {
            val dialog = DialogPermissionConfirm()
            val bundle = Bundle()
            bundle.putBoolean(KEY_RESET_DEFAULT_RING, useCase)
            bundle.putInt(KEY_TYPE_RING, typeRing)
            dialog.arguments = bundle
            return dialog
        }
    }
}
