/*
 * Collects either a device intake form or a device delivery form inside one dialog and turns the
 * entries into a ReceiptData. Two radio views call selectMode, which sets isDeliver, swaps which
 * container is visible and restyles both radios. buildReceipt reads isDeliver to pick
 * DeliverReceiptData or TransferReceipt, and every value it uses is read live from its EditText
 * through the private getters at the end of the class. validate reports problems as toasts but
 * does not gate buildReceipt, and receipt stays null until buildReceipt runs with a non-null
 * order. Text watchers add separators to money fields and keep the hour fields below 24.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.model2.DeliverReceiptData
import app.model2.ReceiptData
import app.model2.TransferReceipt
import app.order.Order
import app.ui.binding.DialogReceiptBinding
import app.utils.EditTextUtils
import app.utils.cleanText
import app.utils.getColorCompat
import app.utils.getDrawableCompat
import app.utils.hide
import app.utils.show
import app.utils.showLongToast
import app.widget.SimpleTextWatcher
import ir.synolio.karabama.services.R

class ReceiptDialog(context: Context) : BaseDialog(context) {

    private var transferredPrice = 0L
    /**
     * Starts false, so buildReceipt produces a TransferReceipt unless selectMode(0) has run.
     */
    private var isDeliver = false
    /**
     * Null until buildReceipt runs with a non-null order; getReceipt returns it as is.
     */
    private var receipt: ReceiptData? = null
    /**
     * Inflated with a null parent and attachToParent false; the root is handed to the dialog by
     * setView at the end of init.
     */
    private val binding = DialogReceiptBinding.inflate(
        LayoutInflater.from(context), null, false
    )
    private val titleView = binding.tvTitle
    private val descriptionEdit = binding.edtDesc
    private val deviceModelEdit = binding.edtDeviceModel
    private val timeEdit = binding.edtTime
    private val amountEdit = binding.edtAmount
    private val priceEdit = binding.edtPrice
    private val problemEdit = binding.edtProblem
    private val infoEdit = binding.edtInfo
    private val serialNumberEdit = binding.edtSerialNumber
    private val deliverDateEdit = binding.edtDeliverDate
    private val deliverEndTimeEdit = binding.edtDeliverEndTime
    private val deliverStartTimeEdit = binding.edtDeliverStartTime
    private val deliverAccountNameEdit = binding.edtDeliverAccountName
    private val deliverAccountNumberEdit = binding.edtDeliverAccountNumber
    private val deliverPriceEdit = binding.edtDeliverPriceTransferred
    private val positiveButton = binding.btnPositive
    private val negativeButton = binding.btnNegative
    private val getContainer = binding.containerGetDevice
    private val deliverContainer = binding.containerDeliverDevice
    private val getDeviceRadio = binding.radioGetDevice
    private val deliverDeviceRadio = binding.radioDeliverDevice

    init {
        // The getters below read these money fields as their displayed text, without cleaning it.
        EditTextUtils.addThousandSeparator(priceEdit)
        EditTextUtils.addThousandSeparator(amountEdit)
        EditTextUtils.addThousandSeparator(deliverPriceEdit)

        // Clicking either radio goes through selectMode, which also sets isDeliver, the flag
        // buildReceipt reads later.
        getDeviceRadio.setOnClickListener {
            selectMode(1)
        }

        deliverDeviceRadio.setOnClickListener {
            selectMode(0)
        }

        deliverPriceEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // cleanText runs before toLong because the text carries separators. toLong throws
                // NumberFormatException on text that is not an integer or is beyond Long range.
                transferredPrice =
                    if (s.isNotBlank()) s.toString().cleanText().toLong() else 0
            }
        })


        deliverStartTimeEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Blank text counts as 0, and an hour of 24 or more is replaced with 00, so typing
                // 27 leaves 00. The setText call fires this watcher again, but 00 parses to 0, so
                // it stops there.
                if ((if (s.isNotBlank()) s.toString().toInt() else 0) >= 24) {
                    setDeliverStartTime("00")
                }
            }
        })


        deliverEndTimeEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Same hour rule as the start field, applied to the end hour.
                if ((if (s.isNotBlank()) s.toString().toInt() else 0) >= 24) {
                    setDeliverEndTime("00")
                }
            }
        })


        setView(binding.root)
    }

    /**
     * Called from validate only when the description is non-empty; a five-character description
     * fails the length check and a six-character one passes.
     */
    private fun validateDescription(): Boolean {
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

    // 0 shows the deliver-device form, 1 the get-device form
    private fun selectMode(mode: Int) {
        // Each branch sets isDeliver, shows one container and hides the other, and checks its own
        // radio. The checked radio gets the primary text colour and an accent background, while
        // the other radio gets dark grey text and a transparent background. Any mode other than 0
        // or 1 changes nothing.
        when (mode) {
            0 -> {
                isDeliver = true

                hide(getContainer)
                show(deliverContainer)

                deliverDeviceRadio.isChecked = true
                deliverDeviceRadio.setTextColor(
                    context.getColorCompat(
                        R.color.colorPrimaryText
                    )
                )
                getDeviceRadio.setTextColor(
                    context.getColorCompat(
                        R.color.color_dark_grey
                    )
                )
                getDeviceRadio.background =
                    context.getDrawableCompat(android.R.color.transparent)
                deliverDeviceRadio.background =
                    context.getDrawableCompat(R.drawable.shape_left_radius_accent)
            }
            1 -> {
                isDeliver = false

                show(getContainer)
                hide(deliverContainer)

                getDeviceRadio.isChecked = true
                getDeviceRadio.setTextColor(
                    context.getColorCompat(
                        R.color.colorPrimaryText
                    )
                )
                deliverDeviceRadio.setTextColor(
                    context.getColorCompat(
                        R.color.color_dark_grey
                    )
                )
                deliverDeviceRadio.background = context.getDrawableCompat(
                    android.R.color.transparent
                )
                getDeviceRadio.background =
                    context.getDrawableCompat(R.drawable.shape_right_radius_accent)
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which is reported as a long toast and
     * returns false.
     */
    fun validate(): Boolean {
        // Fails when neither radio is checked, for example before the user has picked a mode.
        if (!getDeviceRadio.isChecked && !deliverDeviceRadio.isChecked) {
            context.showLongToast("گزینه مورد نظر را انتخاب کنید")
            return false
        }

        // In get-device mode the model, time, amount, problem and appearance fields are required;
        // serial number and price are not checked.
        if (getDeviceRadio.isChecked) {
            if (deviceModel.isEmpty()) {
                context.showLongToast(context.getString(R.string.receipt_device_hint))
                return false
            }

            if (time.isEmpty()) {
                context.showLongToast("زمان تقریبی را وارد کنید")
                return false
            }

            if (amount.isEmpty()) {
                context.showLongToast("هزینه تقریبی را وارد کنید")
                return false
            }

            if (problem.isEmpty()) {
                context.showLongToast("اشکال فنی را وارد کنید")
                return false
            }

            if (deviceInfo.isEmpty()) {
                context.showLongToast("مشخصات ظاهری را وارد کنید")
                return false
            }

            // An empty description is allowed; a non-empty one must pass validateDescription, and
            // its result is returned directly, skipping the checks below.
            if (description.isNotEmpty()) {
                return validateDescription()
            }
        }

        // Deliver hours are compared only when both are filled: start 18 with end 9 fails, while
        // start 9 with a blank end passes.
        if (deliverDeviceRadio.isChecked && deliverStartTime.isNotBlank() && deliverEndTime.isNotBlank() && deliverStartTime.toInt() > deliverEndTime.toInt()
        ) {
            context.showLongToast("بازه زمانی صحیح نمیباشد")
            return false
        }

        return true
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

    fun setPositiveButton(buttonTitle: CharSequence, onclickListener: View.OnClickListener) {
        show(positiveButton)
        positiveButton.text = buttonTitle
        positiveButton.setOnClickListener(onclickListener)
    }

    /**
     * A null order leaves receipt unchanged, so any previous result, or null, remains.
     */
    fun buildReceipt(order: Order?) {
        order ?: return;

        receipt = if (isDeliver) {
            // The start and end hours are combined into one string for the receipt's time field.
            val time = "$deliverStartTime تا $deliverEndTime"
            // The leading 0 fills the first constructor argument of both receipt types; every
            // other value is the current text of its field.
            DeliverReceiptData(
                0, order.orderId, deliverPrice, deliverAccountNumber, deliverAccountName, deliverDate,
                time
            )
        } else {
            TransferReceipt(
                0,
                order.orderId,
                deviceModel,
                serialNumber,
                time,
                amount,
                price,
                problem,
                deviceInfo,
                description
            )
        }
    }

    /**
     * Each getter below reads its EditText at call time, so values reflect whatever the fields
     * hold when validate or buildReceipt runs.
     */
    private val deliverEndTime: String
        get() = deliverEndTimeEdit.text.toString()
    private val deliverStartTime: String
        get() = deliverStartTimeEdit.text.toString()

    private val deliverPrice: String
        get() = deliverPriceEdit.text.toString()

    private val description: String
        get() = descriptionEdit.text.toString()

    private val amount: String
        get() = amountEdit.text.toString()

    private val price: String
        get() = priceEdit.text.toString()

    fun getReceipt(): ReceiptData? {
        return receipt
    }

    private val deviceModel: String
        get() = deviceModelEdit.text.toString()

    private val deviceInfo: String
        get() = infoEdit.text.toString()

    private val problem: String
        get() = problemEdit.text.toString()

    private val time: String
        get() = timeEdit.text.toString()

    private val serialNumber: String
        get() = serialNumberEdit.text.toString()

    private val deliverAccountName: String
        get() = deliverAccountNameEdit.text.toString()

    private val deliverAccountNumber: String
        get() = deliverAccountNumberEdit.text.toString()

    private val deliverDate: String
        get() = deliverDateEdit.text.toString()

    private fun setDeliverEndTime(value: String) {
        deliverEndTimeEdit.setText(value)
    }

    private fun setDeliverStartTime(value: String) {
        deliverStartTimeEdit.setText(value)
    }

}
