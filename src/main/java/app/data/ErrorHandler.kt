/*
 * Turns failed Retrofit responses into feedback for the user. handleHttpError reads the error body
 * once, reports and logs it, then branches on the HTTP status to show a toast or a modal
 * NoticeDialog, or to log the user out. The parse helpers pull either a single message or a joined
 * list of validation errors out of the body text. Closing a dialog can finish the hosting
 * activity, depending on the status code and finishOnClose.
 */
package app.data

import android.app.Activity
import android.util.Log
import android.view.View
import app.dialog.NoticeDialog
import app.errors.ErrorDetail
import app.errors.ErrorResponse
import app.model2.ErrorMessage
import app.utils.NetworkUtils
import app.utils.isValidJson
import app.utils.showLongToast
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import retrofit2.Response

class ErrorHandler {
    companion object {
        private var instance: ErrorHandler? = null
        private val TAG= ErrorHandler::class.java.simpleName
        /**
         * Creates the handler on the first call and returns that same instance afterward.
         */
        fun getInstance(): ErrorHandler {
            if (instance == null) {
                instance = ErrorHandler()
            }
            return instance!!
        }
    }

    //region Parse Messages

    private fun parseMessage(errorBody: String?): String {
        // Falls back to the fixed text when the body is null, is not valid JSON, or Gson throws
        // while mapping it to ErrorMessage.
        var message = "اختلال در دریافت اطلاعات"
        if (errorBody == null)
            return message

        if (errorBody.isValidJson().not())
            return message

        try {
            val errorContainer = Gson().fromJson(errorBody, ErrorMessage::class.java)
            message = errorContainer.message
        } catch (e: Exception) {
            Log.e(TAG, "getMessage: ${e.message}")
        }
        return message
    }

    /**
     * Joins the message of each ErrorDetail with newlines, so errors a and b give a, a newline,
     * then b; a body Gson cannot map, or one with no errors list, yields an empty string.
     */
    private fun parseErrors(errorBody: String?): String {
        if (errorBody == null)
            return "Unknown Error"

        if (errorBody.isValidJson().not())
            return "the response doesn't valid JSON"

        var errorContainer: ErrorResponse? = null
        var errors: List<ErrorDetail>? = null

        try {
            errorContainer = Gson().fromJson(errorBody, ErrorResponse::class.java)
        } catch (e: Exception) {
        }

        val errorText = StringBuilder()
        if (errorContainer != null)
            errors = errorContainer.errors

        if (errors != null)
            for (i in errors.indices) {
                errorText.append(errors[i].message)
                // Breaking on the last entry keeps a trailing newline off the text.
                if (i == errors.lastIndex)
                    break
                errorText.append("\n")
            }

        return errorText.toString()
    }

    //endregion

    private fun showDialog(context: Activity, message: String, title: CharSequence, positiveMsg: String, finishOnCancel: Boolean) {
        val errorDialog = NoticeDialog(context)
        if (!title.isBlank())
            errorDialog.setTitleText(title)
        errorDialog.setMessageText(message)

        errorDialog.setPositiveButton(positiveMsg) { view -> dismissDialog(errorDialog, finishOnCancel, context, view) }
        // Back presses and outside taps cannot close the dialog, so the positive button is the
        // only way out and the finish decision always runs through dismissDialog.
        errorDialog.setCancelable(false)
        errorDialog.show()
    }

    private fun dismissDialog(errorDialog: NoticeDialog, finishOnCancel: Boolean, context: Activity, view: View) {
        if (errorDialog.isShowing) {
            errorDialog.dismiss()
            errorDialog.cancel()
            errorDialog.hide()
        }
        if (finishOnCancel) context.finish()
    }

    fun handleError(activity: Activity?, response: Response<*>, useDialog: Boolean = false, finishOnClose: Boolean = true) =
        handleHttpError(activity, response, useDialog, finishOnClose)

    fun handleHttpError(activity: Activity?, response: Response<*>, useDialog: Boolean = false, finishOnClose: Boolean = true) {
        // An OkHttp response body can be read only once, so the text is captured here and passed
        // to the parsers.
        val errorBody = response.errorBody()?.string()
        YandexMetrica.reportError("HttpException", errorBody.toString())
        Log.e(TAG, "SERVER_ERROR: response=$response , body=${response.body()}, errorBody=$errorBody")

        // Reporting and logging happen even without an activity; only the UI feedback needs one.
        if (activity == null)
            return

        when (response.code()) {
            // With finishOnClose false, a 401 only shows fixed text and the session is kept;
            // otherwise the server message is shown and NetworkUtils.logout runs.
            401 -> if (finishOnClose) {
                showLongToast(activity, parseMessage(errorBody))
                NetworkUtils.logout(activity)
            } else {
                showLongToast(activity, "کد تایید اشتباه است")
            }

            422 -> {
                if (useDialog)
                    showDialog(activity, parseErrors(errorBody), "", "متوجه شدم", finishOnClose)
                else
                    showLongToast(activity, parseErrors(errorBody))
            }

            // The 500, 503 and 502 dialogs always finish the activity on close, whatever
            // finishOnClose says.
            500 -> {
                showDialog(activity, "خطایی در سرور رخ داده، لحظاتی بعد تلاش کنید.", "Internal Server Error (500)", "بستن", true)
            }

            503 -> {
                showDialog(activity, parseMessage(errorBody), "", "بستن", true)
            }

            502 -> {
                showDialog(activity, "سایت درحال بروزرسانی میباشد. لحظاتی بعد تلاش کنید.", "", "بستن", true)
            }

            else -> {
                // Any other status shows the parsed server message, and this dialog also finishes
                // the activity regardless of finishOnClose.
                if (useDialog)
                    showDialog(activity, parseMessage(errorBody), "", "بستن", true)
                else
                    showLongToast(activity, parseMessage(errorBody))
            }
        }
    }
}
