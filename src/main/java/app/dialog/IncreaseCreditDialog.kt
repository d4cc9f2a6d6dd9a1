/*
 * Shows a credit top-up form with a description field and a digit-grouped price field, plus two
 * buttons that run listeners from the caller. The caller reads both fields through description and
 * price, then reports problems back through showDescriptionError or showPriceError, which mark the
 * field and focus it.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.utils.EditTextUtils
import ir.synolio.karabama.services.R

class IncreaseCreditDialog(context: Context) : BaseDialog(context) {
    private val descriptionEditText: EditText
    private val priceEditText: EditText
    private val positiveButton: Button
    private val negativeButton: Button

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_increase_credit, null)
        descriptionEditText = view.findViewById(R.id.edt_desc_increase_dialog)
        priceEditText = view.findViewById(R.id.edt_price_increase_dialog)
        positiveButton = view.findViewById(R.id.btn_positive_increase_dialog)
        negativeButton = view.findViewById(R.id.btn_negative_increase_dialog)
        EditTextUtils.attachThousandsSeparator(priceEditText)
        setView(view)
    }

    fun showDescriptionError(error: String) {
        descriptionEditText.error = error
        descriptionEditText.requestFocus()
    }

    /**
     * Shows the button and attaches the listener; nothing here dismisses the dialog, so the
     * listener has to.
     */
    fun setNegativeButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        negativeButton.visibility = View.VISIBLE
        negativeButton.text = buttonTitle
        negativeButton.setOnClickListener(onclickListener)
    }

    fun setPositiveButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        positiveButton.visibility = View.VISIBLE
        positiveButton.text = buttonTitle
        positiveButton.setOnClickListener(onclickListener)
    }

    fun showPriceError(error: String) {
        priceEditText.error = error
        priceEditText.requestFocus()
    }

    var description: String
        get() = descriptionEditText.text.toString()
        set(value) {
            descriptionEditText.setText(value)
        }

    /**
     * Returns the raw field text, including any separators the attached formatter inserted, so
     * callers need to remove them before parsing.
     */
    var price: String
        get() = priceEditText.text.toString()
        set(value) {
            priceEditText.setText(value)
        }
}
