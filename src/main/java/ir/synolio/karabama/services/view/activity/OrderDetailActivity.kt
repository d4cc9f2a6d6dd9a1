/*
 * Starts from the Order in the intent, fetches its OrderData and binds it section by section,
 * hiding any section that has no data. The list Order supplies the id for every request and the
 * action rows. The fetched OrderData supplies the phone, location and cost details, so those
 * clicks act on empty data until the detail arrives. Actions picked from the bottom sheet go to
 * submitAction either directly or through a dialog, and success ends in finishWithAction.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ImageListAdapter
import app.adapter.NoteAdapter
import app.adapter.OrderItemAdapter
import app.adapter.QuizAdapter
import app.adapter.ReceiptAdapter
import app.adapter.RowActionListener
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.BodyCallback
import app.data.ErrorHandler
import app.dialog.ActionReasonDialog
import app.dialog.ReceiptDialog
import app.model2.ReceiptData
import app.model2.UpdateApp
import app.note.OrderItem as Note
import app.order.Order
import app.orderlist.OrderItem
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.ui.binding.OrderDetailBinding
import app.utils.AnimationHelper
import app.utils.DateFormatter
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.isVisible
import app.utils.sendSms
import app.utils.show
import app.utils.showLongToast
import detail.OrderDetailResponse
import ir.synolio.karabama.services.R
import model.SubmitResult
import order.OrderData
import retrofit2.Response

/**
 * An order's detail: opened with the list's Order in the "order" extra, it fetches the order's
 * detail and lets the technician note and act on it. A done action closes the screen with its id
 * in "order_extra_key".
 */
class OrderDetailActivity : BaseImageActivity(), RowActionListener<OrderItem> {

    private lateinit var binding: OrderDetailBinding
    /**
     * order comes from the intent and is never changed; orderData and noteAdapter are set by
     * bindDetail.
     */
    private var order: Order? = null
    private var orderData: OrderData? = null
    private var noteAdapter: NoteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        order = intent.getParcelableExtra("order")
        // Without the extra, the screen closes at once; finish() returns Unit, which return
        // accepts.
        val order = order ?: return finish()

        binding.toolbar.title.text = order.title
        binding.toolbar.searchIcon.hide()
        binding.toolbar.backIcon.setOnClickListener { onToolbarClick(it) }
        GuideHelper.setupGuide(binding.guideLayout.fabGuide, ScreenRoute.OrderDetail)
        setupClicks()
        fetchDetail(order.id)
    }

    /**
     * Each listener reads phone() or orderData only when tapped, so it sees the detail once it has
     * loaded.
     */
    private fun setupClicks() = binding.apply {
        btnAction.setOnClickListener { showBottomSheet() }
        btnSubmitNote.setOnClickListener { sendNote(edtNote.text.toString()) }
        ivNoteArrow.setOnClickListener { toggle(noteExpand, ivNoteArrow) }
        ivReceiptArrow.setOnClickListener { toggle(receiptExpand, ivReceiptArrow) }
        cardTelephone.setOnClickListener { NetworkUtils.dial(this@OrderDetailActivity, phone()) }
        // Both phone cards dial the same number, the profile's phone.
        cardMobile.setOnClickListener { NetworkUtils.dial(this@OrderDetailActivity, phone()) }
        cardSms.setOnClickListener { sendSms(phone(), "") }
        cardDirection.setOnClickListener { openDirection() }
        // orderData is null until the detail loads; fromOrder set to true makes
        // CreateTicketActivity fill in the order number.
        btnCreateTicket.setOnClickListener { CreateTicketActivity.Launcher.start(this@OrderDetailActivity, orderData, true) }
    }

    /**
     * The section's visibility decides the direction: a shown section collapses, a hidden one
     * expands, and the arrow goes to the matching listener.
     */
    private fun toggle(section: View, arrow: View) {
        if (section.isVisible) AnimationHelper.collapse(section, RotateBy360Listener(arrow))
        else AnimationHelper.expand(section, RotateBy180Listener(arrow))
    }

    /**
     * Any missing link in the chain gives an empty number.
     */
    private fun phone() = orderData?.profileInfo?.profileName?.phone.orEmpty()

    private fun openDirection() {
        val location = orderData?.addressInfo?.addressDetail?.locationInfo ?: return
        // For example, lat 1.5 and lng 2.5 build "geo:1.5,2.5?q=1.5,2.5", which gives both the
        // centre and the query on the same point.
        val point = "${location.lat},${location.lng}"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point")))
    }

    private fun fetchDetail(orderId: Int) {
        // The container stays hidden until bindDetail shows it, so an empty answer or an error
        // leaves it hidden.
        binding.loading.show()
        binding.orderDetailContainer.hide()
        apiService.getOrderDetail(orderId, object : OrderDetailCallback() {
            override fun onSuccess(response: OrderDetailResponse?) {
                binding.loading.hide()
                // A reply without data hides the spinner and binds nothing.
                response?.data?.let { bindDetail(it) }
            }

            override fun onEmpty() {
                binding.loading.hide()
            }

            override fun onError(response: Response<*>) {
                binding.loading.hide()
                ErrorHandler.getInstance().handleHttpError(this@OrderDetailActivity, response)
            }
        })
    }

    private fun bindDetail(data: OrderData) = binding.apply {
        // Stored first so the click handlers can use it as soon as the views appear.
        orderData = data
        customerName.text = data.profileInfo?.profileName?.name
        addressText.text = data.addressInfo?.addressDetail?.locationInfo?.addressText?.text
        bindText(customerDesc, data.customerDescription, customerDescContainer)
        bindText(customerDeviceModelNumber, data.deviceModel, customerDeviceModelContainer)
        // Dates go through DateFormatter, and amounts through price, before the empty check.
        bindText(dateText, data.date?.let { DateFormatter.format(it) }, containerDate)
        bindText(orderSubmitDate, data.submitDate?.let { DateFormatter.format(it) }, containerSubmitDate)
        bindText(uniqueId, data.uniqueId, containerUniqueId)
        bindText(timeToDone, data.timeToDone, containerTimeToDone)
        bindText(costDesc, data.costDescription, technicianDescTitle)
        bindText(totalPrice, data.totalPrice?.let { price(it) }, totalPriceTitle)
        bindText(profitText, data.profit?.let { price(it) }, profitTitle)

        itemsList.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        itemsList.adapter = OrderItemAdapter(data.items)
        // Each list section is hidden when its data is null or empty.
        if (data.items.isNullOrEmpty()) itemsLayout.hide() else itemsLayout.show()

        noteList.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        // A mutable list is passed so addNote can append a sent note; null becomes a new empty
        // list.
        noteAdapter = NoteAdapter(data.notes ?: mutableListOf())
        noteList.adapter = noteAdapter

        quizList.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        quizList.adapter = QuizAdapter(data.questions, data.answers ?: emptyList())
        if (data.questions.isNullOrEmpty()) cardQuiz.hide() else cardQuiz.show()

        receiptList.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        receiptList.adapter = ReceiptAdapter(data.receipts ?: mutableListOf())
        if (data.receipts.isNullOrEmpty()) receiptContainer.hide() else receiptContainer.show()

        factorsList.layoutManager = LinearLayoutManager(this@OrderDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        factorsList.adapter = ImageListAdapter(data.factors)
        if (data.factors.isNullOrEmpty()) factorsList.hide() else factorsList.show()
        // The cost card is shown when it has either a description or factor images.
        if (data.costDescription.isNullOrEmpty() && data.factors.isNullOrEmpty()) cardCostAnnounce.hide()
        else cardCostAnnounce.show()

        // The action button depends on the list Order's actions, not on the fetched detail.
        if (order?.orderList?.items.isNullOrEmpty()) btnAction.hide() else btnAction.show()
        orderDetailContainer.show()
    }

    /** Shows the text in the view, or hides the view and its label when there is none. */
    private fun bindText(view: TextView, text: String?, label: View) {
        if (text.isNullOrEmpty()) {
            view.hide()
            label.hide()
        } else {
            view.text = text
            view.show()
            label.show()
        }
    }

    /**
     * For example, 1250000 gives "1,250,000" followed by a space and the currency string.
     */
    private fun price(value: Long) = NetworkUtils.formatPrice(value) + " " + getString(R.string.currency)

    private fun sendNote(text: String) {
        // Notes are sent under the list Order's id; without an order, nothing is sent.
        val order = order ?: return
        KeyboardHelper.hideKeyboard(this)
        showLoadingDialog()
        apiService.sendNote(order.id, text, object : ApiCallback<ApiResponse<Note>> {
            override fun onSuccess(response: ApiResponse<Note>) {
                // A reply without data leaves the typed note in place; otherwise the note is
                // appended and the field is cleared.
                val note = response.data ?: return
                noteAdapter?.addNote(note)
                binding.edtNote.setText("")
            }

            override fun onError(response: Response<ApiResponse<Note>>) {
                ErrorHandler.getInstance().handleHttpError(this@OrderDetailActivity, response)
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    /** An action is told by the id the backend gave it (the ids the order lists reload by). */
    override fun onRowAction(view: View, position: Int, item: OrderItem?) {
        // The sheet closes before the action runs, even for a null row.
        dismissBottomSheet()
        item ?: return
        when (item.id) {
            // Reject and cancel load their reason lists before the dialog opens.
            REJECT, CANCEL -> fetchReasons { showReasonDialog(item, it) }
            RECEIPT -> showReceiptDialog(item)
            COST, COMPLAINT_COST -> {
                // The cost screen opens and this screen finishes at once with the action id,
                // without waiting for the cost screen.
                CostAnnounceActivity.start(this, orderData, item.id)
                finishWithAction(item.id)
            }
            // A multipart request needs a part, so an action that asks nothing sends an empty description.
            else -> submitAction(item.id, mapOf("description" to ""), null)
        }
    }

    private fun fetchReasons(onLoaded: (UpdateApp?) -> Unit) {
        // The reason lists come with the UpdateApp reply. An empty reply passes null, which the
        // dialog shows as empty lists, and an error shows no dialog.
        apiService.getUpdateInfo(object : BodyCallback<UpdateApp>() {
            override fun onResponse(response: UpdateApp?) = onLoaded(response)

            override fun onEmpty() = onLoaded(null)

            override fun onError(response: Response<*>) {
                ErrorHandler.getInstance().handleHttpError(this@OrderDetailActivity, response)
            }
        })
    }

    private fun showReasonDialog(item: OrderItem, update: UpdateApp?) {
        val dialog = ActionReasonDialog(this)
        dialog.showMessage(item.title.orEmpty())
        // Reject checks the subject and reason and sends reason and description; cancel checks the
        // whole form and also sends transport_cost and check_fee.
        val isReject = item.id == REJECT
        if (isReject) dialog.setRejectReasons(update?.rejectReasons ?: emptyList())
        else dialog.setSubjects(update?.cancelReasons ?: emptyList())
        dialog.setPositiveButton(getString(R.string.detail_submit)) {
            if (if (isReject) dialog.isSubjectAndReasonValid() else dialog.isFormValid()) {
                // The dialog closes only after the check passes, so invalid input keeps it open
                // for correction.
                dialog.dismiss()
                val fields = mutableMapOf<String, String?>("reason" to dialog.getReason(), "description" to dialog.description)
                if (!isReject) {
                    fields["transport_cost"] = dialog.charge.toString()
                    fields["check_fee"] = dialog.checkingFee.toString()
                }
                submitAction(item.id, fields, null)
            }
        }
        dialog.setNegativeButton(getString(R.string.detail_cancel)) { dialog.dismiss() }
        dialog.show()
    }

    private fun showReceiptDialog(item: OrderItem) {
        val dialog = ReceiptDialog(this)
        dialog.setTitleText(item.title.orEmpty())
        dialog.setPositiveButton(getString(R.string.detail_submit)) {
            if (dialog.validate()) {
                // The receipt is built from the list Order before the dialog closes, then sent
                // with no other fields.
                dialog.buildReceipt(order)
                dialog.dismiss()
                submitAction(item.id, emptyMap(), dialog.getReceipt())
            }
        }
        dialog.setNegativeButton(getString(R.string.detail_cancel)) { dialog.dismiss() }
        dialog.show()
    }

    private fun submitAction(actionId: Int, fields: Map<String, String?>, receipt: ReceiptData?) {
        // Without an order, nothing is sent and no loading dialog appears.
        val order = order ?: return
        showLoadingDialog()
        apiService.submitAction(order.id, actionId, fields, receipt, null, object : ApiCallback<SubmitResult> {
            override fun onSuccess(response: SubmitResult) {
                // The server message is shown on success and failure alike; only success closes
                // the screen.
                showLongToast(response.message)
                if (response.success) finishWithAction(actionId)
            }

            override fun onError(response: Response<SubmitResult>) {
                ErrorHandler.getInstance().handleHttpError(this@OrderDetailActivity, response)
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun finishWithAction(actionId: Int) {
        setResult(RESULT_OK, Intent().putExtra("order_extra_key", actionId))
        finish()
    }

    /**
     * Action ids as the backend gives them; an id not listed here, such as 9, takes the general
     * submit with an empty description.
     */
    companion object {
        private const val RECEIPT = 5
        private const val CANCEL = 6
        private const val REJECT = 7
        private const val COST = 8
        private const val COMPLAINT_COST = 11
    }
}
