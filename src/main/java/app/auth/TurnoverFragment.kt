/*
 * Lists the account's turnovers page by page and lets the user start a credit top-up. The fragment
 * is its own ApiCallback: loadPage sends a request, and onSuccess shows the balance from page 1,
 * appends the items and advances pageNumber. onError and onFinish stop the loading indicators.
 * Pull-to-refresh clears the adapter and restarts at page 1, and PaginationHelper asks for the
 * next page through onLoadMore. The top-up dialog checks the amount and description, keeps a draft
 * in LoginPrefs, and after a confirmation opens BankActivity with both as extras.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.TurnoverAdapter
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.FragmentTurnoverBinding
import app.dialog.IncreaseCreditDialog
import app.dialog.NoticeDialog
import app.data.ApiCallback
import app.data.ErrorHandler
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import app.utils.LoginPrefs
import app.utils.NetworkUtils
import app.utils.createFragmentGridLayoutManager
import app.utils.hide
import app.utils.show
import app.utils.showLongToastFromFragment
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.BankActivity
import app.pagination.OnLoadMoreListener
import app.pagination.PaginationHelper
import app.format.NumberFormatter
import app.model.turnover.TurnoverResponse
import retrofit2.Response

class TurnoverFragment : BaseFragment(), ApiCallback<TurnoverResponse> {
    private var binding: FragmentTurnoverBinding? = null
    private val requireBinding get() = checkNotNull(binding)
    /**
     * The next page to request. It starts at 1, grows by one after each successful response, and
     * is reset to 1 by setupViews and by refresh.
     */
    private var pageNumber = 1
    private var turnoverAdapter: TurnoverAdapter? = null
    // One per fragment, so a recreated view is not given a second scroll listener.
    private val pagination = PaginationHelper()

    /**
     * Assigned only inside showCreditDialog when a context exists, so saveCredit,
     * restoreSavedCredit and submitCredit may run only after that assignment.
     */
    private lateinit var creditDialog: IncreaseCreditDialog


    companion object {
        fun create() = newInstance()
        fun newInstance(): TurnoverFragment {
            return TurnoverFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null)
            binding = FragmentTurnoverBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The first load runs only when online; otherwise only a toast is shown and the list stays
        // empty until a refresh or load-more.
        if (isAdded) {
            if (NetworkUtils.isNetWorkAvailable(context)) {
                requireBinding.refreshLayout.isRefreshing = true
                loadPage(pageNumber)
            } else {
                showLongToastFromFragment(getString(R.string.check_your_network))
            }
        }
        pagination.attach(
            requireBinding.turnoverList,
            object : OnLoadMoreListener {
                // Requests pageNumber, which onSuccess has already moved past the last page
                // received. After page 1 succeeds, for example, this asks for page 2.
                override fun onLoadMore() {
                    requireBinding.loadMoreProgress.show()
                    loadPage(pageNumber)
                }
            }
        )
    }

    /**
     * The result is delivered to this fragment's onSuccess, onError and onFinish.
     */
    private fun loadPage(page: Int) = apiService.fetchTurnovers(
        page,
        this
    )

    private fun openBank(price: String, desc: String) {
        val intent = Intent(requireActivity(), BankActivity::class.java)
        intent.putExtra("price", price)
        intent.putExtra("desc", desc)
        startActivity(intent)
    }

    override fun onFinish() {
        hideLoading()
    }

    override fun onSuccess(response: TurnoverResponse) {
        // The card is hidden until the first success, so the fade-in runs once; on later pages
        // isShown is already true.
        if (!requireBinding.currentBalanceCard.isShown) {
            requireBinding.currentBalanceCard.show()
            AnimationHelper.fadeIn(requireBinding.currentBalanceCard)
            AnimationHelper.fadeIn(requireBinding.turnoverList)
        }

        val resultCode = response.summary?.status?.resultCode
        val balanceCode = response.summary?.status?.balanceCode

        // پیدا کردن اولین تراکنش معتبر
        // Only page 1 opens with the current balance; later pages leave it as it is.
        val firstValidItem = if (resultCode == 1 && response.items.isNotEmpty() && pageNumber == 1) {
            response.items.first()
        } else null

        // The first matching branch wins. With no valid item and balanceCode 0 a toast appears and
        // the text is set; in any other case the balance text is left unchanged.
        when {
            // حالت ۱: موجودی موفق
            firstValidItem != null -> {
                val amount = firstValidItem.amount
                val desc = firstValidItem.description

                requireBinding.currentBalanceText.text = NetworkUtils.formatAmount(amount)

                // Negative amounts are red; zero and positive amounts are green.
                if (amount < 0) {
                    requireBinding.currentBalanceText.setTextColor(getColorRes(R.color.red))
                } else {
                    requireBinding.currentBalanceText.setTextColor(getColorRes(R.color.green))
                }
                requireBinding.balanceCurrencyText.text = desc
            }

            // حالت ۲: شما گردش حسابی ندارید (balanceCode == 0)
            balanceCode == 0 -> {
                showLongToastFromFragment("شما گردش حسابی نداشته اید!")
                requireBinding.currentBalanceText.text = "صفر"
            }
        }

        // افزودن تراکنش‌های این صفحه به لیست
        turnoverAdapter?.addTurnovers(response.items)

        hideLoading()
        // pageNumber is advanced after the append, so the next load asks for the following page.
        pageNumber++
    }

    /**
     * pageNumber is not advanced here, so the next load-more requests the same page again.
     */
    override fun onError(response: Response<TurnoverResponse>) {
        ErrorHandler.getInstance().handleHttpError(requireActivity(), response)
        hideLoading()
    }


    private fun onAddCreditClicked(view: View) = showCreditDialog()

    /**
     * A new dialog is built on each click. Both cancel and dismissal save the draft, and
     * restoreSavedCredit then fills the fields from the saved draft.
     */
    private fun showCreditDialog() {
        context?.let { ctx ->
            creditDialog = IncreaseCreditDialog(ctx).apply {
                setPositiveButton("پرداخت") { submitCredit() }
                setNegativeButton(getString(R.string.cancel)) {
                    // Dismissing also fires the dismiss listener, so the draft is saved twice with
                    // the same values.
                    if (isShowing) dismiss()
                    saveCredit()
                }
                setOnDismissListener { saveCredit() }
                show()
            }
        }

        restoreSavedCredit()
    }


    private fun submitCredit() {
        val priceStr = creditDialog.price
        val descStr = creditDialog.description
        // The draft is saved before validation, so the entered text is kept even when a check
        // below rejects it.
        saveCredit()

        // 1. خالی نبودن مبلغ
        if (priceStr.isEmpty()) {
            creditDialog.showPriceError("مبلغ نباید خالی باشد!")
            return
        }

        // 2. عدم شروع با صفر
        if (priceStr.startsWith("0")) {
            creditDialog.showPriceError("مبلغ وارد شده نباید با صِفر شروع شود!")
            return
        }

        // 3. حداقل ۱۰۰ تومان
        val price = formatNumber(priceStr).toDouble()
        // For example, "99" is rejected and "100" passes.
        if (price < 100) {
            creditDialog.showPriceError("مبلغ نمیتواند کمتر از 100 تومان باشد!")
            return
        }

        // 4. حداقل ۶ کاراکتر برای توضیحات
        if (descStr.length < 6) {
            creditDialog.showDescriptionError(getString(R.string.error_desc_validation))
            return
        }

        // 5. چک اتصال شبکه
        if (!NetworkUtils.isNetWorkAvailable(context)) {
            showLongToastFromFragment(getString(R.string.check_your_network))
            return
        }

        // 6. دیالوگ تأیید (با رنگ پس‌زمینه روی مبلغ)
        context?.let { ctx ->
            val confirmMessage = SpannableStringBuilder().apply {
                append("مبلغ ")

                // استایل برای مبلغ
                val start = length
                // start is taken before the amount is appended, so the accent background covers
                // only the formatted amount and its currency word.
                val backgroundColorSpan = BackgroundColorSpan(getColorRes(R.color.colorAccent))
                append("${NumberFormatter.format(price)} تومان ")
                setSpan(backgroundColorSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("\nبه حساب شما اضافه خواهد شد، آیا مورد تایید است؟")
                append("\n")
                append("در وارد کردن مبلغ به تومان دقت کنید زیرا در صورت وارد کردن مبلغ به ریال امکان اصلاح آن وجود ندارد")

            }
            NoticeDialog(ctx).apply {
                setTitleText("تایید مبلغ افزایش اعتبار")
                setMessageText(confirmMessage)
                setAlertType(NoticeDialog.AlertType.Errors)
                setDefaultNegativeButton { dismiss() }
                // The confirmation dialog closes, the keyboard is hidden and the credit dialog is
                // dismissed, which saves the draft through its dismiss listener. BankActivity then
                // opens with the formatted amount.
                setDefaultPositiveButton {
                    dismiss()
                    KeyboardHelper.hideKeyboard(requireActivity())
                    if (::creditDialog.isInitialized) creditDialog.dismiss()
                    openBank(formatNumber(priceStr), descStr)
                }
                show()
            }
        }
    }

    /**
     * Stores the dialog's current amount and description under two keys in LoginPrefs, overwriting
     * the previous draft.
     */
    private fun saveCredit() {
        LoginPrefs.putEncryptedString(
            "turnover_price",
            creditDialog.price
        )
        LoginPrefs.putEncryptedString(
            "turnover_desc",
            creditDialog.description
        )
    }

    private fun restoreSavedCredit() {
        val price = LoginPrefs.getDecryptedString(
            "turnover_price"
        )
        val description = LoginPrefs.getDecryptedString(
            "turnover_desc"
        )
        // A blank or missing saved value is skipped, so the dialog keeps its own initial field.
        if (!price.isNullOrBlank()) {
            creditDialog.price = price
        }
        if (!description.isNullOrBlank()) {
            creditDialog.description = description
        }
    }

    /**
     * Runs on every view creation and builds a fresh adapter each time. The returned binding is
     * not used by the call in onViewCreated.
     */
    private fun setupViews(): FragmentTurnoverBinding {

        requireBinding.toolbar.title.text = getString(R.string.app_name)
        requireBinding.toolbar.backIcon.hide()
        requireBinding.addButton.setOnClickListener(::onAddCreditClicked)
        requireBinding.refreshLayout.setOnRefreshListener {
            // Online, the list is cleared and loading restarts from page 1. Offline, the listener
            // returns without doing anything.
            when (NetworkUtils.isNetWorkAvailable(context)) {
                true -> {
                    requireBinding.refreshLayout.isRefreshing = true
                    turnoverAdapter?.clearTurnovers()
                    pageNumber = 1
                    loadPage(1)
                }
                false -> {
                    return@setOnRefreshListener
                }
            }
        }
        turnoverAdapter = TurnoverAdapter()
        // The fresh adapter is empty, so loading starts again from page 1.
        pageNumber = 1
        requireBinding.turnoverList.layoutManager =
            createFragmentGridLayoutManager()
        requireBinding.turnoverList.adapter = turnoverAdapter
        GuideHelper.showGuide(
            requireBinding.guideLayout.fabGuide,
            ScreenRoute.Transactions
        )
        return requireBinding
    }


    /**
     * Called from onSuccess, onError and onFinish, so both the pull-to-refresh spinner and the
     * load-more progress are cleared however a request ends.
     */
    private fun hideLoading() {
        requireBinding.refreshLayout.isRefreshing = false
        requireBinding.loadMoreProgress.hide()
    }

}
