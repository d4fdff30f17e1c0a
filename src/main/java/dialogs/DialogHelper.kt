/*
 * Builds and shows modal dialogs from layout resources. Each call creates a new dialog. Every
 * function sizes its window the same way: it copies the current window attributes, makes the
 * background transparent so the layout's own shape shows, sets the height to wrap the content, and
 * sets the width to the screen width minus a fraction of it. Actions the caller cares about come
 * back through the View.OnClickListener or OnCompleteListener passed in, and each dialog closes
 * itself. The ringtone dialog also reads and writes the stored ringtone index through AppPref's
 * shared preferences.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.batteryalert.binding.DialogLayoutBinding
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH
import com.symedor.batteryalert.R
import listeners.OnCompleteListener

fun Context.showInternetConnectionDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_internet_connection)
    val lp = WindowManager.LayoutParams()
    // If the dialog has no window, this block is skipped and the dialog keeps its default size and
    // background.
    dialog.window?.let {
        lp.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Worked example for the one-tenth margin: SCREEN_WIDTH 1080 gives a margin of 108 and a
        // width of 972. Integer division drops any remainder.
        val horizontalMargin = SCREEN_WIDTH/10
        lp.width = SCREEN_WIDTH - horizontalMargin
        it.attributes = lp
    }

    // The layout must contain ivClose, because setting the listener on a missing view throws.
    val closeButton = dialog.findViewById<AppCompatImageView>(R.id.ivClose)
    closeButton.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

fun showOverlayPermissionDialog(context: Context, onAllowButtonClick: View.OnClickListener) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_overlay_permission)

    val lp = WindowManager.LayoutParams()
    dialog.window?.let {
        lp.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // One-fifth margin: SCREEN_WIDTH 1080 gives a margin of 216 and a width of 864, so this
        // dialog is narrower than the one-tenth dialogs.
        val horizontalMargin = SCREEN_WIDTH/5
        lp.width = SCREEN_WIDTH - horizontalMargin
        it.attributes = lp
    }
    // Because it is not cancelable, back presses and outside touches do nothing, and only the two
    // buttons close it.
    dialog.setCancelable(false)

    val allowButton = dialog.findViewById<AppCompatButton>(R.id.btnAllow)
    val cancelButton = dialog.findViewById<AppCompatButton>(R.id.btnCancel)

    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    // The caller's listener runs first and receives the clicked button. cancel() then closes the
    // dialog, which would also trigger an OnCancelListener, though none is set here.
    allowButton.setOnClickListener {
        onAllowButtonClick.onClick(it)
        dialog.cancel()
    }

    dialog.show()
}

fun Context.showBuyDialog() {
    val dialog = Dialog(this)
    // The binding inflates the layout, but the close view is still looked up through the dialog
    // after setContentView.
    val binding = DialogLayoutBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    dialog.window?.let {
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val horizontalMargin = SCREEN_WIDTH/10
        lp.width = SCREEN_WIDTH - horizontalMargin
        it.attributes = lp
    }
    // Only the tvBuy view can close this dialog.
    dialog.setCancelable(false)

    val closeButton = dialog.findViewById<AppCompatTextView>(R.id.tvBuy)
    closeButton.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

fun showDeleteDialog(context: Context,onYesButtonClick: View.OnClickListener) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_delete)

    val lp = WindowManager.LayoutParams()
    dialog.window?.let {
        lp.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        val horizontalMargin = SCREEN_WIDTH/5
        lp.width = SCREEN_WIDTH - horizontalMargin
        it.attributes = lp
    }
    // This follows the same flow as the overlay permission dialog: No only dismisses, and Yes runs
    // the caller's listener before closing.
    dialog.setCancelable(false)

    val yesButton = dialog.findViewById<AppCompatButton>(R.id.btnYes)
    val noButton = dialog.findViewById<AppCompatButton>(R.id.btnNo)

    noButton.setOnClickListener {
        dialog.dismiss()
    }
    yesButton.setOnClickListener {
        onYesButtonClick.onClick(it)
        dialog.cancel()
    }

    dialog.show()
}

fun Context.showDialogForCheckUpdate() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_app_update_check)
    val lp = WindowManager.LayoutParams()


    dialog.window?.run {
        lp.copyFrom(attributes)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This is the same one-tenth sizing written with div, so 1080 gives a width of 972.
        val margin = SCREEN_WIDTH.div(10)
        lp.width = SCREEN_WIDTH - margin
        attributes = lp
    }
    val updateButton = dialog.findViewById<TextView>(R.id.tvUpdateNow)
    val closeButton = dialog.findViewById<AppCompatImageView>(R.id.ivClose)
    updateButton.setOnClickListener {
        // Both buttons end in cancel(), and the update button first passes this Context to
        // AppStoreLauncher.
        AppStoreLauncher.launch(this)
        dialog.cancel()
    }
    closeButton.setOnClickListener {
        dialog.cancel()
    }
    // Outside touches are ignored, but the back key still cancels because setCancelable is left at
    // its default.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

fun Context.showRingToneDialog(ringToneSelection: OnCompleteListener) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_ring_tone)
    val lp = WindowManager.LayoutParams()
    dialog.window?.let {
        lp.copyFrom(it.attributes)
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // One-quarter margin: 1080 gives a margin of 270, so the dialog is 810 wide.
        val horizontalMargin = SCREEN_WIDTH/4
        lp.width = SCREEN_WIDTH - horizontalMargin
        it.attributes = lp
    }


    val okButton = dialog.findViewById<AppCompatButton>(R.id.btOk)
    val defaultRingtonRButton = dialog.findViewById<RadioButton>(R.id.rbDefaultRingtone)
    val ringtone1RButton = dialog.findViewById<RadioButton>(R.id.rbRingtone1)
    val ringtone2RButton = dialog.findViewById<RadioButton>(R.id.rbRingtone2)
    val ringtone3RButton = dialog.findViewById<RadioButton>(R.id.rbRingtone3)
    val ringtone4RButton = dialog.findViewById<RadioButton>(R.id.rbRingtone4)
    // This local var is captured by every radio listener and read by OK. It holds the choice until
    // it is saved.
    var selectedRingtone = 0
    val sharedPreferences = AppPref.getInstance().getSharedPreferences()
    val ringtone = sharedPreferences.getInt("SELECTED_RINGTONE", 0)
    selectedRingtone = ringtone
    // Stored values 0 to 4 pre-check the matching button. Any other value checks none but stays in
    // selectedRingtone, so OK would write it back unchanged.
    when (ringtone) {
        0 -> defaultRingtonRButton.isChecked = true
        1 -> ringtone1RButton.isChecked = true
        2 -> ringtone2RButton.isChecked = true
        3 -> ringtone3RButton.isChecked = true
        4 -> ringtone4RButton.isChecked = true
    }


    // Each click records the index and reports it at once through onRingtoneSelected, before
    // anything is saved.
    defaultRingtonRButton.setOnClickListener {
        selectedRingtone = 0
        ringToneSelection.onRingtoneSelected(0)
    }
    ringtone1RButton.setOnClickListener {

        selectedRingtone = 1
        ringToneSelection.onRingtoneSelected(1)
    }
    ringtone2RButton.setOnClickListener {

        selectedRingtone = 2
        ringToneSelection.onRingtoneSelected(2)
    }
    ringtone3RButton.setOnClickListener {

        selectedRingtone = 3
        ringToneSelection.onRingtoneSelected(3)
    }
    ringtone4RButton.setOnClickListener {

        selectedRingtone = 4
        ringToneSelection.onRingtoneSelected(4)
    }

    // Only OK saves the choice under the same SELECTED_RINGTONE key read above and then calls
    // onComplete. Closing by back or outside touch leaves the stored index unchanged, even though
    // onRingtoneSelected may already have fired.
    okButton.setOnClickListener {
        AppPref.getInstance().setValue("SELECTED_RINGTONE", selectedRingtone)
        ringToneSelection.onComplete()
        dialog.dismiss()
    }
    dialog.show()

}
