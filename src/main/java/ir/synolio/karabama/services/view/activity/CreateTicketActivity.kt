/*
 * Collects a ticket's fields, checks them in submit and posts them with any attachments in one
 * request. Categories load from the server on create. Picking a category fills the question list,
 * and both picks are held as fields that submit reads. Photos pass through the camera or gallery
 * and then the cropper, voice notes come from VoiceRecorder, and all of them end up in
 * attachmentsAdapter, whose items become the multipart files.
 */
package ir.synolio.karabama.services.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DeletableImageAdapter
import app.adapter.RowActionListener
import app.base.BaseRecyclerAdapter
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.ErrorHandler
import app.model.Ticket
import app.model2.SpinnerItem
import app.model2.TempFileHolder
import app.orderlist.OrderItem
import app.quiz.Question
import app.quiz.TicketCategory
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.ui.binding.CreateTicketBinding
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.putImagePickerOptions
import app.utils.setSuggestions
import app.utils.show
import app.utils.showLongToast
import app.utils.showPermissionSnackBar
import com.theartofdev.edmodo.cropper.CropImage
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.app.App
import order.OrderData
import retrofit2.Response
import utils.PermissionHelper
import voice.VoiceRecorder

/**
 * A new ticket: a category and one of its questions, a description of 6+ characters, an optional
 * order number, photos and a voice note. A created ticket posts a refresh event and closes the screen.
 */
class CreateTicketActivity : BaseImageActivity(), RowActionListener<OrderItem> {

    companion object {
        /**
         * Every intent for this screen carries the image picker options, including the one
         * Launcher.start builds.
         */
        fun createIntent(context: Context) = Intent(context, CreateTicketActivity::class.java).apply {
            putImagePickerOptions()
        }
    }

    /** Opens the screen for an order; with fromOrder its order number is filled in. */
    object Launcher {
        /**
         * The extra keys here must match the ones initViews reads; the built intent is also
         * returned.
         */
        fun start(context: Context, orderData: OrderData?, fromOrder: Boolean) =
            CreateTicketActivity.createIntent(context).apply {
                putExtra("order_data_extra", orderData)
                putExtra("from_order", fromOrder)
                context.startActivity(this)
            }
    }

    private lateinit var binding: CreateTicketBinding
    private lateinit var attachmentsAdapter: DeletableImageAdapter
    /**
     * categories holds the last list from the server; category and question are the current picks,
     * matched by their shown text.
     */
    private var categories: List<TicketCategory> = emptyList()
    private var category: TicketCategory? = null
    private var question: Question? = null

    /**
     * Registered as a property so it exists before the activity starts. A grant calls
     * onRecordClick again, which now passes the permission check and starts recording.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onRecordClick() else showPermissionSnackBar()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // loadCategories runs after initViews so the retry button and the empty state are wired
        // before the first load can fail.
        initViews()
        loadCategories()
    }

    private fun initViews() = with(binding) {
        toolbar.title.text = getString(R.string.create_ticket)
        // A missing extra gives null; the order number is filled in only when from_order is true.
        val orderData = intent.getSerializableExtra("order_data_extra") as OrderData?
        if (intent.getBooleanExtra("from_order", false)) orderNumberEdit.setText(orderData?.orderNumber)

        attachmentsAdapter = DeletableImageAdapter()
        attachmentsList.layoutManager = LinearLayoutManager(this@CreateTicketActivity, RecyclerView.HORIZONTAL, false)
        attachmentsList.adapter = attachmentsAdapter
        // Tapping an attachment removes it from the list, and so from what submit sends.
        attachmentsAdapter.setListener(object : BaseRecyclerAdapter.ItemClickListener<TempFileHolder> {
            override fun onItemClick(view: View, item: TempFileHolder, position: Int) {
                attachmentsAdapter.removeAt(position)
            }
        })

        categoriesEdit.setOnClickListener { categoriesEdit.showDropDown() }
        arrowDownCats.setOnClickListener { categoriesEdit.showDropDown() }
        questionsEdit.setOnClickListener { questionsEdit.showDropDown() }
        arrowDownQuestions.setOnClickListener { questionsEdit.showDropDown() }
        // A picked row's text is in the field when these run.
        categoriesEdit.setOnItemClickListener { _, _, _, _ -> onCategoryPicked() }
        // The question is found by its shown text; when no question has that text, it stays null
        // and submit refuses.
        questionsEdit.setOnItemClickListener { _, _, _, _ ->
            question = category?.questions?.firstOrNull { it.text == questionsEdit.text.toString() }
        }

        addAttachmentButton.setOnClickListener { showBottomSheet() }
        recordAudioIcon.setOnClickListener { onRecordClick() }
        submitButton.setOnClickListener { submit() }
        // Retry hides the empty state first, and loadCategories shows it again if the device is
        // still offline.
        networkEmptyState.retryButton.setOnClickListener {
            networkEmptyState.root.hide()
            loadCategories()
        }
        GuideHelper.showGuide(guideLayout.fabGuide, ScreenRoute.CreateTicket)
    }

    private fun loadCategories() {
        // When offline, no request is made and the empty state with its retry button is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.networkEmptyState.root.show()
            return
        }
        binding.progressLayout.root.show()
        apiService.getTicketCategories(object : ApiCallback<ApiResponse<List<TicketCategory>>> {
            override fun onSuccess(response: ApiResponse<List<TicketCategory>>) {
                // A null list becomes empty, so the dropdown then offers nothing.
                categories = response.data.orEmpty()
                binding.categoriesEdit.setSuggestions(categories.map { SpinnerItem(it.id, it.title) })
            }

            override fun onError(response: Response<ApiResponse<List<TicketCategory>>>) {
                ErrorHandler.getInstance().handleHttpError(this@CreateTicketActivity, response)
            }

            override fun onFailure() {
                binding.networkEmptyState.root.show()
            }

            // The progress view that was shown before the call is hidden here.
            override fun onFinish() {
                binding.progressLayout.root.hide()
            }
        })
    }

    /** A new category clears the question and offers that category's questions. */
    private fun onCategoryPicked() = with(binding) {
        // The first category with the field's text wins; no match leaves category null and the
        // question list empty.
        category = categories.firstOrNull { it.title == categoriesEdit.text.toString() }
        // The old question is dropped so it cannot be sent under a different category.
        question = null
        questionsEdit.setText("")
        questionsEdit.setSuggestions(category?.questions.orEmpty().map { SpinnerItem(it.id, it.text) })
    }

    private fun onRecordClick() {
        // One button toggles recording: a second tap stops it, and the file handed to the stop
        // callback is added as an attachment.
        if (VoiceRecorder.isRecording()) {
            VoiceRecorder.stop { file ->
                attachmentsAdapter.addItems(listOf(TempFileHolder(this).apply { tempFile = file }))
            }
            binding.recordAudioIcon.setImageResource(R.drawable.ic_mic)
        } else if (!PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            VoiceRecorder.start(this)
            binding.recordAudioIcon.setImageResource(R.drawable.ic_stop)
        }
    }

    private fun submit() {
        // Copied into locals so the null checks below can smart-cast them.
        val category = category
        val question = question
        val description = binding.descEdit.text.toString().trim()
        when {
            category == null -> showLongToast("دسته بندی تیکت را انتخاب کنید")
            question == null -> showLongToast("موضوع تیکت را انتخاب کنید")
            // Length is counted after trimming: "abcde " trims to 5 characters and is refused,
            // while "abcdef" passes.
            description.length < 6 -> showLongToast("توضیحات باید حداقل 6 حرف داشته باشد!")
            else -> sendTicket(category.id, question.id, description)
        }
    }

    private fun sendTicket(categoryId: Int, questionId: Int, description: String) {
        KeyboardHelper.hideKeyboard(this)
        showLoadingDialog()
        // A blank order number is sent as null.
        val orderNumber = binding.orderNumberEdit.text.toString().trim().ifEmpty { null }

        // Attachments become multipart parts through the base class's getMultiPartFiles.
        apiService.createTicket(
            categoryId, questionId, description, orderNumber,
            getMultiPartFiles(attachmentsAdapter.items),
            object : ApiCallback<ApiResponse<Ticket>> {
                override fun onSuccess(response: ApiResponse<Ticket>) {
                    // The refresh event is posted before the screen finishes.
                    App.post("refresh")
                    showLongToast("تیکت شما ثبت شد")
                    finish()
                }

                override fun onError(response: Response<ApiResponse<Ticket>>) {
                    ErrorHandler.getInstance().handleHttpError(this@CreateTicketActivity, response)
                }

                override fun onFailure() {
                    showLongToast("ارتباط با سرور برقرار نشد، دوباره تلاش کنید")
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Rows of the attachment bottom sheet are told apart by position, and the sheet closes
     * whichever row was tapped.
     */
    override fun onRowAction(view: View, position: Int, item: OrderItem?) {
        if (position == OrderItem.cameraId) {
            openCamera()
        } else if (position == OrderItem.galleryId) {
            openGallery()
        }
        dismissBottomSheet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so imageUri keeps its last value.
        if (resultCode != RESULT_OK) return

        // A camera capture is cropped from the current imageUri, and a gallery pick stores its uri
        // first; only the crop result becomes an attachment.
        when (requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                imageUri = CropImage.getActivityResult(data).uri
                val holder = TempFileHolder(this)
                holder.fileUri = imageUri
                // The attachment carries both the uri and the file made from it with toFile.
                holder.tempFile = imageUri?.toFile()
                attachmentsAdapter.addItems(listOf(holder))
            }
            captureRequestCode -> openCropper(imageUri)
            pickRequestCode -> {
                imageUri = data?.data
                openCropper(imageUri)
            }
        }
    }
}
