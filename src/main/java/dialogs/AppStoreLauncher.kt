/*
 * Thin wrappers over utils for the service check and the store page, plus a builder for two-part
 * styled text.
 */
package dialogs

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.symedor.batteryalert.R
import utils.isMyServiceRunning
import utils.rateApp

object AppStoreLauncher {

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean =
        isMyServiceRunning(context, serviceClass)

    /** Opens this app's store page. */
    fun launch(context: Context) {
        rateApp(context)
    }

    /** The first [titleLength] characters form a bold, coloured title; the rest is smaller. */
    fun getSpannableText(context: Context, text: String, titleLength: Int): SpannableString {
        val spannable = SpannableString(text)
        // Exclusive at both ends, so text inserted at a span's edge does not take its style.
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        // For the text "Rate us now" with titleLength 7, chars 0-6 are bold and colorPrimary and
        // chars 7-10 are drawn at 0.8 size; a titleLength above text.length makes setSpan throw.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, titleLength, flags)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, titleLength, flags)
        spannable.setSpan(RelativeSizeSpan(0.8f), titleLength, text.length, flags)
        return spannable
    }
}
