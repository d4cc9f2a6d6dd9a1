/*
 * Collects a cost announcement for one order: a total price, a total cost, the profit derived from
 * them, itemised cost rows matched against a server-supplied suggestion list, invoice photos and a
 * payer choice. It sends them to the server, then checks a 4-character verification code. onCreate
 * reads the order from the intent. If an amount is already due it opens the code dialog directly;
 * otherwise it loads the suggestions, which builds the first row and restores the saved draft. The
 * draft lives in CostDao as an announce record, cost rows and photo records keyed by orderId. It
 * is written on back press and on submit, and deleted after a submit result or a successful code
 * check. A submit runs a chain of checks (totals, rows, description, payer, photos), and each
 * check stops the chain on the first failure.
 */
package ir.synolio.karabama.services.view.activity

import app.adapter.RowActionListener
import app.adapter.TakenPicsAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.ui.MultipartFilesProvider
import app.orderlist.OrderItem
import com.google.gson.Gson
import com.theartofdev.edmodo.cropper.CropImage
import app.cost.CostDao
import app.cost.DatabaseProvider
import app.ui.binding.CostAnnounceBinding
import app.dialog.NoticeDialog
import app.dialog.VerifyCodeDialog
import app.model.Paging
import app.model.RequestParams
import app.model.ResultItem
import expense.CostItem
import expense.ItemsHolder
import ir.synolio.karabama.services.R
import model.FactorOption
import app.model2.SpinnerItem
import model.SubmitResult
import app.model2.TempFileHolder
import app.data.ApiCallback
import app.data.ErrorHandler
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import order.OrderData
import payload.ErrorPayload
import retrofit2.Response
import state.OrderState
import app.utils.AnimationHelper
import app.utils.NetworkUtils
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import app.utils.addWatermark
import app.utils.putImagePickerOptions
import app.utils.createGridLayoutManagerWithDefaults
import app.utils.enableInnerScroll
import app.utils.hide
import app.utils.removeCommas
import app.utils.scrollToView
import app.utils.setSuggestionsWithDefaults
import app.utils.setTextColorRes
import app.utils.showLongToast
import app.utils.showView
import app.widget.SimpleTextWatcher
import java.io.File
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToLong

class CostAnnounceActivity : BaseImageActivity(), RowActionListener<OrderItem>, TakenPicsAdapter.ItemClickListener {
    /**
     * Set to true only from the large-amount warning dialog in validateTotals, so the warning
     * appears once per activity instance and later submits with the same high price pass straight
     * through.
     */
    private var highValueConfirmed = false
    private lateinit var binding: CostAnnounceBinding
    /**
     * Local store for the draft announce, its cost rows and its photo records; every query here is
     * keyed by orderId, so orderId must be read before any call.
     */
    private lateinit var dbDao: CostDao

    /************** Order Factor Params **************/
    private val factorItems: ArrayList<FactorOption> = ArrayList()
    /**
     * Each holder's requestCode carries the database id of its photo record, which
     * deleteFactorClick uses to delete that record; fetchFactors appends to and returns this same
     * list, and the adapter is built over it.
     */
    private var factorList: MutableList<TempFileHolder> = ArrayList()
    private var factorAdapter: TakenPicsAdapter? = null

    /************ vars / lists */
    private var costItems: List<Paging> = ArrayList()
    /**
     * Rebuilt by every validateItems call and holds one suggestion id per cost row in row order;
     * it is sent alongside itemsHolder on submit.
     */
    private var selectedFactorIds: MutableList<Int> = ArrayList()
    private val itemsHolder = ItemsHolder()
    /**
     * Stays 0 when the intent carries no order; readOrderData closes the screen in that case.
     */
    private var orderId = 0
    private var actionId = 0
    private var serviceId = 0
    /**
     * Taken first from the order and later replaced by the count in a rejected-code payload; at
     * zero or below showVerifyDialog switches to its ticket layout.
     */
    private var remainingAttempts = 0
    private var orderNumber = ""
    private lateinit var mOrderData: OrderData
    /**
     * Filled only for status 4 (from amountDue) or status 7 (from partialAmount); any positive
     * value makes checkAmountDue skip the form load and open the code dialog.
     */
    private var amountDue = 0f

    /**
     * The last row that saveCostItems inserted successfully; onSubmitButtonClick deletes it from
     * the store when the loaded cost list is not empty.
     */
    private var lastCostItem: Paging? = null
    private lateinit var factorRecord: ResultItem
    /**
     * Draft record for this order: createCostRecord finds or inserts it, loadCostFromDb reloads
     * it, persistCost and the payer clicks update it, and clearCostRecords deletes it.
     */
    private var costAnnounce: RequestParams? = null
    /**
     * These four strings hold trimmed snapshots of the inputs taken by trimInputs; price and cost
     * keep the thousand separators the inputs show, so they are stripped before any parsing.
     */
    private var description: String? = null
    private var profit: String? = null
    private var cost: String? = null
    private var price: String? = null
    private var customerPhone: String? = null

    /************ View Parts */
    private var bottomSectionView: View? = null
    private var factorSectionView: View? = null
    private var priceSectionView: View? = null
    private var descSectionView: View? = null
    private var descriptionInput: EditText? = null
    private var addFactorView: View? = null
    private var addRowButton: View? = null
    private var profitText: TextView? = null
    private var costInput: EditText? = null
    /**
     * Payer value 0 checks payerCustomerRadio and value 1 checks payerSellerRadio, both in
     * updatePayerState and in the payer click handlers.
     */
    private var payerCustomerRadio: RadioButton? = null
    private var priceInput: EditText? = null
    private var payerSellerRadio: RadioButton? = null
    /**
     * When checked, submit runs the full totals and rows validation and attaches the photo parts;
     * when not checked, only the description length is checked and no files are sent.
     */
    private var paymentLeftRadio: RadioButton? = null
    private var paymentRightRadio: RadioButton? = null
    private var factorRecycler: RecyclerView? = null
    private var itemsContainer: LinearLayout? = null
    /**
     * Created on first use in showVerifyDialog and reused afterwards; only dismissDialog sets it
     * back to null.
     */
    private var verificationDialog: VerifyCodeDialog? = null

    /**
     * Scratch references to one row's views: every getter and bindRowViews overwrites them, so
     * after any call they point at the last row looked up, not at a fixed row.
     */
    private var itemRowText: TextView? = null
    private var itemPriceInput: EditText? = null
    private var itemDescInput: AutoCompleteTextView? = null

    /**
     * Returns null when itemsContainer is unset or the index has no child. Because addItemRow
     * inserts at position 0, index 0 is always the topmost, newest row.
     */
    private fun getItemDescView(index: Int): AutoCompleteTextView? {
        itemDescInput = itemsContainer?.getChildAt(index)?.findViewById(R.id.edtItemDesc)
        return itemDescInput
    }

    /**
     * addItemRow and removeItemRow call this before using itemPriceInput and itemDescInput, so
     * those fields refer to the row being added or cleared.
     */
    private fun bindRowViews(rowView: View) {
        itemPriceInput = rowView.findViewById(R.id.edtItemPrice)
        itemDescInput = rowView.findViewById(R.id.edtItemDesc)
    }

    private fun getItemPriceView(index: Int): EditText? {
        itemPriceInput = itemsContainer?.getChildAt(index)?.findViewById(R.id.edtItemPrice)
        return itemPriceInput
    }

    private fun getItemRowTextView(index: Int): TextView? {
        itemRowText = itemsContainer?.getChildAt(index)?.findViewById(R.id.itemRowTV)
        return itemRowText
    }

    /**
     * Restores the saved draft into the inputs and the payer radios, recolours the profit, and
     * then restores the cost rows. For example, if formatNumber yields 1500000 for the price and
     * 1200000 for the cost, the profit is 300000; that is at least 1000 and not above the price,
     * so it is shown in the accent colour.
     */
    private fun loadCostFromDb() {
        try {
            val record = dbDao.getAnnounce(orderId)
            costAnnounce = record
            if (record != null) {
                price = record.price
                cost = record.cost
                profit = record.profit
                priceInput?.setText(price)
                costInput?.setText(cost)
                profitText?.text = record.profit
                descriptionInput?.setText(record.description)
                updatePayerState(record.payer)
            }
            // When there is no stored record these fall back to whatever the price and cost fields
            // already hold, which at startup is still null, so the recolouring is skipped.
            val costText = cost
            val priceText = price
            if (costText != null && priceText != null && priceText.isNotEmpty() && costText.isNotEmpty()) {
                val priceValue = formatNumber(priceText).toDouble()
                val profitValue = (priceValue - formatNumber(costText).toDouble()).toLong()
                // Same rule as updatePriceSummary and validateTotals: the profit must be at least
                // 1000 and no larger than the price. A price of 5000 with a cost of 4500 gives a
                // profit of 500, so the text turns red.
                if (profitValue >= 1000L && !(profitValue > priceValue)) {
                    profitText?.setTextColorRes(R.color.colorAccent)
                } else {
                    profitText?.setTextColorRes(R.color.red)
                }
                // Replaces the record's stored profit text with a value freshly computed from
                // price and cost.
                profitText?.text = NetworkUtils.formatPrice(profitValue)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCostAnnounceFromDB: " + e.message)
        }

        // Runs whether or not a record was found and even after an exception, so saved rows are
        // restored on their own.
        fillCostItems()
    }

    /**
     * setupAddRow has already created one row, so only count minus one clicks are needed. For
     * example, three stored costs give two clicks and three rows, and stored cost j fills row j
     * from the top. With no stored costs neither loop runs and the single empty row stays.
     */
    private fun fillCostItems() {
        try {
            costItems = dbDao.getCosts(orderId)
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
        val costCount = costItems.size
        val needRows = costCount - 1
        for (i in 0 until needRows) {
            addRowButton?.performClick()
        }
        for (j in 0 until costCount) {
            // Stored values are decimal strings, so "1200.6" is shown as "1201".
            val priceText: String = costItems[j].value.toDouble().roundToLong().toString()
            val desc = costItems[j].description
            getItemPriceView(j)?.setText(priceText)
            getItemDescView(j)?.setText(desc)
        }
    }

    /**
     * Acts only when the intent carries the order extra. It fills orderId, serviceId, the phone,
     * the order number and the attempt count from that order, sets the toolbar title and section
     * visibility, and picks amountDue by order status.
     */
    private fun readOrderData() {
        if (intent.hasExtra("order_data_extra")) {
            val extras = intent.extras
            if (extras != null) {
                mOrderData = extras.get("order_data_extra") as OrderData
                actionId = extras.getInt("order_action_id_extra")
            }
            orderId = mOrderData.id
            if (orderId == 0) finish()
            val serviceType = mOrderData.serviceInfo?.serviceType
            val profileName = mOrderData.profileInfo?.profileName
            val name = profileName?.name
            val service = serviceType?.name
            customerPhone = profileName?.phone
            if (serviceType != null) {
                serviceId = serviceType.id
            }
            orderNumber = mOrderData.orderNumber
            remainingAttempts = mOrderData.remainingAttempts
            val title: String
            // Action 8 hides the description card and shows the payer section; any other action
            // does the reverse. validateDescription branches on the same value.
            if (actionId == 8) {
                descSectionView?.hide()
                bottomSectionView?.showView()
                title = "\u0627\u0639\u0644\u0627\u0645 \u0647\u0632\u06cc\u0646\u0647 \u0628\u0627\u0628\u062a " + service +
                        "\n\u0628\u0631\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc " + name
            } else {
                descSectionView?.showView()
                bottomSectionView?.hide()
                title = "\u0627\u0639\u0644\u0627\u0645 \u0647\u0632\u06cc\u0646\u0647 \u0628\u0627\u0628\u062a \u06a9\u0627\u0631 \u0628\u0631\u06af\u0634\u062a\u06cc " +
                        service + "\n\u0628\u0631\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc " + name
            }
            binding.toolbar.title.text = title
            // Statuses other than 4 and 7 leave amountDue at 0, and a null amount leaves it
            // unchanged, so checkAmountDue then takes the normal form-load path.
            when (mOrderData.statusId) {
                4 -> {
                    val number = mOrderData.amountDue
                    if (number != null) amountDue = number.toFloat()
                }
                7 -> {
                    val number = mOrderData.partialAmount
                    if (number != null) amountDue = number.toFloat()
                }
            }
        }
    }

    /**
     * Rebuilds photo holders from the stored records. A record whose file is no longer on disk is
     * deleted from the store instead of shown. Holders are appended to factorList, which is also
     * the list returned.
     */
    private fun fetchFactors(): MutableList<TempFileHolder> {
        try {
            val records: List<ResultItem> = dbDao.getFactors(orderId)
            for (record in records) {
                val path = record.path ?: ""
                val file = File(path)
                if (file.exists()) {
                    val holder = TempFileHolder(this)
                    holder.requestCode = record.id
                    holder.fileUri = file.toUri()
                    holder.tempFile = file
                    factorList.add(holder)
                    continue
                }
                dbDao.deleteFactor(record)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getFactorsFromDB Error: " + e.message)
        }
        return factorList
    }

    /**
     * Returns null unless paymentLeftRadio is checked, so photos are uploaded only on that path
     * even if some were taken.
     */
    private fun buildFactorParts(): Array<MultipartBody.Part>? {
        return if (paymentLeftRadio!!.isChecked) MultipartFilesProvider.MultipartFilesHelper.createMultipartFiles(this, factorList) else null
    }

    /**
     * The trim predicate removes spaces and control characters from both ends; commas inside
     * numbers are left in place.
     */
    private fun trimInputs() {
        price = priceInput?.text.toString().trim { it <= ' ' }
        profit = profitText?.text.toString().trim { it <= ' ' }
        cost = costInput?.text.toString().trim { it <= ' ' }
        description = descriptionInput?.text.toString().trim { it <= ' ' }
    }

    /**
     * Loads the suggestion list for the service. On success it appends the names, closes the
     * screen when the list is empty, builds the first row and restores the draft; on failure or an
     * error response it closes the screen. setupAddRow must run before loadCostFromDb, because
     * fillCostItems relies on the add-row listener and on one row already existing.
     */
    private fun fetchServiceFactors() {
        if (serviceId == 0) {
            finish()
        }

        showLoadingDialog()

        apiService.getServiceFactors(serviceId, object : ApiCallback<List<FactorOption>> {

            override fun onSuccess(response: List<FactorOption>) {
                factorItems.addAll(response)
                if (factorItems.size == 0) {
                    showLongToast("\u062e\u0631\u062c \u06a9\u0650\u0631\u062f\u0647\u0627\u06cc \u0627\u06cc\u0646 \u0633\u0631\u0648\u06cc\u0633 \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647 \u0627\u0646\u062f!")
                    finish()
                }
                setupAddRow()
                loadCostFromDb()
                dismissLoadingDialog()
            }

            override fun onFailure() {
                dismissLoadingDialog()
                finish()
            }

            override fun onError(response: Response<List<FactorOption>>) {
                dismissLoadingDialog()
                ErrorHandler.getInstance().handleError(activityContext, response, true)
                finish()
            }
        })
    }

    /**
     * The adapter holds the same factorList that onActivityResult appends new photos to, so a
     * notify after an append is enough to show them.
     */
    private fun setupRecycler() {
        factorRecycler?.layoutManager = createGridLayoutManagerWithDefaults(orientation = RecyclerView.HORIZONTAL)
        factorAdapter = TakenPicsAdapter(factorList)
        factorAdapter!!.setItemClickListener(this)
        factorRecycler?.adapter = factorAdapter
    }

    /**
     * Every new row gets the current suggestion names; validateItems later requires each row's
     * text to equal one of these names exactly.
     */
    private fun setupAutoComplete(autoCompleteTextView: AutoCompleteTextView) {
        val suggestions = factorItems.map { factorOption ->
            SpinnerItem(factorOption.id, factorOption.name.toString())
        }
        autoCompleteTextView.setSuggestionsWithDefaults(suggestions)
    }

    /**
     * Replaces the stored rows: it deletes every row for the order, then inserts one per item. An
     * insert that throws is logged and skipped, and the loop goes on with the next item.
     */
    private fun saveCostItems(costItems: List<CostItem>) {
        clearCostItems()
        for (i in costItems.indices) {
            try {
                val item = Paging()
                item.orderId = orderId
                item.value = costItems[i].value
                item.description = costItems[i].description
                dbDao.insertCost(item)
                lastCostItem = item
            } catch (e: Exception) {
                Log.e(TAG, "insertCosts: " + e.message)
            }
        }
    }

    /**
     * For each row it takes the id of the first suggestion whose name equals the description
     * exactly and case-sensitively. It stops at the first row with no match, focusing that row and
     * showing its 1-based number. For example, rows "A" and "B" with only "A" offered leave the
     * ids as [id of A] and return false. Row i here is container child i, because validateTotals
     * collects rows from the top and stops at the first gap.
     */
    private fun validateItems(costItems: List<CostItem>): Boolean {
        selectedFactorIds = ArrayList()
        for (i in costItems.indices) {
            var found = false
            for (factorOption in factorItems) {
                if (costItems[i].description == factorOption.name) {
                    selectedFactorIds.add(factorOption.id)
                    found = true
                    break
                }
            }
            val descEdit = getItemDescView(i)
            itemDescInput = descEdit
            if (!found) {
                descEdit?.requestFocus()
                showMessageDialog(
                    "\u062c\u0632\u0626\u06cc\u0627\u062a \u062e\u0631\u062c \u06a9\u0631\u062f \u0631\u062f\u06cc\u0641 " + (i + 1) +
                            " \u0628\u0627\u06cc\u062f \u0627\u0632 \u06af\u0632\u06cc\u0646\u0647 \u0647\u0627\u06cc \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0648\u062f"
                )
                return false
            }
        }
        return true
    }

    /**
     * Asks the server to send the code again. Each outcome clears the typed code in the dialog,
     * and a success also shows the server's message. The isFinishing check leaves the dialogs
     * untouched once the activity is closing.
     */
    private fun resendCode() {
        showLoadingDialog()

        apiService.resendVerificationCode(orderId, actionId, object : ApiCallback<SubmitResult> {
            override fun onSuccess(response: SubmitResult) {
                if (isFinishing) return
                dismissLoadingDialog()
                if (isDialogShowing()) {
                    verificationDialog?.setCode(null)
                    val message = response.message
                    if (message != null) {
                        verificationDialog?.setDescriptionText(message)
                    }
                }
            }

            override fun onFailure() {
                dismissLoadingDialog()
                if (isDialogShowing()) {
                    verificationDialog?.setCode(null)
                }
            }

            override fun onError(response: Response<SubmitResult>) {
                ErrorHandler.getInstance().handleError(activityContext, response)
                dismissLoadingDialog()
                if (isDialogShowing()) {
                    verificationDialog?.setCode(null)
                }
            }
        })
    }

    /**
     * price and profit are non-null here because onSubmitButtonClick calls persistCost, which runs
     * trimInputs, before any path that reaches this method. The two payment booleans come straight
     * from the radios, and the row list and ids come from the last validation.
     */
    private fun submitCostAnnounce() {
        val formattedProfit = formatNumber(profit!!)
        val formattedPrice = formatNumber(price!!)

        showLoadingDialog()

        apiService.submitOrderAction(
            buildFactorParts(),
            actionId.toString(),
            description,
            orderId.toString(),
            payerSellerRadio!!.isChecked,
            paymentLeftRadio!!.isChecked,
            formattedPrice,
            formattedProfit,
            itemsHolder,
            selectedFactorIds,
            object : ApiCallback<SubmitResult> {
                // Every success response goes to showSubmitResult, which also deletes the local
                // draft.
                override fun onSuccess(response: SubmitResult) {
                    dismissLoadingDialog()
                    showSubmitResult(response)
                }

                override fun onFailure() {
                    dismissLoadingDialog()
                    if (isDialogShowing()) {
                        verificationDialog?.setCode(null)
                    }
                }

                override fun onError(response: Response<SubmitResult>) {
                    dismissLoadingDialog()
                    ErrorHandler.getInstance().handleError(activityContext, response)
                    if (isDialogShowing()) {
                        verificationDialog?.setCode(null)
                    }
                }
            })
    }

    /**
     * Labels rows 1 to n from top to bottom. It is needed after every insert at the top and after
     * every removal, because labels follow position: adding a row to three rows makes the new one
     * "1" and shifts the others to 2, 3 and 4.
     */
    private fun renumberRows() {
        val count = itemsContainer!!.childCount
        for (i in 0 until count) {
            getItemRowTextView(i)?.text = (i + 1).toString()
        }
    }

    /**
     * Checks and highlights the radio for payer 0 or 1 and greys out the other; any other value
     * leaves both unchanged.
     */
    private fun updatePayerState(payer: Int) {
        if (payer == 0) {
            payerCustomerRadio?.isChecked = true
            payerCustomerRadio?.setTextColorRes(R.color.colorPrimaryText)
            payerSellerRadio?.setTextColorRes(R.color.color_dark_grey)
            payerSellerRadio?.background = getDrawableRes(android.R.color.transparent)
            payerCustomerRadio?.background = getDrawableRes(R.drawable.shape_left_radius_accent)
        } else if (payer == 1) {
            payerSellerRadio?.isChecked = true
            payerSellerRadio?.setTextColorRes(R.color.colorPrimaryText)
            payerCustomerRadio?.setTextColorRes(R.color.color_dark_grey)
            payerCustomerRadio?.background = getDrawableRes(android.R.color.transparent)
            payerSellerRadio?.background = getDrawableRes(R.drawable.shape_right_radius_accent)
        }
    }

    /**
     * Must run before setupListeners, readOrderData and loadCostFromDb, which all use these
     * fields. The thousand-separator watchers attached here are why price and cost text carry
     * commas that later code strips.
     */
    private fun bindViews() {
        priceSectionView = binding.costsCard
        bottomSectionView = binding.tagRadioGroup
        factorSectionView = binding.rowItemsCard
        addRowButton = binding.addNewRowButton
        descSectionView = binding.radioGetOrderCard
        itemsContainer = binding.itemsContainer
        profitText = binding.netProfitText
        costInput = binding.totalCostEdit
        priceInput = binding.totalPriceEdit
        NetworkUtils.addThousandSeparator(priceInput!!)
        NetworkUtils.addThousandSeparator(costInput!!)
        descriptionInput = binding.descEdit
        factorRecycler = binding.factorPicsList
        addFactorView = binding.openCamera
        paymentRightRadio = binding.noCostRadio
        paymentLeftRadio = binding.getCostRadio
        payerSellerRadio = binding.noTagRadio
        payerCustomerRadio = binding.tagRadio

        AnimationHelper.animateSizeChanges(binding.allViewContainer)
        GuideHelper.showGuide(binding.guideLayout.fabGuide, ScreenRoute.OrderCostAnnounce)
    }

    /**
     * A result with both success and codeSent opens the code dialog. The other two branches show a
     * dialog whose button closes the screen with a refresh broadcast. In all three cases the local
     * draft, rows and photo records are deleted, so reopening the screen starts empty.
     */
    private fun showSubmitResult(result: SubmitResult) {
        if (result.success && result.codeSent) {
            showVerifyDialog(result.message)
        } else if (result.waitingForPayment) {
            showErrorDialog("\u0645\u0646\u062a\u0638\u0631 \u067e\u0631\u062f\u0627\u062e\u062a \u0647\u0632\u06cc\u0646\u0647 \u062a\u0648\u0633\u0637 \u0645\u0634\u062a\u0631\u06cc \u0628\u0627\u0634\u06cc\u062f")
        } else {
            showErrorDialog("\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0628\u0631\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc \u0627\u0631\u0633\u0627\u0644 \u0646\u0634\u062f. \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u0645\u0634\u062a\u0631\u06cc \u0686\u06a9 \u0634\u0648\u062f!")
        }
        clearCostRecords()
    }

    /**
     * index is the adapter position of the tapped photo, passed on unchanged to deleteFactorClick.
     */
    private fun confirmDeleteFactor(index: Int) {
        val dialog = NoticeDialog(activityContext)
        dialog.setTitleText("\u062d\u0630\u0641 \u0641\u0627\u06a9\u062a\u0648\u0631")
        dialog.setAlertType(NoticeDialog.AlertType.Warning)
        val message = getString(R.string.delete_factor_question)
        dialog.setMessageText(message)
        dialog.setNegativeButton(R.string.cancel) {
            dialog.dismiss()
        }
        dialog.setActionButton("\u062d\u0630\u0641") { deleteFactorClick(index, dialog) }
        dialog.show()
    }

    /**
     * Deletes the stored record using only its id, carried in the holder's requestCode, and then
     * removes the item from the adapter. If either step throws, the confirmation dialog stays
     * open.
     */
    private fun deleteFactorClick(index: Int, dialog: NoticeDialog) {
        val factor = factorList[index]
        try {
            factorRecord = ResultItem()
            factorRecord.id = factor.requestCode
            dbDao.deleteFactor(factorRecord)
            factorAdapter?.removeItem(index)

            if (dialog.isShowing)
                dialog.dismiss()
        } catch (e: Exception) {
            Log.e(TAG, "deleteFactor(): " + e.message)
        }
    }

    private fun showDescError() {
        descriptionInput?.requestFocus()
        descriptionInput?.error = getString(R.string.error_desc_validation)
    }

    /**
     * Installs the add-row listener and clicks it once, so the form always starts with one row.
     */
    private fun setupAddRow() {
        addRowButton?.setOnClickListener { addItemRow(it) }
        addRowButton?.performClick()
    }

    /**
     * The dialog cannot be cancelled. With close left at true its button also closes the screen
     * through finishWithRefresh; with false it only dismisses.
     */
    private fun showErrorDialog(message: String, close: Boolean = true) {
        val dialog = NoticeDialog(activityContext)
        dialog.setCancelable(false)
        dialog.setMessageText(message)
        dialog.setPositiveButton(if (close) R.string.close else R.string.understand) {
            if (dialog.isShowing)
                dialog.dismiss()
            if (close) finishWithRefresh()
        }
        dialog.show()
    }

    /**
     * Inflates a row, points the scratch fields at its inputs, attaches the suggestions and the
     * separator watcher, inserts it at the top and renumbers all rows.
     */
    private fun addItemRow(view: View) {
        if (itemsContainer != null) {
            val rowView: View = LayoutInflater.from(view.context).inflate(R.layout.row_item_cost, null)
            bindRowViews(rowView)
            itemRowText = rowView.findViewById(R.id.itemRowTV)
            setupAutoComplete(itemDescInput!!)
            NetworkUtils.addThousandSeparator(itemPriceInput!!)
            itemsContainer?.addView(rowView, 0)
            renumberRows()
            // The listener captures the row view rather than an index, so it still removes the
            // right row after other rows are added or removed.
            rowView.findViewById<View>(R.id.imgRemove).setOnClickListener { removeItemRow(rowView) }
        }
    }

    /**
     * The last remaining row is cleared instead of removed, so at least one row always exists,
     * which fillCostItems and the row loop in validateTotals rely on.
     */
    private fun removeItemRow(rowView: View) {
        if (itemsContainer!!.childCount == 1) {
            bindRowViews(rowView)
            itemPriceInput?.setText(null)
            itemDescInput?.setText(null)
            return
        }
        (rowView.parent as LinearLayout).removeView(rowView)
        renumberRows()
    }

    /**
     * Runs on every keystroke and focus loss in the price and cost inputs. It resets the profit to
     * "0" and recomputes only when both fields have text. A cost of 0 shows the price itself with
     * US grouping and no colour change. A price of 2,000,000 with a cost of 1,999,500 shows 500 in
     * red.
     */
    private fun updatePriceSummary() {
        val priceValue = priceInput?.text.toString().removeCommas()
        val costValue = costInput?.text.toString().removeCommas()
        profitText?.text = "0"
        if (priceValue.isNotEmpty() && costValue.isNotEmpty()) {
            val parsedPrice = priceValue.toDouble()
            val parsedCost = costValue.toDouble()
            // toLong truncates toward zero, so 1000.9 becomes 1000 and still passes the 1000
            // threshold.
            val profitValue = (parsedPrice - parsedCost).toLong()
            if (parsedCost == 0.0) {
                profitText?.text = NumberFormat.getNumberInstance(Locale.US).format(parsedPrice)
                return
            }
            profitText?.text = NetworkUtils.formatPrice(profitValue)
            if (profitValue >= 1000L && !(profitValue > parsedPrice)) {
                profitText?.setTextColor(getColorRes(R.color.colorAccent))
            } else {
                profitText?.setTextColor(getColorRes(R.color.red))
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so onDismiss runs only when its button is pressed;
     * validateTotals uses this to record that the large-amount warning was confirmed.
     */
    private fun showMessageDialog(
        message: CharSequence?,
        title: CharSequence? = "\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a",
        onDismiss: () -> Unit = {}
    ) {
        val dialog = NoticeDialog(activityContext)
        dialog.setCancelable(false)
        dialog.setMessageText(message)
        dialog.setTitleText(title)
        dialog.setAlertType(NoticeDialog.AlertType.Errors)
        dialog.setPositiveButton(R.string.understand) {
            dialog.dismiss()
            onDismiss.invoke()
        }
        dialog.show()
    }

    /**
     * An empty or blank description passes, while a non-blank one must have at least six
     * characters; "abc" is rejected. Action 8 then goes on to the payer check, and any other
     * action goes straight to the photo check.
     */
    private fun validateDescription() {
        if (actionId == 8) {
            val descText = description
            if (!(descText == null || descText.isBlank())) {
                if (descText.length < 6) {
                    showDescError()
                    return
                }
            }
            validatePayment()
            return
        }
        val descText = description
        if (!(descText == null || descText.isBlank())) {
            if (descText.length < 6) {
                showDescError()
                return
            }
        }
        checkFactorStatus()
    }

    /**
     * Ordered checks, each stopping at its first failure. The price must be present and above
     * 1000, a price of 500000 or more needs one confirmation, and the cost must be present. The
     * profit must be at least 1000 and not above the price. Then the rows are collected, matched
     * and saved, and their sum is checked.
     */
    private fun validateTotals() {
        val priceText = price
        if (priceText == null || priceText.isBlank()) {
            priceInput?.requestFocus()
            priceInput?.error = getString(R.string.error_total_price_empty)
            return
        }

        val totalPrice = price?.removeCommas()?.toDouble() ?: 0.0
        // A price of exactly 1000 is rejected.
        if (totalPrice <= 1000.0) {
            priceInput?.requestFocus()
            priceInput?.error = getString(R.string.error_total_price_lower_than)
            return
        }

        // The first time a high price is seen, the method returns after the warning and the user
        // must press submit again once the warning is confirmed.
        if (totalPrice >= 500000.0 && !highValueConfirmed) {
            val message = buildString {
                append("\u0647\u0645\u06a9\u0627\u0631 \u06af\u0631\u0627\u0645\u06cc")
                append("\n")
                append("\u062f\u0631 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0646\u0648\u0627\u0631\u06a9\u0627\u0631\u060c \u062a\u0645\u0627\u0645\u06cc \u0645\u0628\u0627\u0644\u063a \u0628\u0627\u06cc\u062f \u0628\u0647 \u062a\u0648\u0645\u0627\u0646 \u0648\u0627\u0631\u062f \u0634\u0648\u0646\u062f \u062f\u0631 \u0635\u0648\u0631\u062a \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0645\u0628\u0644\u063a \u0628\u0647 \u0631\u06cc\u0627\u0644 \u0641\u0631\u0627\u06cc\u0646\u062f \u0627\u0635\u0644\u0627\u062d \u0622\u0646 \u0628\u0633\u06cc\u0627\u0631 \u0632\u0645\u0627\u0646 \u0628\u0631 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f")
                append("\n")
                append("\u0627\u0632 \u062f\u0631\u0633\u062a\u06cc \u0645\u0628\u0644\u063a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062d\u0627\u0635\u0644 \u06a9\u0646\u06cc\u062f")
            }
            showMessageDialog(
                message,
                "\u062f\u0631 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u0645\u0628\u0644\u063a \u062f\u0642\u062a \u06a9\u0646\u06cc\u062f"
            ) { highValueConfirmed = true }
            return
        }

        val costText = cost
        if (costText == null || costText.isBlank()) {
            costInput?.requestFocus()
            costInput?.error = getString(R.string.error_total_cost_empty)
            return
        }

        val totalCost = cost?.removeCommas()?.toDouble() ?: 0.0
        val profitValue = totalPrice - totalCost
        // The profit is shown with US grouping, so 1500000 minus 1200000 reads "300,000".
        profitText?.text = NumberFormat.getNumberInstance(Locale.US).format(profitValue)

        if (profitValue < 1000.0) {
            profitText?.setTextColor(getColorRes(R.color.red))
            showMessageDialog(getString(R.string.error_profit_lower_than))
            return
        }

        // The profit can exceed the price only when the cost is negative.
        if (profitValue > totalPrice) {
            profitText?.setTextColor(getColorRes(R.color.red))
            showMessageDialog(getString(R.string.error_profit_greater_than))
            return
        }

        profitText?.setTextColor(getColorRes(R.color.colorAccent))

        // Rows are read from the top. A row counts when its description has at least two
        // characters and its price is not empty. At the first row that fails, a nonzero total cost
        // shows an error and stops. A zero total cost instead ends the collection and keeps the
        // rows found so far. Rows below that point are never read.
        val costItems: ArrayList<CostItem> = ArrayList()
        val count = itemsContainer!!.childCount
        var itemsTotal = 0.0
        var i = 0
        while (i < count) {
            itemPriceInput = getItemPriceView(i)
            val descView = getItemDescView(i)
            itemDescInput = descView
            val desc = descView?.text.toString().trim { it <= ' ' }
            val priceValueText = itemPriceInput?.text.toString().removeCommas()
            if (desc.length >= 2 && priceValueText.isNotEmpty()) {
                val priceValue = priceValueText.toDouble()
                val item = CostItem()
                item.description = desc
                item.value = priceValue.toString()
                itemsTotal += priceValue
                costItems.add(item)
                i++
                continue
            }
            // With a zero total cost and an empty top row, the loop ends with no items, which
            // validateEmptyItems then accepts.
            if (totalCost != 0.0) {
                if (desc.length < 2) {
                    itemDescInput?.requestFocus()
                    showMessageDialog(
                        "\u062c\u0632\u0626\u06cc\u0627\u062a \u062e\u0631\u062c \u06a9\u0631\u062f \u0631\u062f\u06cc\u0641 row \u0646\u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 \u062f\u0648 \u062d\u0631\u0641 \u0628\u0627\u0634\u062f!"
                            .replace("row", (i + 1).toString())
                    )
                    return
                }
                // Reaching this check means the description passed, so the price is what was
                // missing.
                if (priceValueText.isEmpty()) {
                    itemPriceInput?.requestFocus()
                    showMessageDialog(
                        "\u0645\u0628\u0644\u063a \u0631\u062f\u06cc\u0641 row \u0648\u0627\u0631\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a!"
                            .replace("row", (i + 1).toString())
                    )
                }
                return
            }
            break
        }

        // The rows are stored only after every one matches a suggestion, but before the sum check,
        // so a set whose sum does not match is still saved as the draft.
        if (!validateItems(costItems)) return

        itemsHolder.items = costItems

        saveCostItems(costItems)

        if (totalCost <= 0.0) {
            validateEmptyItems(costItems)
            return
        }
        // The comparison is exact. A cost of 1,200,000 with rows of 700,000 and 500,000 goes on to
        // validateDescription, while rows of 700,000 and 400,000 show the mismatch message.
        if (itemsTotal == totalCost) {
            validateDescription()
        } else {
            showMessageDialog("\u0645\u062c\u0645\u0648\u0639 \u0645\u0628\u0644\u063a \u062e\u0631\u062c \u06a9\u0631\u062f \u0628\u0627\u06cc\u062f \u0628\u0627 \u06a9\u0644 \u0645\u0628\u0644\u063a \u062e\u0631\u062c \u06a9\u0631\u062f \u0628\u0631\u0627\u0628\u0631 \u0628\u0627\u0634\u062f")
        }
    }

    /**
     * check factors
     */
    private fun checkFactorStatus() {
        // At least one photo must be in the adapter before anything is sent; with no adapter or an
        // empty one, only a message is shown.
        val adapter = factorAdapter
        if (adapter != null && adapter.itemCount > 0) {
            submitCostAnnounce()
            return
        }
        showMessageDialog("\u0628\u0631\u0627\u06cc \u062a\u06a9\u0645\u06cc\u0644 \u0641\u0631\u0627\u06cc\u0646\u062f \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0627\u06cc\u062f \u0645\u0633\u062a\u0646\u062f\u0627\u062a \u0627\u06cc\u0646 \u0633\u0641\u0627\u0631\u0634 \u0631\u0627 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0646\u06cc\u062f!")
    }

    /**
     * A positive amount due opens the code dialog 500 ms later on the main thread, and neither the
     * suggestions nor the draft rows are loaded in that case. Otherwise the normal form load
     * starts.
     */
    private fun checkAmountDue() {
        if (amountDue > 0.0f) {
            Handler(Looper.getMainLooper()).postDelayed({
                showPendingFactorDialog()
            }, 500L)
        } else {
            fetchServiceFactors()
        }
    }

    /**
     * Reached only when the total cost is zero or less; any filled row is then rejected, and with
     * no rows the chain goes on to the description check.
     */
    private fun validateEmptyItems(costItems: List<CostItem>) {
        if (costItems.isNotEmpty()) {
            showMessageDialog("\u0632\u0645\u0627\u0646\u06cc \u06a9\u0647 \u06a9\u0644 \u0645\u0628\u0644\u063a \u062e\u0631\u062c \u06a9\u0631\u062f \u0635\u0641\u0631 \u0627\u0633\u062a\u060c \u062c\u0632\u06cc\u06cc\u0627\u062a \u062e\u0631\u062c \u06a9\u0631\u062f \u0646\u0628\u0627\u06cc\u062f \u0648\u0627\u0631\u062f \u0634\u0648\u062f!")
            return
        }
        validateDescription()
    }

    /**
     * Creates the non-cancellable dialog once and reconfigures the same instance on later calls.
     * With attempts left it wires the submit, resend and call buttons. With none left it hides
     * those controls and the code input and turns the action button into a ticket link. Closing
     * always leaves the screen through onCloseClick.
     */
    private fun showVerifyDialog(message: String?) {
        if (verificationDialog == null) {
            verificationDialog = VerifyCodeDialog(this)
            verificationDialog?.setCancelable(false)
        }
        if (remainingAttempts > 0) {
            if (message != null) {
                verificationDialog?.setDescriptionText(message)
            }
            verificationDialog?.setActionButton("\u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a") { onVerifyClick() }
            verificationDialog?.setResendButton("\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u06a9\u062f") { resendCode() }
            verificationDialog?.setCallButton("\u062a\u0645\u0627\u0633 \u0628\u0627 \u0645\u0634\u062a\u0631\u06cc") { callCustomer() }
        } else {
            verificationDialog?.hideResendButton()
            verificationDialog?.hideCallButton()
            verificationDialog?.hideCodeInput()
            verificationDialog?.setDescriptionText("\u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0628\u0647 \u0639\u0644\u062a \u062a\u0627\u062e\u06cc\u0631 \u062f\u0631 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0646 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.")
            val ticketText = getString(R.string.create_ticket)
            verificationDialog?.setActionButton(ticketText) { openCreateTicketClick(it) }
            verificationDialog?.setActionEnabled(true)
        }
        verificationDialog?.setCloseListener { onCloseClick() }
        verificationDialog?.show()
    }

    /**
     * One of the two payer radios must be checked before the photo check runs.
     */
    private fun validatePayment() {
        if (payerSellerRadio?.isChecked == true || payerCustomerRadio?.isChecked == true) {
            checkFactorStatus()
        } else {
            showMessageDialog("\u0644\u0637\u0641\u0627 \u0645\u0634\u062e\u0635 \u06a9\u0646\u06cc\u062f \u06a9\u0647 \u0628\u0631\u0686\u0633\u0628 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0632\u062f\u0647 \u0627\u06cc\u062f \u06cc\u0627 \u0646\u0647")
        }
    }

    /**
     * Sends two broadcasts with plain action strings for receivers elsewhere to act on, then
     * closes this screen.
     */
    private fun finishWithRefresh() {
        sendBroadcast(Intent("finish_activity"))
        sendBroadcast(Intent("refresh"))
        finish()
    }

    /**
     * Only the length is checked, so exactly four characters of any kind are sent; anything else
     * shows a toast.
     */
    private fun onVerifyClick() {
        val code = verificationDialog?.code
        if (code != null && code.length == 4) {
            confirmFactorCode(code)
        } else {
            showLongToast("\u06a9\u062f \u0628\u0627\u06cc\u062f \u0686\u0647\u0627\u0631 \u0631\u0642\u0645\u06cc \u0628\u0627\u0634\u062f")
        }
    }

    /**
     * Makes sure a draft record exists for the order by reusing the stored one or inserting a new
     * record carrying orderId. persistCost and the payer clicks later update this record in place.
     */
    private fun createCostRecord() {
        val record = dbDao.getAnnounce(orderId) ?: RequestParams()
        costAnnounce = record
        if (record.orderId != orderId) {
            costAnnounce?.orderId = orderId
            try {
                costAnnounce?.let { dbDao.insertAnnounce(it) }
            } catch (e: Exception) {
                Log.e(TAG, "Insert CostAnnounce Error: " + e.message)
            }
        }
    }

    /**
     * Deletes the draft record, its cost rows and its photo records. Each step has its own try, so
     * a failure in one still lets the others run. Only records are deleted here, not image files.
     */
    private fun clearCostRecords() {
        try {
            costAnnounce?.let { dbDao.deleteAnnounce(it) }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
        clearCostItems()
        clearFactors()
    }

    private fun callCustomer() {
        KeyboardHelper.hideKeyboard(activityContext)
        NetworkUtils.openCallOrSms(activityContext, customerPhone)
    }

    /**
     * Returns early when there are no stored rows; a failure to read or to delete is logged and
     * otherwise ignored.
     */
    private fun clearCostItems() {
        try {
            val records: List<Paging> = dbDao.getCosts(orderId)
            if (records.isEmpty()) return
            try {
                dbDao.deleteCosts(records)
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
    }

    /**
     * Opens the ticket screen for this order and closes this one with the refresh broadcasts.
     */
    private fun openCreateTicketClick(v: View) {
        CreateTicketActivity.Launcher.start(v.context, mOrderData, true)
        finishWithRefresh()
    }

    /**
     * Same pattern as clearCostItems, applied to the stored photo records of the order.
     */
    private fun clearFactors() {
        try {
            val records: List<ResultItem> = dbDao.getFactors(orderId)
            if (records.isEmpty()) return
            try {
                dbDao.deleteFactors(records)
            } catch (e: Exception) {
                Log.e(TAG, e.message.toString())
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
    }

    /**
     * Closes the code dialog and the keyboard before leaving with the refresh broadcasts.
     */
    private fun onCloseClick() {
        dismissDialog()
        KeyboardHelper.hideKeyboard(activityContext)
        finishWithRefresh()
    }

    /**
     * The field is cleared only when the dialog is showing, so a hidden dialog instance stays and
     * is reused by showVerifyDialog.
     */
    private fun dismissDialog() {
        if (isDialogShowing()) {
            verificationDialog?.dismiss()
            verificationDialog = null
        }
    }

    /**
     * Disables the dialog's action button while the request runs. A success response body is
     * parsed as an error payload. A failure or error response re-enables the button and clears the
     * code so the user can retry.
     */
    private fun confirmFactorCode(code: String) {
        if (isDialogShowing()) {
            verificationDialog?.setActionEnabled(false)
        }
        showLoadingDialog()

        apiService.submitVerificationCode(orderId, actionId, code, object : ApiCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                if (isFinishing) return
                dismissLoadingDialog()
                // The body is read once with string() and parsed with Gson into the error payload.
                val apiError = Gson().fromJson(response.string(), ErrorPayload::class.java)
                val error = apiError.error
                // Only a payload with both a non-blank error and a non-blank message takes the
                // rejection path; any other body goes on to the success steps below.
                if (!(error == null || error.isBlank())) {
                    val message = apiError.message
                    if (!(message == null || message.isBlank())) {
                        remainingAttempts = apiError.remainingAttempts
                        if (isDialogShowing()) {
                            verificationDialog?.setCode(null)
                            verificationDialog?.setActionEnabled(false)
                            verificationDialog?.setDescriptionText(message)
                        }
                        showMessageDialog(message)
                        // When no attempts are left, the dialog turns to ticket mode, whatever the
                        // amount due.
                        if (remainingAttempts <= 0) {
                            showVerifyDialog(null)
                        }
                        return
                    }
                }
                // On acceptance the dialog closes, the local draft is deleted, the shared
                // orders-changed flag is set and the screen closes.
                dismissDialog()
                clearCostRecords()
                OrderState.setOrdersChanged(true)
                finish()
            }

            override fun onFailure() {
                dismissLoadingDialog()
                if (isDialogShowing()) {
                    verificationDialog?.setActionEnabled(true)
                    verificationDialog?.setCode(null)
                }
            }

            override fun onError(response: Response<ResponseBody>) {
                dismissLoadingDialog()
                if (isDialogShowing()) {
                    verificationDialog?.setActionEnabled(true)
                    verificationDialog?.setCode(null)
                }
                ErrorHandler.getInstance().handleError(activityContext, response)
            }
        })
    }

    /**
     * Text watchers and focus loss on price and cost both recompute the profit, so it follows
     * every edit.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        paymentLeftRadio?.setOnClickListener { onPaymentLeftClick() }
        paymentRightRadio?.setOnClickListener { onPaymentRightClick() }
        addFactorView?.setOnClickListener { showBottomSheet() }
        binding.submitButton.setOnClickListener { onSubmitButtonClick(it) }
        payerSellerRadio?.setOnClickListener { onPayerOneClick() }
        payerCustomerRadio?.setOnClickListener { onPayerZeroClick() }
        costInput?.setOnFocusChangeListener { v, hasFocus -> onCostFocusChanged(v, hasFocus) }
        priceInput?.setOnFocusChangeListener { v, hasFocus -> onPriceFocusChanged(v, hasFocus) }
        costInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                updatePriceSummary()
            }
        })
        priceInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                updatePriceSummary()
            }
        })
        descriptionInput?.enableInnerScroll()
        descriptionInput?.setOnFocusChangeListener { v, hasFocus -> onDescriptionFocus(v, hasFocus) }
    }

    /**
     * Writes the trimmed inputs into the draft record and saves it. Empty fields do not overwrite
     * stored values: clearing the price leaves the old stored price in place.
     */
    private fun persistCost() {
        trimInputs()
        try {
            if (actionId != 0) {
                costAnnounce?.actionId = actionId
            }
            val descText = description
            if (descText != null && descText.isNotEmpty()) {
                costAnnounce?.description = descText
            }
            val profitText = profit
            if (profitText != null && profitText.isNotEmpty()) {
                costAnnounce?.profit = profitText
            }
            val costText = cost
            if (costText != null && costText.isNotEmpty()) {
                costAnnounce?.cost = costText
            }
            val priceText = price
            if (priceText != null && priceText.isNotEmpty()) {
                costAnnounce?.price = priceText
            }
            costAnnounce?.let { dbDao.updateAnnounce(it) }
        } catch (e: Exception) {
            Log.e(TAG, "updateCostInDB: " + e.message)
        }
    }

    /**
     * Stores payer 0 in the draft before updating the radios, so the choice survives leaving the
     * screen.
     */
    private fun onPayerZeroClick() {
        costAnnounce?.payer = 0
        try {
            costAnnounce?.let { dbDao.updateAnnounce(it) }
        } catch (e: Exception) {
            Log.e(TAG, "dbDao.updateCostAnnounce: " + e.message)
        }
        updatePayerState(0)
    }

    private fun scrollToDescCard() {
        binding.scrollView.scrollToView(binding.descCard)
    }

    /**
     * Shows the price, photo and row sections and hides the payer section.
     */
    private fun onPaymentLeftClick() {
        bottomSectionView?.hide()
        priceSectionView?.showView()
        factorSectionView?.showView()
        itemsContainer?.showView()
        paymentLeftRadio?.setTextColor(getColorRes(R.color.colorPrimaryText))
        paymentLeftRadio?.background = getDrawableRes(R.drawable.shape_right_radius_accent)
        paymentRightRadio?.background = getDrawableRes(android.R.color.transparent)
        paymentRightRadio?.setTextColor(getColorRes(R.color.color_dark_grey))
    }

    /**
     * Hides the price, photo and row sections and clears description, cost and price. Through the
     * text watchers this clearing resets the shown profit to "0".
     */
    private fun onPaymentRightClick() {
        bottomSectionView?.hide()
        priceSectionView?.hide()
        factorSectionView?.hide()
        itemsContainer?.hide()
        descriptionInput?.setText(null)
        costInput?.setText(null)
        priceInput?.setText(null)
        paymentRightRadio?.setTextColor(getColorRes(R.color.colorPrimaryText))
        paymentRightRadio?.background = getDrawableRes(R.drawable.shape_left_radius_accent)
        paymentLeftRadio?.background = getDrawableRes(android.R.color.transparent)
        paymentLeftRadio?.setTextColor(getColorRes(R.color.color_dark_grey))
    }

    /**
     * Same as onPayerZeroClick with payer 1.
     */
    private fun onPayerOneClick() {
        costAnnounce?.payer = 1
        try {
            costAnnounce?.let { dbDao.updateAnnounce(it) }
        } catch (e: Exception) {
            Log.e(TAG, "dbDao.updateCostAnnounce: " + e.message)
        }
        updatePayerState(1)
    }

    /**
     * The chosen bottom-sheet position is compared with the camera and gallery ids, and the sheet
     * is dismissed whatever was picked.
     */
    override fun onRowAction(view: View, position: Int, item: OrderItem?) {
        if (position == OrderItem.cameraId) {
            openCamera()
        } else if (position == OrderItem.galleryId) {
            openGallery()
        }
        dismissBottomSheet()
    }

    /**
     * A captured or picked image is first sent to cropping. The crop result is watermarked, stored
     * as a photo record and appended as a holder. Results other than OK are ignored, but the
     * delayed scroll to top runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val uri = CropImage.getActivityResult(data).uri
                // The watermark text carries the order number and the customer name.
                imageUri = uri.addWatermark(
                    this,
                    "Order: " + mOrderData.orderNumber + ", Customer: " + mOrderData.profileInfo?.profileName?.name
                )
                try {
                    factorRecord = ResultItem()
                    factorRecord.path = imageUri?.path
                    factorRecord.orderId = orderId
                    val id = dbDao.insertFactor(factorRecord)
                    val holder = TempFileHolder(activityContext)
                    // The new record's database id becomes the holder's requestCode, which
                    // deleteFactorClick later uses.
                    holder.requestCode = id.toInt()
                    holder.fileUri = imageUri
                    holder.tempFile = imageUri?.toFile()
                    factorList.add(holder)
                } catch (e: Exception) {
                    Log.e(TAG, "onActivityResult: " + e.message)
                }

                // When this photo is the first one in the list, a fresh adapter is attached before
                // the notify below.
                if (factorList.size == 1) {
                    factorAdapter = TakenPicsAdapter(factorList)
                    factorRecycler?.adapter = factorAdapter
                    factorAdapter?.setItemClickListener(this)
                }

                factorAdapter?.notifyDataSetChanged()
            } else {
                // For a capture, imageUri already points at the camera output; for a pick, it is
                // taken from the returned data.
                if (requestCode == captureRequestCode) {
                    cropImage(imageUri)
                } else if (requestCode == pickRequestCode) {
                    imageUri = data?.data
                    cropImage(imageUri)
                }
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToTop()
        }, 500L)
    }

    /**
     * Saves the draft before leaving, so typed values survive a back press.
     */
    override fun onBackPressed() {
        persistCost()
        KeyboardHelper.hideKeyboard(this)
        super.onBackPressed()
    }

    /**
     * Order matters: binding and store first, then views, then listeners. readOrderData must
     * precede checkAmountDue, which needs amountDue and serviceId, and createCostRecord and
     * fetchFactors, which need orderId. setupRecycler runs last so the adapter sees the restored
     * photos.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CostAnnounceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dbDao = DatabaseProvider.getInstance(this)
        bindViews()
        setupListeners()
        readOrderData()
        checkAmountDue()
        createCostRecord()
        factorList = fetchFactors()
        setupRecycler()
    }

    override fun onDestroy() {
        // Closes a showing code dialog before the activity is destroyed.
        dismissDialog()
        super.onDestroy()
    }

    /**
     * Saves the inputs first, which also fills price, profit and description for the later steps.
     * When rows were loaded, the last inserted row is deleted from the store. The payment radio
     * then picks between full validation and the description-only path, which needs at least six
     * characters.
     */
    fun onSubmitButtonClick(view: View) {
        persistCost()
        try {
            if (costItems.isNotEmpty()) {
                lastCostItem?.let { dbDao.deleteCost(it) }
            }
        } catch (e: Exception) {
            Log.e(TAG, "submitCostAnnounceClick: " + e.message)
        }

        if (paymentLeftRadio?.isChecked == true) {
            validateTotals()
        } else {
            if (description!!.length >= 6) {
                submitCostAnnounce()
            } else {
                showDescError()
            }
        }
    }

    /**
     * False both when the dialog was never created and when it exists but is hidden.
     */
    private fun isDialogShowing(): Boolean {
        return verificationDialog?.isShowing == true
    }

    private fun scrollToTop() {
        binding.scrollView.scrollToView(binding.scrollView)
    }

    private fun showPendingFactorDialog() {
        showVerifyDialog("\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0647\u0632\u06cc\u0646\u0647 \u0642\u0628\u0644\u0627 \u0628\u0631\u0627\u06cc \u0645\u0634\u062a\u0631\u06cc \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647. \u0622\u0646 \u0631\u0627 \u0627\u0632 \u0645\u0634\u062a\u0631\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647 \u0648 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0632\u06cc\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
    }

    // EditText Actions
    private fun onCostFocusChanged(v: View, hasFocus: Boolean) {
        // Losing focus recomputes the profit as well, in addition to the per-keystroke watcher.
        if (!hasFocus) {
            updatePriceSummary()
        }
    }

    private fun onPriceFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            updatePriceSummary()
        }
    }

    private fun onDescriptionFocus(v: View, hasFocus: Boolean) {
        // Runs on both gaining and losing focus, scheduling the scroll 500 ms later on the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToDescCard()
        }, 500L)
    }

    override fun onItemClick(view: View?, position: Int) {
        // A tap and a long press both ask to delete the photo at that position.
        confirmDeleteFactor(position)
    }

    override fun onItemLongClick(view: View?, position: Int) {
        confirmDeleteFactor(position)
    }

    /**
     * start is reached as CostAnnounceActivity.start. It starts the activity itself and also
     * returns the intent it used.
     */
    companion object Launcher {
        /**
         * Shared tag for every log call in the activity.
         */
        private val TAG = CostAnnounceActivity::class.java.simpleName

        /**
         * The extra keys match the ones readOrderData reads, so a null orderData leaves the extra
         * present but empty. putImagePickerOptions adds the picker options to the same intent.
         */
        fun start(context: Context, orderData: OrderData?, actionId: Int): Intent {
            val intent = Intent(context, CostAnnounceActivity::class.java)
            intent.putExtra("order_action_id_extra", actionId)
            intent.putExtra("order_data_extra", orderData)
            intent.putImagePickerOptions()
            context.startActivity(intent)
            return intent
        }
    }
}
