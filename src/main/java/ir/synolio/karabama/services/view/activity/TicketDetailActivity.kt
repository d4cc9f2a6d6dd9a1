/*
 * Shows one ticket that arrives in the launching intent, with its comments and attachments. Unless
 * the ticket's type is "Closed", the user can post a text comment or a voice note with picked
 * images. The intent copy is bound at once, then reloadTicket fetches a fresh copy whose success
 * rebinds the header, refills the comments and reports unseen comments. pickedFiles is the shared
 * list of pending attachments: camera, gallery and voice results are added to it, pickedAdapter
 * mirrors it, and sendComment uploads it and clears it after a successful post. isVoiceMode, kept
 * by the text watcher, decides whether the send button records audio or posts text.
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
import app.ui.binding.ActivityTicketDetailBinding
import app.base.BaseRecyclerAdapter
import app.adapter.DeletableImageAdapter
import app.adapter.MediaAdapter
import app.adapter.RowActionListener
import app.adapter.TicketCommentAdapter
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.BodyCallback
import app.data.ErrorHandler
import http.ResponseContent
import app.orderlist.OrderItem
import app.model.Ticket
import app.ticket.TicketComment
import app.model2.TempFileHolder
import app.badge.ReadBadge
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.utils.DateFormatter
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import utils.PermissionHelper
import app.utils.copyToClipboard
import app.utils.createGridLayoutManager
import app.utils.hide
import app.utils.isValidIndex
import app.utils.putImagePickerOptions
import app.utils.show
import app.utils.showLongToast
import app.utils.showPermissionSnackBar
import app.utils.showShortToast
import app.utils.tintImageRes
import app.text.applyPersianTextStyle
import voice.VoiceRecorder
import app.widget.SimpleTextWatcher
import com.theartofdev.edmodo.cropper.CropImage
import ir.synolio.karabama.services.R
import java.util.Date
import retrofit2.Response

/**
 * Implements RowActionListener<OrderItem> so taps on the camera/gallery bottom sheet rows arrive
 * in onRowAction.
 */
class TicketDetailActivity : BaseImageActivity(), RowActionListener<OrderItem> {

    companion object {
        /**
         * Puts the ticket under the key "ticket", which initView reads back, adds the image picker
         * options and starts the activity; the built Intent is also returned.
         */
        fun start(context: Context, ticket: Ticket) = Intent(context, TicketDetailActivity::class.java).apply {
            putExtra("ticket", ticket)
            putImagePickerOptions()
            context.startActivity(this)
        }
    }

    private lateinit var binding: ActivityTicketDetailBinding
    private lateinit var commentsAdapter: TicketCommentAdapter
    private lateinit var pickedAdapter: DeletableImageAdapter
    private lateinit var attachmentsAdapter: MediaAdapter
    /**
     * Positions in this list must match positions in pickedAdapter, because item clicks remove by
     * the same index from both.
     */
    private var pickedFiles = mutableListOf<TempFileHolder>()
    /**
     * Starts true, so the send button records audio until non-blank text is typed.
     */
    private var isVoiceMode = true

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity is started. On grant it clicks send again, so onSendClick reruns and now
     * reaches startRecording.
     */
    private val recordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                binding.ivSendMessage.performClick()
            } else {
                showPermissionSnackBar()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        setupCommentsList()
        setupAttachmentsList()
        setupPickedList()

        // The adapters are created first because bindTicket writes into attachmentsAdapter, and an
        // uninitialized lateinit would throw. With no ticket extra the screen shows a toast and
        // closes.
        val ticket = intent.extras?.getParcelable<Ticket>("ticket")
        if (ticket == null) {
            showShortToast("خطایی رخ داده، لحظاتی بعد تلاش کنید")
            finish()
            return
        }

        bindTicket(ticket)
        setupCommentInput(ticket)

        // The intent copy is already on screen, so the user sees it while the server copy loads.
        reloadTicket(ticket.id)

        GuideHelper.showGuide(binding.guideLayout.fabGuide, ScreenRoute.TicketDetail)
    }

    private fun setupPickedList() {
        pickedAdapter = DeletableImageAdapter()
        binding.rvAnnouncementAttachments.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = pickedAdapter
            isNestedScrollingEnabled = false

            pickedAdapter.setListener(object : BaseRecyclerAdapter.ItemClickListener<TempFileHolder> {
                override fun onItemClick(view: View, item: TempFileHolder, position: Int) {
                    // isValidIndex guards against a position that no longer exists in pickedFiles.
                    // If the holder reports isReady, the voice UI is reset through showRecording
                    // before the item leaves both the list and the adapter.
                    if (pickedFiles.isValidIndex(position)) {
                        if (item.isReady) {
                            binding.showRecording()
                        }
                        pickedFiles.removeAt(position)
                        pickedAdapter.removeAt(position)
                    }
                }

            })
        }
    }

    private fun setupAttachmentsList() {
        attachmentsAdapter = MediaAdapter()
        binding.rvTicketAttachment.apply {
            layoutManager = createGridLayoutManager(orientation = RecyclerView.HORIZONTAL)
            adapter = attachmentsAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupCommentsList() {
        commentsAdapter = TicketCommentAdapter()
        binding.rvTicketComments.apply {
            layoutManager = createGridLayoutManager()
            adapter = commentsAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun setupCommentInput(ticket: Ticket) {
        // A "Closed" ticket gets its whole input hidden, and no watcher or click listeners are
        // attached.
        if (ticket.type == "Closed") {
            binding.ticketCommentInputContainer.hide()
        } else {
            binding.edtTicketComment.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    // Blank text after trimming puts the button in mic mode. Otherwise it shows
                    // the send icon and is enabled only from 6 trimmed characters: "hi" (2) leaves
                    // it disabled and grey, "hello!" (6) enables it in the accent colour.
                    if (s.trim().isEmpty()) {
                        isVoiceMode = true
                        binding.ivSendMessage.apply {
                            isEnabled = true
                            setImageResource(R.drawable.ic_mic)
                        }

                    } else {
                        binding.ivSendMessage.isEnabled = false
                        isVoiceMode = false
                        binding.ivSendMessage.setImageResource(R.drawable.ic_send_message)
                        if (s.trim().length >= 6) {
                            binding.ivSendMessage.apply {
                                isEnabled = true
                                tintImageRes(R.color.colorAccent)
                            }
                        } else {
                            binding.ivSendMessage.apply {
                                tintImageRes(R.color.color_dark_grey)
                            }
                        }
                    }
                }
            })
            binding.ivSendMessage.setOnClickListener { onSendClick(binding, ticket, it) }
            binding.fabSendVoice.setOnClickListener { onVoiceButtonClick(ticket, it) }
        }
    }

    /**
     * The fab toggles: while recording it stops. Otherwise it resets the voice UI and posts a
     * comment whose text is the current date formatted by DateFormatter, carrying the pending
     * pickedFiles.
     */
    private fun onVoiceButtonClick(ticket: Ticket, view: View) {
        if (VoiceRecorder.isRecording()) {
            stopRecording()
        } else {
            binding.showRecording()
            val voiceCaption = DateFormatter.format(Date())
            sendComment(voiceCaption, ticket)
        }
    }

    /**
     * Declared as a binding extension so it can be called on binding directly; it hides the
     * recording container and sets the label and stop icon.
     */
    private fun ActivityTicketDetailBinding.showRecording() {
        sendVoiceContainer.hide()
        tvRecording.text = getString(R.string.voice_recording)
        fabSendVoice.setImageResource(R.drawable.ic_stop)
    }

    private fun startRecording() {
        binding.sendVoiceContainer.show()
        binding.fabSendVoice.setImageResource(R.drawable.ic_stop)
        VoiceRecorder.start(this)
    }

    /**
     * The stop callback wraps the recorded file in a TempFileHolder and appends it to pickedFiles.
     * The label, icon and adapter refresh happen right after the stop call, outside the callback.
     */
    private fun stopRecording() {
        VoiceRecorder.stop {
            val holder = TempFileHolder(this@TicketDetailActivity)
            holder.tempFile = it
            pickedFiles.add(holder)
        }
        binding.fabSendVoice.setImageResource(R.drawable.ic_send_message)
        binding.tvRecording.text = "Voice is ready"
        updatePickedAttachments()
    }

    private fun onSendClick(binding: ActivityTicketDetailBinding, ticket: Ticket, view: View) {
        val comment = binding.edtTicketComment.text.toString()
        // The order of checks matters. Voice mode without RECORD_AUDIO asks for it, and voice mode
        // with it starts recording. Text shorter than 6 characters only shows a toast. Only longer
        // text is posted.
        if (isVoiceMode && !PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else if (isVoiceMode) {
            startRecording()
        } else if (comment.length < 6) {
            showLongToast("پیام باید حداقل 6 حرف داشته باشد!")
        } else {
            sendComment(comment, ticket)
        }
    }

    /**
     * Any picked files go up as multipart parts together with the text. Only a non-null data in
     * the response reloads the ticket, empties the field and clears pickedFiles. Otherwise the
     * typed text and attachments stay for another try. onFinish hides the loading dialog in every
     * case.
     */
    private fun sendComment(comment: String, ticket: Ticket) {
        KeyboardHelper.hideKeyboard(this)
        showLoadingDialog()

        apiService.sendComment(
            ticket.id,
            comment,
            getMultiPartFiles(pickedFiles, true),
            object : ApiCallback<ApiResponse<TicketComment?>?> {
                override fun onSuccess(response: ApiResponse<TicketComment?>?) {
                    val data = response?.data
                    if (data != null) {
                        reloadTicket(ticket.id)
                        binding.edtTicketComment.setText(null)
                        clearPickedFiles()
                    }
                }

                override fun onError(response: Response<ApiResponse<TicketComment?>?>) {
                    dismissLoadingDialog()
                    ErrorHandler.getInstance().handleHttpError(this@TicketDetailActivity, response)
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    private fun clearPickedFiles() {
        // Each holder's clearFiles runs before the list is replaced with a fresh one. The adapter
        // is then cleared so that it stays in step with the new empty list.
        if (pickedFiles.isNotEmpty()) {
            for (tempFileHolder in pickedFiles) {
                tempFileHolder.clearFiles()
            }
        }
        pickedFiles = mutableListOf()
        pickedAdapter.clearItems()
    }

    private fun updatePickedAttachments() {
        // The whole current list is pushed to the adapter, and the horizontal strip is made
        // visible even if it was hidden.
        pickedAdapter.updateItems(pickedFiles, true)
        binding.rvAnnouncementAttachments.show()
    }

    /**
     * Called from initView, swipe-to-refresh and a successful send. The comments adapter is only
     * updated when the server returns at least one comment, so an empty or null list leaves the
     * previous comments on screen.
     */
    private fun reloadTicket(ticketId: Int) {
        showLoadingDialog()

        apiService.getTicket(ticketId, object : ApiCallback<ApiResponse<Ticket?>?> {
            override fun onSuccess(response: ApiResponse<Ticket?>?) {
                dismissLoadingDialog()
                val ticket = response?.data
                if (ticket != null) {
                    bindTicket(ticket)
                    markCommentsSeen(ticket)
                    val comments = ticket.comments
                    if (!comments.isNullOrEmpty()) {
                        commentsAdapter.updateItems(comments, true)
                    }
                }
            }

            override fun onError(response: Response<ApiResponse<Ticket?>?>) {
                dismissLoadingDialog()
                ErrorHandler.getInstance().handleHttpError(this@TicketDetailActivity, response)
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Runs for both the intent copy and every reloaded copy. setOnClickListener and
     * setOnRefreshListener replace earlier listeners, so repeated binds do not stack handlers.
     * Attachments are only shown and replaced when the list is non-empty. The returned binding is
     * not used by the callers here.
     */
    private fun bindTicket(ticket: Ticket): ActivityTicketDetailBinding {
        binding.toolbar.title.text = "جزئیات تیکت"
        binding.tvTicketCodeDetail.text = ticket.code
        binding.tvTicketTitleDetail.text = ticket.title
        binding.tvTicketDescDetail.text = ticket.description
        binding.tvTicketDescDetail.applyPersianTextStyle(15)
        binding.tvTicketSubmitDateDetail.text = ticket.submitDate

        binding.ticketCodeDetailContainer.setOnClickListener { onCopyTicketClick(ticket, it) }

        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is stopped at once because reloadTicket shows its own loading dialog.
            binding.swipeRefresh.isRefreshing = false
            reloadTicket(ticket.id)
        }

        binding.ivAddAttachment.setOnClickListener { showBottomSheet() }

        val attachments = ticket.attachments
        if (!attachments.isNullOrEmpty()) {
            binding.rvTicketAttachment.show()
            attachmentsAdapter.updateItems(attachments, true)
        }

        return binding
    }

    // Reports the ids of the ticket's unseen comments to the server
    private fun markCommentsSeen(ticket: Ticket) {
        // A ticket already marked seen sends nothing. Otherwise only comments with isSeen false
        // are collected, and each of them must have a non-null id, since !! throws on null.
        if (ticket.isSeen) {
            return
        }

        val comments = ticket.comments
        val commentsIds = ArrayList<Int>()

        comments?.forEach {
            if (!it.isSeen) {
                commentsIds.add(it.id!!)
            }
        }

        // When all comments are already seen, no request is made.
        if (commentsIds.isEmpty()) {
            return
        }

        // The badge carries the unseen comment ids and a single-item list with the ticket id. The
        // empty BodyCallback means the response is not acted on.
        val badge = ReadBadge(commentsIds, mutableListOf(ticket.id))

        apiService.markBadgeRead(badge, object : BodyCallback<ResponseContent>() {})
    }

    private fun onCopyTicketClick(ticket: Ticket, view: View) {
        // ticket.code goes through toString(), so a null code is copied as the text "null".
        copyToClipboard(ticket.code.toString())
        showLongToast("کد تیکت کپی شد")
    }

    override fun onRowAction(view: View, position: Int, item: OrderItem?) {
        // with(OrderItem) brings camera() and gallery() into scope for comparison with the tapped
        // position. Any other position only closes the sheet.
        with(OrderItem) {
            if (position == camera()) {
                openCamera()
            } else if (position == gallery()) {
                openGallery()
            }
        }

        dismissBottomSheet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return

        // Result of the image cropper
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped Uri becomes the holder's file through toFile, which the AndroidX
            // extension only accepts for file-scheme Uris.
            imageUri = CropImage.getActivityResult(data).uri

            val holder = TempFileHolder(activityContext)
            holder.fileUri = imageUri
            holder.tempFile = imageUri?.toFile()
            pickedFiles.add(holder)
            updatePickedAttachments()

        } else if (requestCode == captureRequestCode) {
            openCropper(imageUri)
        } else if (requestCode == pickRequestCode) {
            imageUri = data?.data
            openCropper(imageUri)
        }
    }

}
