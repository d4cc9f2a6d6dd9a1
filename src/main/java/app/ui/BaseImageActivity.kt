/*
 * Base activity that holds a ServerApi, a reusable loading dialog and an order bottom sheet, and
 * drives getting an image from the camera or gallery and then cropping it. openCamera makes a temp
 * JPEG in the app's pictures directory, stores a shareable URI for it in imageUri, and starts the
 * capture chooser with the capture request code. openGallery starts a content chooser with the
 * pick request code. Results come back through onActivityResult with these codes, which the
 * companion exposes so handlers can tell them apart and pass the image URI on to cropImage.
 */
package app.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import app.auth.OrderSheet
import app.data.ServerApi
import app.dialog.LoadingDialog
import app.model2.TempFileHolder
import app.utils.NetworkUtils
import app.utils.showLongToast
import ir.synolio.karabama.services.view.activity.MainActivity
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException

abstract class BaseImageActivity : AppCompatActivity(), MultipartFilesProvider {
    lateinit var apiService: ServerApi
    var imageUri: Uri? = null

    private var loadingDialog: LoadingDialog? = null
    private var bottomSheet: OrderSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apiService is lateinit, so anything using it needs onCreate to have run first.
        apiService = ServerApi(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume hides the soft keyboard rather than restoring its earlier state.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    open fun onToolbarClick(view: View) {
        // On MainActivity a toolbar tap does nothing; every other screen treats it as back.
        if (this !is MainActivity) {
            onBackPressed()
        }
    }

    open fun showLoadingDialog() {
        // One dialog is reused across calls until dismissLoadingDialog clears the reference.
        if (loadingDialog == null)
            loadingDialog = LoadingDialog(this)


        loadingDialog?.setCancelable(false)

        loadingDialog?.show()
    }

    open fun dismissLoadingDialog() {
        // A dialog that exists but is not showing is left in place and reused by the next show.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.setCancelable(true)
            loadingDialog?.cancel()
            loadingDialog?.dismiss()

            // Clearing the reference makes the next showLoadingDialog build a fresh dialog.
            loadingDialog = null
        }
    }

    fun showBottomSheet() {
        // Each call creates a new sheet and overwrites the reference, so dismissBottomSheet only
        // acts on the latest one.
        bottomSheet = OrderSheet()
        bottomSheet!!.show(supportFragmentManager, bottomSheet?.tag)
    }

    fun dismissBottomSheet() {
        // isAdded skips a sheet that is not attached to the fragment manager.
        if (bottomSheet != null && bottomSheet!!.isAdded) {
            bottomSheet?.dismiss()
        }
    }

    private fun createImageFile(): File? {
        // getExternalFilesDir can return null; createTempFile then falls back to the system temp
        // directory.
        val filesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (filesDir != null && !filesDir.exists()) {
            filesDir.mkdirs()
        }
        // The name is IMG_ plus the current millis, and createTempFile inserts its own unique
        // digits before the .jpg suffix.
        return File.createTempFile(
            "IMG_" + System.currentTimeMillis(),
            ".jpg",
            filesDir
        )
    }

    fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // With no app able to capture, nothing starts and imageUri keeps its old value.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile = try {
                createImageFile()
            } catch (e: IOException) {
                showLongToast(this, e.message.toString())
                null
            }

            if (photoFile != null) {
                // Kept on the activity because a capture written to EXTRA_OUTPUT returns its
                // location through this field, not through the result data.
                imageUri = getUriFromFile(photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                takePictureIntent.putExtra("return-data", true)

                startActivityForResult(
                    Intent.createChooser(takePictureIntent, "انتخاب عکس از"),
                    CAPTURE_REQUEST_CODE
                )
            }
        }
    }

    fun openGallery() {
        try {
            val pickImageIntent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }

            startActivityForResult(
                Intent.createChooser(pickImageIntent, "انتخاب عکس از"),
                PICK_REQUEST_CODE
            )
        } catch (e: Exception) {
            // Failures are only printed, so no result comes back for this request.
            e.printStackTrace();
        }
    }

    private fun getUriFromFile(file: File?): Uri? {
        if (file != null) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                FileProvider.getUriForFile(
                    activityContext,
                    "$packageName.provider",
                    file
                ).also {
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    ).forEach { info ->
                        grantUriPermission(
                            info.activityInfo.packageName,
                            it,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                }
            else
                Uri.fromFile(file)
        }

        // A null file yields a null URI.
        return null
    }

    fun cropImage(imageUri: Uri?, fixAspectRatio: Boolean = false) {
        // A null URI returns without opening the cropper.
        if (imageUri == null)
            return

        // A padding ratio of 0 starts the crop window over the whole image; start(this) delivers
        // the cropped result back to this activity.
        CropImage.activity(imageUri)
            .setInitialCropWindowPaddingRatio(0f)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setFixAspectRatio(fixAspectRatio).start(this)
    }

    /**
     * Always opens the cropper with a free aspect ratio.
     */
    fun openCropper(imageUri: Uri?) = cropImage(imageUri)

    override fun getMultiPartFiles(files: List<TempFileHolder>?, allowMultipleImage: Boolean): Array<MultipartBody.Part>? {
        return super<MultipartFilesProvider>.getMultiPartFiles(files, allowMultipleImage)
    }

    /**
     * Returns this activity, used as the Context for the FileProvider and ContextCompat calls.
     */
    val activityContext: AppCompatActivity
        get() = this

    fun formatNumber(number: String): String {
        return NetworkUtils.formatNumber(number)
    }

    fun getColorRes(colorId: Int): Int {
        return ContextCompat.getColor(activityContext, colorId)
    }

    fun getDrawableRes(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(activityContext, drawableId)
    }

    companion object {
        /**
         * These codes tell capture results apart from pick results in onActivityResult.
         */
        private val CAPTURE_REQUEST_CODE = 1025
        private val PICK_REQUEST_CODE = 2056

        val pickRequestCode: Int
            get() = PICK_REQUEST_CODE

        val captureRequestCode: Int
            get() = CAPTURE_REQUEST_CODE

        /**
         * Runs once when the companion is initialized, letting AppCompat inflate vector drawables
         * from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
