/*
 * Collects a mobile number, checks it locally, and asks the server whether the number may receive
 * a login code. The typed text is trimmed and validated into the mobile field, the controls are
 * locked while apiService.checkMobile runs, and each callback path unlocks them again. A true
 * status hands the number to loginActivity to open the code screen. A false status builds a
 * NoticeDialog whose message and button depend on the numeric type the server returns. The view
 * binding is created in onCreateView and must exist before setupViews, bindListeners or any other
 * binding access runs.
 */
package app.auth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.KeyboardAdapter
import app.data.ApiCallback
import app.data.ErrorHandler
import app.dialog.NoticeDialog
import app.network.ApiResponse
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.LoginMobileBinding
import app.utils.GuideHelper
import app.utils.NetworkUtils
import app.utils.hideWithDefaults
import app.utils.openAppPage
import app.utils.showLongToastFromFragment
import app.utils.showView
import ir.synolio.karabama.services.R
import org.json.JSONObject
import retrofit2.Response

class PhoneLoginFragment : BaseFragment() {

    private var _binding: LoginMobileBinding? = null
    /**
     * Holds the trimmed number from the last validateMobile call. requestCode sends it, and the
     * success callback passes it on, so validation must run first.
     */
    private var mobile: String = ""

    companion object Factory {
        val tag: String? = PhoneLoginFragment::class.java.canonicalName
        fun newInstance(): PhoneLoginFragment = PhoneLoginFragment()
    }

    /**
     * A failed validation shows a toast and returns, so no request is sent and the controls stay
     * enabled. Controls are unlocked before the reply is parsed, so a parse failure leaves them
     * usable.
     */
    private fun requestCode() {
        val errorMessage = validateMobile()

        if (errorMessage != null) {
            showLongToastFromFragment(errorMessage)
            return
        }

        lockControls()

        apiService.checkMobile(mobile, object : ApiCallback<ApiResponse> {
            override fun onSuccess(response: ApiResponse) {
                unlockControls()
                try {
                    val json = JSONObject(response.json())

                    // getBoolean throws if "status" is absent. The catch below then only prints
                    // the error, and no dialog or screen change follows.
                    if (json.getBoolean("status")) {
                        binding.rvKeyboard.hideWithDefaults()
                        loginActivity?.showVerifyCodeFragment(mobile)
                    } else {
                        showServerError(json)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(response: Response<ApiResponse>) {
                unlockControls()
                ErrorHandler.getInstance().handleHttpError(activity, response)
            }

            // A failure with no HTTP response only unlocks the controls; no message is shown here.
            override fun onFailure() {
                unlockControls()
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews(): LoginMobileBinding {
        binding.apply {
            tvAppVersion.text = "1.9.0"
            rvKeyboard.adapter =
                KeyboardAdapter(binding.edtMobileLogin, binding.rvKeyboard, binding.scrollView)

            GuideHelper.attach(
                binding.guideLayout.fabGuide,
                ScreenRoute.LoginEnterMobile
            )
        }

        return binding
    }

    private fun bindListeners() {
        binding.btnGetCode.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Used as the button action for error type -2.
     */
    private fun onRegisterClicked(view: View?) {
        activity?.openAppPage()
    }

    /**
     * Dials a fixed number; the -4 branch of showServerError uses it.
     */
    private fun onCallSupportClicked(view: View?) =
        NetworkUtils.dial(activity, "09100000000")

    /**
     * Used as the button action for error type -3.
     */
    private fun onRegisterDialogClicked(view: View?) {
        activity?.openAppPage()
    }

    /**
     * Same call as onCallSupportClicked; the -6 branch of showServerError uses it.
     */
    private fun onCallSupportAltClicked(view: View?) =
        NetworkUtils.dial(activity, "09100000000")

    /**
     * This is the default close action of the error dialog, and it finishes the whole host
     * activity, not just the dialog.
     */
    private fun onCloseErrorClicked(view: View?) {
        activity?.finish()
    }

    /**
     * The close button is set first as the default. Types -2, -3, -4 and -6 replace it with their
     * own button, while -1 keeps it and shows the server's message. For example, type -4 gives a
     * Warning dialog whose contact_support button dials support. Any other type, such as -5 or 0,
     * returns before show(), so nothing appears. getInt throws if "type" is missing, and
     * requestCode's catch handles that.
     */
    private fun showServerError(json: JSONObject) {
        val dialog = NoticeDialog(requireActivity())
        dialog.setTitleText(getString(R.string.app_name))
        dialog.setPositiveButton(R.string.close, this::onCloseErrorClicked)

        val errorType = json.getInt("type")
        val errorMessage = when (errorType) {
            -6 -> {
                dialog.setAlertType(NoticeDialog.AlertType.Warning)
                dialog.setPositiveButton(
                    R.string.contact_support,
                    this::onCallSupportAltClicked
                )

                "حساب کاربری شما هنوز به تایید مدیریت نرسیده است، برای اطلاعات بیشتر با پشتیبانی تماس حاصل بفرمایید"
            }

            -4 -> {
                dialog.setAlertType(NoticeDialog.AlertType.Warning)
                dialog.setPositiveButton(R.string.contact_support, this::onCallSupportClicked)
                "حساب کاربری شما غیر فعال شده است برای اطلاعات بیشتر با بخش منابع انسانی تماس برقرار کنید"
            }

            -3 -> {
                dialog.setAlertType(NoticeDialog.AlertType.Errors)
                dialog.setPositiveButton("ثبت نام", this::onRegisterDialogClicked)
                " \n" +
                        "  اگر قصد دارید به عنوان متخصص با ما همکاری کنید با شماره موبایل دیگری در آرتیناک ثبت نام کنید.این برنامه مختص متخصصین می باشد"
            }

            -2 -> {
                dialog.setAlertType(NoticeDialog.AlertType.Errors)
                dialog.setPositiveButton("ثبت نام", this::onRegisterClicked)
                "اطلاعات شما در سیستم موجود نمی باشد، لطفا جهت ثبت نام و شروع همکاری با آرتیناک در سیستم ثبت نام کنید"
            }

            -1 -> json.getString("message")
            else -> return // Unhandled error type
        }

        dialog.setMessageText(errorMessage)
        dialog.show()
    }

    private fun onSubmitClicked(view: View?) {
        requestCode()
    }

    /**
     * Throws NullPointerException if read before onCreateView has inflated the layout.
     */
    private val binding: LoginMobileBinding
        get() = _binding!!

    /**
     * The isAdded check skips the view changes when the fragment is no longer attached, for
     * example when a reply arrives after the screen is left. The button text is emptied while the
     * loading view is shown.
     */
    private fun lockControls(): LoginMobileBinding {
        if (isAdded) {
            binding.loading.showView()

            binding.edtMobileLogin.isEnabled = false
            binding.btnGetCode.text = ""
            binding.btnGetCode.isEnabled = false
            binding.btnGetCode.setBackgroundResource(R.drawable.shape_rounded_disabled)
        }

        return binding
    }

    /**
     * Undoes lockControls by restoring the get_code label and the normal rounded background.
     */
    private fun unlockControls(): LoginMobileBinding {
        if (isAdded) {
            binding.loading.hideWithDefaults()

            binding.edtMobileLogin.isEnabled = true
            binding.btnGetCode.isEnabled = true
            binding.btnGetCode.text = getString(R.string.get_code)
            binding.btnGetCode.setBackgroundResource(R.drawable.shape_secondary_rounded)
        }

        return binding
    }

    /**
     * Returns null when the number passes, otherwise the first failing message. mobile is assigned
     * the trimmed text in both cases. The checks run in this order: empty, no "09" prefix, shorter
     * than 11 characters. For example, "0912345" has the prefix but only 7 characters, so the
     * third message is returned, and "9123456789" fails the prefix check before length is looked
     * at.
     */
    private fun validateMobile(): String? {
        val value: CharSequence = binding.edtMobileLogin.text.toString()
        // Hand-written trim that drops characters at or below a space from both ends. For "
        // 09123456789 " (14 chars), startIndex becomes 2 and endIndex 12, giving the 11-char
        // "09123456789". Empty or all-blank input yields "".
        var endIndex = value.length - 1
        var startIndex = 0
        var startFound = false

        // Trims whitespace from both ends of the input
        while (startIndex <= endIndex) {
            // startIndex advances until a non-blank character is found, and then endIndex moves
            // down instead. startFound marks that switch.
            val index = if (!startFound) startIndex else endIndex
            val match = value[index].compareTo(' ') <= 0

            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                }
                endIndex--
            }
        }

        mobile = value.subSequence(startIndex, endIndex + 1).toString()

        var errorMessage: String? = null

        if (mobile.isEmpty()) {
            errorMessage = "شماره موبایل خود را وارد کنید"
        } else if (!mobile.startsWith("09")) {
            errorMessage = "شماره باید با 09 آغاز شود"
        } else if (mobile.length < 11) {
            errorMessage = "شماره موبایل معتبر نیست"
        }

        return errorMessage
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        bindListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only while it is null and is not cleared in this class, so a
        // recreated view reuses the existing view tree.
        if (_binding == null)
            _binding = LoginMobileBinding.inflate(inflater, container, false)

        return binding.rootView
    }
}
