/*
 * Builds a form dialog that collects a reason, a description and, in one flow, a transport cost
 * and a check fee, then checks them before the caller reads them back. The caller sets it up in
 * one of two ways. setSubjects wires one subject spinner, the two radio pairs and the money
 * fields, and pairs with isFormValid. setRejectReasons wires a subject spinner that feeds a second
 * reason spinner, and pairs with isSubjectAndReasonValid. Spinner listeners, radio clicks and text
 * watchers write into the shared reason, subjectSelected, amount and checkFee fields, which the
 * getters return.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.widget.SimpleTextWatcher
import app.model2.RejectReason
import app.model2.SpinnerItem
import app.ui.binding.DialogActionReasonsBinding
import app.utils.EditTextUtils
import app.utils.cleanText
import app.utils.getDrawableCompat
import app.utils.hide
import app.utils.isValidIndex
import app.utils.setSpinnerSuggestions
import app.utils.setTextColorRes
import app.utils.show
import app.utils.showLongToast
import app.utils.showShortToast
import ir.synolio.karabama.services.R

class ActionReasonDialog(context: Context) : BaseDialog(context) {

    private val titleTextView: TextView
    private val descriptionEditText: EditText
    private val amountEditText: EditText
    private val checkFeeEditText: EditText
    private val positiveButton: Button
    private val negativeButton: Button
    private val subjectSpinner: AppCompatSpinner
    private val rejectReasonSpinner: AppCompatSpinner
    /**
     * Only setSubjects makes this visible; no other method here changes it.
     */
    private val transportContainer: View
    private val subjectContainer: View
    private val transportCostContainer: View
    private val negativeRadio: RadioButton
    private val positiveRadio: RadioButton
    private val hasTransportRadio: RadioButton
    private val withoutTransportRadio: RadioButton

    /**
     * Written only by the subject listener installed in setRejectReasons: true for any entry after
     * the hint at position 0.
     */
    private var subjectSelected = false
    /**
     * Transport cost as a whole number, written by the amount watcher or setAmount, and zeroed by
     * isFormValid when no cost applies.
     */
    private var amount = 0
    private var checkFee = 0
    /**
     * An empty value means nothing is chosen, and both validators reject it. Written by whichever
     * spinner listener was set last and by setReason.
     */
    private var reason = ""

    init {
        val binding = DialogActionReasonsBinding.inflate(LayoutInflater.from(context), null, false)
        titleTextView = binding.tvTitleActionReasonDialog
        descriptionEditText = binding.edtDescActionReasonDialog
        amountEditText = binding.edtAmountActionReasonDialog
        checkFeeEditText = binding.edtCheckFeeActionReasonDialog
        positiveButton = binding.btnPositiveActionReasonDialog
        negativeButton = binding.btnNegativeActionReasonDialog
        subjectSpinner = binding.spinnerSubjectActionReasonDialog
        rejectReasonSpinner = binding.spinnerRejectReasonsActionReasonDialog
        transportContainer = binding.containerRadioActionReasonDialog
        subjectContainer = binding.containerSubjectSpinActionReasonDialog
        transportCostContainer = binding.containerTransportationCostActionReasonDialog

        negativeRadio = binding.radioButtonNegativeActionReasonDialog
        positiveRadio = binding.radioButtonPositiveActionReasonDialog
        hasTransportRadio = binding.radioButtonHasTransportationCostActionReasonDialog
        withoutTransportRadio = binding.radioButtonWithoutTransportationCostActionReasonDialog

        // Both money fields get digit grouping, which is why the watchers run cleanText before
        // toInt.
        EditTextUtils.attachThousandsSeparator(amountEditText)
        EditTextUtils.attachThousandsSeparator(checkFeeEditText)
        setView(binding.root)
    }

    /**
     * 1 checks the positive radio and reveals the transport-cost section, 0 checks the negative
     * one and hides that section and both money fields; any other value changes nothing. Both
     * radios are restyled each time so only one looks selected.
     */
    private fun setPositiveChoice(choice: Int) {
        when (choice) {
            1 -> {
                positiveRadio.isChecked = true
                positiveRadio.setTextColorRes(R.color.colorPrimaryText)
                negativeRadio.setTextColorRes(R.color.color_dark_grey)
                negativeRadio.background = context.getDrawableCompat(android.R.color.transparent)
                positiveRadio.background = context.getDrawableCompat(R.drawable.shape_right_radius_accent)
                transportCostContainer.show()
                // If neither transport radio is checked yet, the money fields keep their current
                // visibility.
                if (withoutTransportRadio.isChecked) {
                    amountEditText.hide()
                    checkFeeEditText.hide()
                } else if (hasTransportRadio.isChecked) {
                    amountEditText.show()
                    checkFeeEditText.show()
                }
            }

            0 -> {
                negativeRadio.isChecked = true
                negativeRadio.setTextColorRes(R.color.colorPrimaryText)
                positiveRadio.setTextColorRes(R.color.color_dark_grey)
                positiveRadio.background = context.getDrawableCompat(android.R.color.transparent)
                negativeRadio.background = context.getDrawableCompat(R.drawable.shape_left_radius_accent)
                transportCostContainer.hide()
                amountEditText.hide()
                checkFeeEditText.hide()
            }
        }
    }

    /**
     * Same pattern for the transport pair: 1 shows the amount and check-fee fields, 0 hides them.
     */
    private fun setHasTransportChoice(choice: Int) {
        when (choice) {
            0 -> {
                withoutTransportRadio.isChecked = true
                withoutTransportRadio.setTextColorRes(R.color.colorPrimaryText)
                hasTransportRadio.setTextColorRes(R.color.color_dark_grey)
                hasTransportRadio.background = context.getDrawableCompat(android.R.color.transparent)
                withoutTransportRadio.background = context.getDrawableCompat(R.drawable.shape_left_radius_accent)
                amountEditText.hide()
                checkFeeEditText.hide()
            }

            1 -> {
                hasTransportRadio.isChecked = true
                hasTransportRadio.setTextColorRes(R.color.colorPrimaryText)
                withoutTransportRadio.setTextColorRes(R.color.color_dark_grey)
                withoutTransportRadio.background = context.getDrawableCompat(android.R.color.transparent)
                hasTransportRadio.background = context.getDrawableCompat(R.drawable.shape_right_radius_accent)
                amountEditText.show()
                checkFeeEditText.show()
            }
        }
    }

    /**
     * An empty list hides the spinner and returns, leaving the previous listener and reason
     * untouched; otherwise the titles go in behind a hint entry and each pick replaces the
     * listener's target, reason.
     */
    private fun populateRejectReasons(list: List<String>) {
        if (list.isEmpty()) {
            rejectReasonSpinner.hide()
            return
        }
        rejectReasonSpinner.show()
        val spinnerItems = list.map { SpinnerItem(title = it) }
        rejectReasonSpinner.setSpinnerSuggestions(spinnerItems, "انتخاب دلیل رد کردن")
        rejectReasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the hint entry
                val selectedItem = if (position == 0) "" else adapterView?.getItemAtPosition(position).toString()
                reason = selectedItem
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Stops at the first failing rule with a toast, in this order: reason, description, in-person
     * choice, then for the positive choice a transport choice and, with transport, amount from
     * 1000 to 60000 inclusive. Amount 999 fails, 1000 and 60000 pass, 60001 fails. checkFee is not
     * range-checked. Read charge and checkingFee only after this returns true.
     */
    fun isFormValid(): Boolean {
        if (reason.isEmpty()) {
            context.showLongToast("دلیل کنسل کردن سفارش را انتخاب کنید")
            return false
        }

        if (!isDescriptionValid()) return false

        if (!isPositiveChecked && !isNegativeChecked) {
            context.showLongToast("لطفا مشخص کنید که مراجعه حضوری داشته اید یا خیر!")
            return false
        }

        if (isPositiveChecked) {
            if (!isHasTransportChecked && !isWithoutTransportChecked) {
                context.showLongToast("لطفا مشخص کنید که ایاب ذهاب دریافت کرده اید یا خیر!")
                return false
            }

            if (isHasTransportChecked) {
                // Zero is tested before the lower bound, so an empty field gets its own message
                // instead of the too-low one.
                if (amount == 0) {
                    context.showLongToast("هزینه ایاب ذهاب را وارد کنید")
                    return false
                }
                if (amount < 1000) {
                    context.showShortToast("هزینه ایاب ذهاب نمیتواند کمتر از هزار تومان باشد")
                    return false
                }
                if (amount > 60_000) {
                    context.showShortToast("هزینه ایاب ذهاب نمیتواند بیشتر از 60 هزار تومان باشد")
                    return false
                }
            }
        }

        // Runs only after validation passes. Numbers typed before switching radios are dropped, so
        // charge and checkingFee read 0.
        if (isPositiveChecked && isWithoutTransportChecked) {
            amount = 0
            checkFee = 0
        }

        if (isNegativeChecked) {
            amount = 0
            checkFee = 0
        }

        return true
    }

    /**
     * The text is not trimmed, so spaces count toward the limit: "abcde" (5 chars) fails and
     * "abcdef" passes.
     */
    fun isDescriptionValid(): Boolean {
        if (description.isEmpty()) {
            context.showLongToast("توضیحات را وارد کنید")
            return false
        }
        if (description.length < 6) {
            context.showLongToast(context.getString(R.string.error_desc_validation))
            return false
        }
        return true
    }

    /**
     * Read from the field on each access, so it always matches the current text.
     */
    val description: String
        get() {
            return descriptionEditText.text.toString()
        }

    /**
     * These four getters read the radios directly, so they reflect both user clicks and the checks
     * set by setPositiveChoice and setHasTransportChoice.
     */
    private val isPositiveChecked: Boolean
        get() {
            return positiveRadio.isChecked
        }

    private val isNegativeChecked: Boolean
        get() {
            return negativeRadio.isChecked
        }

    private val isHasTransportChecked: Boolean
        get() {
            return hasTransportRadio.isChecked
        }

    private val isWithoutTransportChecked: Boolean
        get() {
            return withoutTransportRadio.isChecked
        }

    /**
     * Picking the hint again clears subjectSelected but leaves reason as it was, so the subject
     * check, which runs first, is what rejects that state.
     */
    fun isSubjectAndReasonValid(): Boolean {
        if (!subjectSelected) {
            context.showLongToast("موضوع را انتخاب کنید")
            return false
        }

        if (reason.isEmpty()) {
            context.showLongToast("دلیل رد کردن سفارش را انتخاب کنید")
            return false
        }

        return isDescriptionValid()
    }

    /**
     * An empty list hides the subject section and returns before any radio handlers or watchers
     * are attached, so amount and checkFee then never follow the fields. Otherwise the subject
     * spinner writes its pick, or "" for the hint, straight into reason.
     */
    fun setSubjects(reasons: List<String>) {
        if (reasons.isEmpty()) {
            subjectContainer.hide()
            return
        }

        val spinnerItems = reasons.map { SpinnerItem(title = it) }

        transportContainer.show()
        subjectContainer.show()

        subjectSpinner.setSpinnerSuggestions(spinnerItems, "انتخاب دلیل کنسلی")
        // This replaces any listener that setRejectReasons put on the same spinner.
        subjectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedReason = if (position == 0) "" else adapterView?.getItemAtPosition(position).toString()
                reason = selectedReason
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        positiveRadio.setOnClickListener { setPositiveChoice(1) }
        negativeRadio.setOnClickListener { setPositiveChoice(0) }
        hasTransportRadio.setOnClickListener { setHasTransportChoice(1) }
        withoutTransportRadio.setOnClickListener { setHasTransportChoice(0) }

        // Blank text gives 0; otherwise cleanText removes the grouping and the rest is parsed on
        // every edit.
        amountEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(sequence, start, before, count)
                amount = if (sequence.isNotBlank()) {
                    sequence.toString().cleanText().toInt()
                } else 0
            }
        })

        checkFeeEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(sequence, start, before, count)
                checkFee = if (sequence.isNotBlank()) {
                    sequence.toString().cleanText().toInt()
                } else 0
            }
        })
    }

    /**
     * A later spinner pick overwrites this value.
     */
    fun setReason(reason: String) {
        this.reason = reason
    }

    fun getReason(): String {
        return reason
    }

    fun showMessage(message: CharSequence) {
        titleTextView.show()
        titleTextView.text = message
    }

    /**
     * Only shows the button and runs the given listener; validating and dismissing are left to
     * that listener.
     */
    fun setNegativeButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        negativeButton.show()
        negativeButton.text = buttonTitle
        negativeButton.setOnClickListener(onclickListener)
    }

    fun setPositiveButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        positiveButton.show()
        positiveButton.text = buttonTitle
        positiveButton.setOnClickListener(onclickListener)
    }

    /**
     * Stores the number only; the field text is left as it is, and the next edit to the field
     * replaces the value through the watcher.
     */
    fun setAmount(value: Int) {
        amount = value
    }

    fun setCheckFee(value: Int) {
        checkFee = value
    }

    val charge: Int
        get() = amount

    val checkingFee: Int
        get() = checkFee

    /**
     * An empty list hides both spinners. Otherwise picking a subject shows the reason spinner
     * filled with that entry's subjects, and picking the hint hides it again.
     */
    fun setRejectReasons(rejectReasons: List<RejectReason>) {
        if (rejectReasons.isEmpty()) {
            rejectReasonSpinner.hide()
            subjectContainer.hide()
            return
        }

        subjectContainer.show()
        val spinnerItems = rejectReasons.map { SpinnerItem(title = it.title.toString()) }

        subjectSpinner.setSpinnerSuggestions(spinnerItems, "انتخاب موضوع")

        subjectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                subjectSelected = position != 0
                if (subjectSelected) {
                    rejectReasonSpinner.show()
                    // the spinner's first entry is the hint, so shift by one
                    val index = position - 1
                    // For example, position 2 maps to rejectReasons[1]. An out-of-range index or
                    // null subjects leaves the reason spinner showing its earlier items.
                    if (rejectReasons.isValidIndex(index)) {
                        val subjects = rejectReasons[index].subjects
                        if (subjects != null) {
                            populateRejectReasons(subjects)
                        }
                    }
                } else {
                    rejectReasonSpinner.hide()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
