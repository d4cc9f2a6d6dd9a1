/*
 * Starts a payment for the price and description passed in the intent and hands the user to a
 * browser payment page. onCreate requires a "price" extra, then loadBankPorts fetches the gateway
 * list and immediately pays with the first port, without letting the user choose. A successful
 * payment request stores the token in PaymentSession and, with the amount and port, in LoginPrefs,
 * opens the pay URL and finishes. The loading dialog here is the moving-to-bank layout: showing it
 * reveals that layout, and dismissing it recomputes the empty state, which hides the layout only
 * when no ports exist.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import bank.BankPort
import bank.PaymentResponse
import bank.PortsResponse
import app.data.ApiCallback
import app.data.ErrorHandler
import app.ui.binding.ActivityBankBinding
import ir.synolio.karabama.services.R
import retrofit2.Response
import session.PaymentSession
import app.ui.BaseImageActivity
import app.utils.LoginPrefs
import app.utils.hide
import app.utils.show
import app.utils.showLongToast

class BankActivity : BaseImageActivity() {

    /**
     * Starts empty, not null, and is replaced by the server's list; null and empty both count as
     * having no gateway.
     */
    private var ports: List<BankPort>? = ArrayList()

    private lateinit var binding: ActivityBankBinding
    private lateinit var btnTryAgain: View
    private lateinit var tvEmptyState: TextView

    private var price: String? = null
    private var desc: String? = null

    private fun loadBankPorts() {
        showLoadingDialog()
        apiService.getBankPorts(object : ApiCallback<PortsResponse> {
            override fun onSuccess(response: PortsResponse) {
                ports = response.ports
                if (!ports.isNullOrEmpty()) payWithPort(ports!!.first().port)
                dismissLoadingDialog()
            }

            override fun onError(response: Response<PortsResponse>) {
                dismissLoadingDialog()
                ErrorHandler.getInstance()
                    .handleHttpError(this@BankActivity.activityContext, response)
            }

            // onSuccess, onError and onFinish all call dismissLoadingDialog; repeated calls only
            // recompute the same empty state.
            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun payWithPort(port: Int) {
        // A port value of 0 stops here with a toast asking to pick a gateway, so no payment
        // request is sent.
        if (port == 0) {
            showLongToast(this, "درگاه بانکی را انتخاب کنید!")
            return
        }
        apiService.requestPayment(price!!, port, desc!!, object : ApiCallback<PaymentResponse> {
            override fun onSuccess(payment: PaymentResponse) {
                if (payment == null) return
                if (!payment.isSuccess) return

                // The token is saved before the browser opens so it is still stored after this
                // activity finishes.
                PaymentSession.token = payment.token
                LoginPrefs.saveTurnover(price!!, desc!!, PaymentSession.token!!, port)

                // If no app can open the URL, startActivity throws; the toast reports it and the
                // activity finishes anyway.
                try {
                    val url = String.format(
                        "https://panel.services.example/api/v1.0/pay/%s?port=%s", PaymentSession.token, port
                    )
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    showLongToast(
                        this@BankActivity, "خطایی رخ داده. لطفا دوباره تلاش کنید!"
                    )
                }
                finish()
            }

            override fun onError(response: Response<PaymentResponse>) {
                ErrorHandler.getInstance().handleHttpError(
                    this@BankActivity.activityContext, response, true
                )
                dismissLoadingDialog()
            }

            override fun onFinish() {
                dismissLoadingDialog()
            }
        })
    }

    private fun initViews() = with(binding) {
        toolbar.title.text = getString(R.string.title_bank_activity)
        btnTryAgain = emptyState.retryButton
        tvEmptyState = emptyState.titleText
    }

    private fun updateEmptyState() = with(binding) {
        if (!ports.isNullOrEmpty()) emptyState.root.hide() else {
            tvEmptyState.text = "درگاه پرداختی یافت نشد"
            show(emptyState.root)
            layoutMovingToBank.hide()
            // The retry listener is reattached each time the empty state shows and simply reloads
            // the ports.
            btnTryAgain.setOnClickListener { this@BankActivity.retryLoad(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        if (intent.hasExtra("price")) {
            price = intent.getStringExtra("price")
            desc = intent.getStringExtra("desc")
            loadBankPorts()
        } else {
            finish()
        }
    }

    private fun retryLoad(view: View) {
        loadBankPorts()
    }

    override fun showLoadingDialog() {
        show(binding.layoutMovingToBank)
    }

    override fun dismissLoadingDialog() {
        updateEmptyState()
    }
}
