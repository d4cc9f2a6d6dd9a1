/*
 * Shows a code-entry dialog whose positive button is driven by the code field. A text watcher
 * keeps that button disabled until the field holds exactly four characters, then enables and
 * clicks it. The constructor binds the layout's views and hands the layout to BaseDialog, and the
 * setters show a button, label it and attach the caller's listener. A second set of methods near
 * the end forwards to the first under other names.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.utils.hide
import app.utils.show
import app.widget.SimpleTextWatcher
import ir.synolio.karabama.services.R

class VerifyCodeDialog(context: Context) : BaseDialog(context) {

    private val codeEdit: EditText
    private val titleView: TextView
    private val dismissView: View
    private val neutralButton: AppCompatButton
    private val positiveButton: AppCompatButton
    private val negativeButton: AppCompatButton

    init {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_verify_code, null
            )
        codeEdit = view.findViewById(R.id.edt_code_verifyCodeDialog)
        titleView = view.findViewById(R.id.tv_title_verifyCodeDialog)
        dismissView = view.findViewById(R.id.iv_dismiss_verifyCodeDialog)
        neutralButton = view.findViewById(R.id.btn_neutral_verifyCodeDialog)
        positiveButton = view.findViewById(R.id.btn_positive_verifyCodeDialog)
        negativeButton = view.findViewById(R.id.btn_negative_verifyCodeDialog)
        setView(view)

        // submits automatically once four characters are entered
        codeEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every text change re-runs this, so deleting from four characters to three
                // disables the button again. setCode and clearCode trigger it too, and setCode
                // with a four-character string submits at once.
                if (s.length == 4) {
                    positiveButton.isEnabled = true
                    // performClick runs whatever listener setPositiveButton last installed, so
                    // that call has to come before a code can reach four characters.
                    positiveButton.performClick()
                } else {
                    positiveButton.isEnabled = false
                }
            }
        })
    }

    fun setPositiveButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        show(positiveButton)
        // Starts disabled even if the field already holds text, since the watcher only reacts to
        // later changes.
        positiveButton.isEnabled = false
        positiveButton.text = buttonTitle
        positiveButton.setOnClickListener(onclickListener)
    }

    fun setTitleText(message: CharSequence) {
        show(titleView)
        titleView.text = message
    }

    fun setNegativeButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        show(negativeButton)
        negativeButton.text = buttonTitle
        negativeButton.setOnClickListener(onclickListener)
    }

    fun setNeutralButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        show(neutralButton)
        neutralButton.text = buttonTitle
        neutralButton.setOnClickListener(onclickListener)
    }

    val code: String
        get() = codeEdit.text.toString()

    fun clearCode() {
        // Setting null clears the field; the watcher then sees length 0 and disables the positive
        // button.
        codeEdit.setText(null)
    }

    fun hideNegativeButton() {
        hide(negativeButton)
    }

    fun hideNeutralButton() {
        hide(neutralButton)
    }

    fun setCode(code: String?) {
        codeEdit.setText(code)
    }

    fun setDismissListener(onclickListener: View.OnClickListener) {
        dismissView.setOnClickListener(onclickListener)
    }

    /**
     * The watcher overrides this value on the next text change.
     */
    fun setPositiveEnabled(enabled: Boolean) {
        positiveButton.isEnabled = enabled
    }

    // The names the callers use for the members above.
    fun setDescriptionText(message: CharSequence) = setTitleText(message)

    fun setActionButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) =
        setPositiveButton(buttonTitle, onclickListener)

    fun setResendButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) =
        setNegativeButton(buttonTitle, onclickListener)

    fun setCallButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) =
        setNeutralButton(buttonTitle, onclickListener)

    fun hideResendButton() = hideNegativeButton()

    fun hideCallButton() = hideNeutralButton()

    /**
     * Hides only the code field; the watcher stays attached, so later setCode calls still enable
     * and click the positive button at four characters.
     */
    fun hideCodeInput() = hide(codeEdit)

    fun setActionEnabled(enabled: Boolean) = setPositiveEnabled(enabled)

    fun setCloseListener(onclickListener: View.OnClickListener) = setDismissListener(onclickListener)

}
