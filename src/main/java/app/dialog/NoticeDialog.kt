/*
 * Builds a message dialog from one inflated layout: the constructor looks up a title, a message,
 * three buttons and a spacer view, then hands the layout to BaseDialog through setView. Callers
 * configure it afterwards through setters. Each button setter writes the label, makes the button
 * visible and attaches the caller's listener, so a button only appears once one of its setters
 * runs. setAlertType recolours only the title.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.utils.getColorCompat
import app.utils.show
import ir.synolio.karabama.services.R
import app.text.applyPersianTextStyle

class NoticeDialog(context: Context) : BaseDialog(context) {
    private val spaceView: View
    private val titleView: TextView
    private val messageView: TextView
    private val neutralButton: Button
    private val negativeButton: Button
    private val positiveButton: Button

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_layout, null)
        spaceView = view.findViewById(R.id.view_space)
        titleView = view.findViewById(R.id.tv_title_my_dialog)
        messageView = view.findViewById(R.id.tv_message_my_dialog)
        neutralButton = view.findViewById(R.id.btn_neutral_my_dialog)
        negativeButton = view.findViewById(R.id.btn_negative_my_dialog)
        positiveButton = view.findViewById(R.id.btn_positive_my_dialog)
        setView(view)
    }

    fun setPositiveButton(title: CharSequence, onclickListener: View.OnClickListener) {
        positiveButton.text = title
        show(positiveButton)
        positiveButton.setOnClickListener(onclickListener)
    }

    /**
     * Alias for the CharSequence overload of setPositiveButton; both write to the same button, so
     * whichever call comes last decides the label and listener.
     */
    fun setActionButton(title: CharSequence, onclickListener: View.OnClickListener) = setPositiveButton(title, onclickListener)

    /**
     * Takes a string resource id rather than text; setText resolves it against the button's
     * resources.
     */
    fun setPositiveButton(title: Int, onclickListener: View.OnClickListener) {
        positiveButton.setText(title)
        show(positiveButton)
        positiveButton.setOnClickListener(onclickListener)
    }

    fun setDefaultPositiveButton(onclickListener: View.OnClickListener) {
        positiveButton.setText(R.string.yes)
        show(positiveButton)
        positiveButton.setOnClickListener(onclickListener)
    }

    private fun resolveColor(colorRes: Int): Int {
        return context.getColorCompat(colorRes)
    }

    fun setTitleText(title: CharSequence?) {
        titleView.text = title
        // The title is made visible even when title is null, leaving a shown but empty view.
        show(titleView)
    }

    fun setMessageText(message: CharSequence?) {
        messageView.text = message
        // Unlike setTitleText, this does not call show on the message view, so its visibility
        // stays as the layout set it.
        messageView.applyPersianTextStyle(15)
    }

    fun setMessageGravity(gravity: Int) {
        messageView.gravity = gravity
    }

    fun setNeutralButton(title: CharSequence, onclickListener: View.OnClickListener) {
        neutralButton.text = title
        // The spacer becomes visible together with the neutral button; the positive and negative
        // setters never touch it.
        show(spaceView)
        show(neutralButton)
        neutralButton.setOnClickListener(onclickListener)
    }

    fun setNegativeButton(title: CharSequence, onclickListener: View.OnClickListener) {
        negativeButton.text = title
        show(negativeButton)
        negativeButton.setOnClickListener(onclickListener)
    }

    fun setNegativeButton(title: Int, onclickListener: View.OnClickListener) {
        negativeButton.setText(title)
        show(negativeButton)
        negativeButton.setOnClickListener(onclickListener)
    }

    fun setDefaultNegativeButton(onclickListener: View.OnClickListener) {
        negativeButton.setText(R.string.no)
        show(negativeButton)
        negativeButton.setOnClickListener(onclickListener)
    }

    /**
     * Maps each AlertType to a colour resource for the title text, for example Warning gives
     * R.color.yellow resolved through the dialog's context.
     */
    fun setAlertType(alertType: AlertType) {
        when (alertType) {
            AlertType.Information -> titleView.setTextColor(resolveColor(R.color.green))
            AlertType.Warning -> titleView.setTextColor(resolveColor(R.color.yellow))
            AlertType.Errors -> titleView.setTextColor(resolveColor(R.color.red))
            else -> {
            }
        }
    }

    enum class AlertType {
        Information, Warning, Errors
    }
}
