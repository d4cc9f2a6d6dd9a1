/*
 * Second login step: it shows the number from the "mobile" argument, waits for a four-character
 * code, and exchanges it for an access token. verifySms reports to VerifyCodeCallback, which saves
 * the number and token through LoginPrefs and then calls completeLogin. A successful
 * loginWithMobile opens MainActivity and finishes the login activity. resendCode repeats the
 * checkMobile request for the same number. disableControls and enableControls bracket each
 * request, and setupViews must run first because it assigns the resend, label and back views they
 * use.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.KeyboardAdapter
import app.data.ApiCallback
import app.data.ErrorHandler
import app.network.ApiResponse
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.LoginCodeBinding
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.LoginPrefs
import app.utils.showLongToastFromFragment
import ir.synolio.karabama.services.view.activity.MainActivity
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class VerifyCodeFragment : BaseFragment() {

    private var _binding: LoginCodeBinding? = null
    private var resendButton: View? = null
    private var mobileLabel: TextView? = null
    private var backButton: View? = null

    private var pin: String = ""
    /**
     * Nullable because it is read from the arguments with a safe cast. The request methods use !!,
     * so they throw if the argument is missing or is not a String.
     */
    private var mobile: String? = ""

    companion object Factory {
        fun getTagName(): String = TAG

        fun newInstance(): VerifyCodeFragment = VerifyCodeFragment()

        private val TAG = VerifyCodeFragment::class.java.simpleName
    }

    private fun completeLogin() {
        // Runs only after the token has been saved. Finishing loginActivity after starting
        // MainActivity keeps Back from returning to the login screens.
        apiService.loginWithMobile(mobile!!, object : ApiCallback<ApiResponse> {
            override fun onSuccess(response: ApiResponse) {
                enableControls()
                showLongToastFromFragment("با موفقیت وارد شدید")
                startActivity(Intent(activity, MainActivity::class.java))
                loginActivity?.finish()
            }

            override fun onError(response: Response<ApiResponse>) {
                enableControls()
                ErrorHandler.getInstance().handleHttpError(activity, response)
            }

            override fun onFailure() {
                enableControls()
            }
        })
    }

    private fun onBackClicked(view: View?) {
        loginActivity?.onBackPressed()
    }

    private fun onResendClicked(view: View?) {
        resendCode()
    }

    private val binding: LoginCodeBinding
        get() = _binding!!

    private fun loadMobileNumber() {
        // Reads from the arguments every time it is called, so a number set before the fragment is
        // shown again is picked up through onHiddenChanged.
        mobile = arguments?.get("mobile") as? String
        mobileLabel?.text = "شماره تلفن: ${mobile}"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // Fragment is now visible
            loadMobileNumber()
        }
    }

    private fun verifyCode(
        mobile: String,
        code: String,
    ) {
        disableControls()

        // A named callback class that keeps the number being verified and a reference back to this
        // fragment.
        val callback = VerifyCodeCallback(mobile, this)

        apiService.verifySms(mobile, code, callback)
    }

    private fun setupViews(): LoginCodeBinding {
        resendButton = binding.tvResendCode
        mobileLabel = binding.tvUserPhoneNumber
        backButton = binding.reenterMobileContainer

        binding.rvKeyboard.adapter =
            KeyboardAdapter(binding.edtCodeLogin, binding.rvKeyboard, binding.scrollView)

        GuideHelper.attach(
            binding.guideLayout.fabGuide,
            ScreenRoute.LoginEnterCode
        )

        loadMobileNumber()

        return binding
    }

    private fun bindListeners() {
        resendButton?.setOnClickListener { onResendClicked(it) }
        backButton?.setOnClickListener { onBackClicked(it) }
        binding.edtCodeLogin.setOnPinEnteredListener { onPinEntered(it) }
    }

    private fun onPinEntered(pin: CharSequence) {
        this.pin = pin.toString()

        // Verification starts only at exactly 4 characters. For example, "12" is stored and
        // nothing is sent, while "1234" calls verifyCode.
        if (this.pin.length == 4) {
            verifyCode(mobile!!, this.pin)
        }
    }

    private fun resendCode() {
        disableControls()
        // The reply body is not read; success only re-enables the controls.
        apiService.checkMobile(mobile!!, object : ApiCallback<ApiResponse> {
            override fun onSuccess(response: ApiResponse) {
                enableControls()
            }

            override fun onError(response: Response<ApiResponse>) {
                enableControls()
                ErrorHandler.getInstance().handleHttpError(activity, response)
            }

            override fun onFailure() {
                enableControls()
            }
        })
    }

    private fun disableControls(): LoginCodeBinding {
        binding.edtCodeLogin.isEnabled = false
        resendButton?.isEnabled = false
        backButton?.isEnabled = false

        AnimationHelper.show(binding.loading)
        // resendButton!! throws if setupViews has not assigned it yet. The resend link is hidden
        // while the loading view is shown.
        AnimationHelper.hide(resendButton!!)

        return binding
    }

    private fun enableControls(): LoginCodeBinding {
        // Clearing the code on each re-enable means the next attempt starts from an empty entry.
        binding.edtCodeLogin.setText(null)
        binding.edtCodeLogin.isEnabled = true

        resendButton?.isEnabled = true
        backButton?.isEnabled = true

        AnimationHelper.hide(binding.loading)
        AnimationHelper.show(resendButton!!)

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        bindListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (_binding == null)
            _binding = LoginCodeBinding.inflate(inflater, container, false)

        return binding.rootView
    }

    /**
     * A nested class reaches the fragment's private completeLogin and enableControls through the
     * passed reference.
     */
    class VerifyCodeCallback(
        private val mobile: String,
        private val fragment: VerifyCodeFragment,
    ) : ApiCallback<ApiResponse> {

        override fun onSuccess(response: ApiResponse) {
            try {
                // If parsing or reading access_token throws, the error is printed and the controls
                // are re-enabled for another try; completeLogin is not called.
                val json = JSONObject(response.json())
                val accessToken = json.getString("access_token")
                // The credentials are stored before completeLogin runs, so they remain saved even
                // if that later request fails.
                LoginPrefs.saveCredentials(mobile, accessToken)

                fragment.completeLogin()
            } catch (e: JSONException) {
                e.printStackTrace()
                fragment.enableControls()
            } catch (e: IOException) {
                e.printStackTrace()
                fragment.enableControls()
            }
        }

        override fun onError(response: Response<ApiResponse>) {
            fragment.enableControls()
            ErrorHandler.getInstance().handleHttpError(fragment.activity, response, false, false)
        }

        /**
         * A failure with no HTTP response re-enables the controls and shows nothing.
         */
        override fun onFailure() {
            fragment.enableControls()
        }
    }
}
