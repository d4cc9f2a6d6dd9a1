/*
 * Shows the signed-in user's profile and lets them switch between accepting and not accepting
 * orders, log out, clear app data or reach support. On view creation the layout is wired once,
 * then the profile is bound from the copy cached in LoginPrefs, or fetched from apiService when
 * none is cached and the network is up. The two order cards are a toggle: updateOrderState paints
 * them and sets isOrderLocked, which decides whether a click sends an order request or opens the
 * reason dialog. Every server call shares one loading dialog, and order changes end by fetching
 * the profile again so the toggle follows the server.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.ProfileData
import app.profile.ProfileWrapper
import app.ui.binding.FragmentProfileBinding
import app.dialog.ActionReasonDialog
import app.dialog.NoticeDialog
import app.dialog.LoadingDialog
import app.dialog.WebViewDialog
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.CreateTicketActivity
import app.adapter.SimpleLabelAdapter
import app.adapter.SimpleTextAdapter
import app.utils.ActionTracker
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.LoginPrefs
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.openUrlFromFragment
import app.utils.scaleForDensity
import app.utils.setCardBackgroundColorRes
import app.utils.setTextColorRes
import app.utils.show
import app.utils.showLongToastFromFragment
import app.utils.showShortToastFromFragment
import listener.AnimationListenerAdapter
import app.data.ApiCallback
import app.data.ErrorHandler
import app.ui.BaseFragment
import app.ui.ScreenRoute
import retrofit2.Response
import http.ResponsePayload

class ProfileFragment : BaseFragment() {
    /**
     * Kept across view recreation, because onCreateView inflates only while this is null.
     */
    private var binding: FragmentProfileBinding? = null
    private var loadingDialog: LoadingDialog? = null
    private var actionReasonDialog: ActionReasonDialog? = null
    /**
     * True while the user is shown as accepting orders (state 1); the get-order card ignores
     * clicks then, and the cannot-get-order card opens the reason dialog only then.
     */
    private var isOrderLocked = false

    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val mBinding: FragmentProfileBinding
        get() = binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before loading because setupViews gives skillsList its layout manager, which
        // bindProfile then gives an adapter.
        setupViews()
        loadProfileOrNetwork()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the existing binding, so listeners and adapters set on earlier views stay
        // attached to it.
        if (binding == null) {
            binding = FragmentProfileBinding.inflate(inflater, container, false)
        }
        return mBinding.root
    }

    /**
     * A cached profile skips the network entirely; with no cache and no connection only a toast is
     * shown and the views stay empty.
     */
    private fun loadProfileOrNetwork() {
        val isLoaded = loadCachedProfile()
        if (!isLoaded) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                requestProfile()
            } else showLongToastFromFragment(
                this,
                getString(R.string.check_your_network)
            )
        }
    }


    /**
     * Returns true only when LoginPrefs holds a profile, after binding it.
     */
    private fun loadCachedProfile(): Boolean {
        val profile = LoginPrefs.profile
        if (profile != null) {
            bindProfile(profile)
            return true
        }
        return false
    }

    /**
     * A null profile leaves every view untouched; otherwise each optional section is shown only
     * when its data is present. The binding is returned for chaining.
     */
    private fun bindProfile(profile: ProfileData?): FragmentProfileBinding {
        if (profile != null) {
            mBinding.userNameText.text = profile.userName
            mBinding.mobileText.text = profile.mobile
            if (!TextUtils.isEmpty(profile.rating)) {
                // The rating string is parsed directly, so "4.5" fills the bar to 4.5.
                mBinding.ratingBar.rating = profile.rating!!.toFloat()
            }
            if (!TextUtils.isEmpty(profile.avatarUrl)) {
                mBinding.avatar.setImageURI(profile.avatarUrl)
            }
            // Only a positive balance is shown: 0 or null hides the layout, while 1500 fades it in
            // with the formatted price.
            if (profile.savedBalance != null && profile.savedBalance!! > 0) {
                show(mBinding.savedBalanceLayout)
                AnimationHelper.fadeIn(mBinding.savedBalanceLayout)
                mBinding.savedBalanceText.text = NetworkUtils.formatPrice(profile.savedBalance)
            } else hide(mBinding.savedBalanceLayout)
            // A missing order state leaves the toggle cards as they were.
            profile.orderState?.let { updateOrderState(it) }
            if (profile.skills != null && profile.skills!!.items?.isNotEmpty() == true) {
                show(mBinding.skillsCard)
                val simpleTextAdapter = SimpleTextAdapter()
                simpleTextAdapter.setItems(profile.skills!!.items)
                mBinding.skillsList.adapter = simpleTextAdapter
                // postValue sets the value later on the main thread, so until it lands the value
                // is null and the click handler below does nothing.
                val isExpanded = MutableLiveData<Boolean>()
                isExpanded.postValue(false)
                mBinding.skillsCard.setOnClickListener {
                    isExpanded.value?.let { isExpanded.value = !it }
                }
                // Tied to the view lifecycle, so the observer is removed with the view; the first
                // delivered false runs the collapse animation.
                isExpanded.observe(viewLifecycleOwner) { expanded ->
                    animateSkillsList(
                        expanded
                    )
                }
            }
            if (profile.supporting != null && profile.supporting!!.items?.isNotEmpty() == true) {
                show(mBinding.supportingCard)
                val simpleLabelAdapter = SimpleLabelAdapter()
                // Unlike skillsList, this list gets its layout manager here and not in setupViews.
                mBinding.supportingList.layoutManager =
                    LinearLayoutManager(mBinding.supportingList.context)
                mBinding.supportingList.isNestedScrollingEnabled = false
                mBinding.supportingList.adapter = simpleLabelAdapter
                simpleLabelAdapter.setItems(profile.supporting!!.items)
                val isExpanded = MutableLiveData<Boolean>()
                isExpanded.postValue(false)
                mBinding.supportingCard.setOnClickListener {
                    isExpanded.value?.let { isExpanded.value = !it }
                }
                isExpanded.observe(
                    viewLifecycleOwner
                ) { expanded -> animateSupportingList(expanded) }
            }
            if (!profile.chartUrl.isNullOrBlank()) {
                show(mBinding.chartCard)
                // The click captures this profile, so the dialog shows the chart address from the
                // last bind.
                mBinding.chartCard.setOnClickListener { v -> showChartDialog(profile, v) }
            }
        }
        return mBinding
    }

    // 0: not accepting orders, 1: accepting orders, anything else: neither selected
    private fun updateOrderState(state: Int): FragmentProfileBinding {
        // The selected card gets a colorPrimary background with white text, and the other a white
        // background with colorPrimaryText. For example state 1 highlights the get-order card.
        when (state) {
            0 -> {
                // Unlocked, so the get-order card may send setOrderState(1).
                isOrderLocked = false
                // The activity's reload trigger is true only in state 0.
                setReloadTrigger(true)
                setTextColorRes(mBinding.cantGetOrderText, R.color.white)
                setTextColorRes(mBinding.getOrderText, R.color.colorPrimaryText)
                setCardBackgroundColorRes(mBinding.getOrderCard, R.color.white)
                setCardBackgroundColorRes(mBinding.cantGetOrderCard, R.color.colorPrimary)
            }

            1 -> {
                // Locked, so the get-order card is ignored and the cannot-get-order card asks for
                // a reason.
                isOrderLocked = true
                setReloadTrigger(false)
                setTextColorRes(mBinding.getOrderText, R.color.white)
                setTextColorRes(mBinding.cantGetOrderText, R.color.colorPrimaryText)
                setCardBackgroundColorRes(mBinding.cantGetOrderCard, R.color.white)
                setCardBackgroundColorRes(mBinding.getOrderCard, R.color.colorPrimary)
            }

            else -> {
                // Both cards are shown unselected, and isOrderLocked keeps its previous value.
                setReloadTrigger(false)
                setTextColorRes(mBinding.getOrderText, R.color.colorPrimaryText)
                setCardBackgroundColorRes(mBinding.getOrderCard, R.color.white)
                setTextColorRes(mBinding.cantGetOrderText, R.color.colorPrimaryText)
                setCardBackgroundColorRes(mBinding.cantGetOrderCard, R.color.white)
            }
        }
        return mBinding
    }


    /**
     * Expanding passes 180 to the arrow rotation and collapsing passes 360; the rotation starts
     * with the list animation.
     */
    private fun animateSkillsList(isExpanded: Boolean) {
        if (isExpanded) AnimationHelper.expand(mBinding.skillsList, object : AnimationListenerAdapter {
            override fun onAnimationStart(animation: Animation) {
                AnimationHelper.rotate(mBinding.arrowDownServicesIcon, 180)
            }
        })
        else AnimationHelper.collapse(mBinding.skillsList, object : AnimationListenerAdapter {
            override fun onAnimationStart(animation: Animation) {
                AnimationHelper.rotate(mBinding.arrowDownServicesIcon, 360)
            }
        })
    }


    private fun animateSupportingList(isExpanded: Boolean) {
        if (isExpanded) AnimationHelper.expand(mBinding.supportingList, object : AnimationListenerAdapter {
            override fun onAnimationStart(animation: Animation) {
                AnimationHelper.rotate(mBinding.arrowDownSupportingIcon, 180)
            }
        })
        else AnimationHelper.collapse(mBinding.supportingList, object : AnimationListenerAdapter {
            override fun onAnimationStart(animation: Animation) {
                AnimationHelper.rotate(mBinding.arrowDownSupportingIcon, 360)
            }
        })
    }

    /**
     * Does nothing when mainActivity or its trigger is null.
     */
    private fun setReloadTrigger(value: Boolean) {
        mainActivity?.reloadTrigger?.value = value
    }


    @SuppressLint("InflateParams")
    private fun setupViews(): FragmentProfileBinding {
        mBinding.appVersionText.text = "1.9.0"
        // A pull-to-refresh fetches the profile again.
        mBinding.refreshLayout.setOnRefreshListener { refreshProfile(mBinding, this) }
        ViewCompat.setElevation(
            mBinding.avatar,
            scaleForDensity(requireContext(), 4).toFloat()
        )
        mBinding.skillsList.layoutManager = LinearLayoutManager(mBinding.skillsList.context)
        mBinding.skillsList.isNestedScrollingEnabled = false
        mBinding.getOrderCard.setOnClickListener { onOrderClick(this, it) }
        mBinding.cantGetOrderCard.setOnClickListener { onActionClick(this, it) }
        mBinding.logoutCard.setOnClickListener { onLogoutClick(this, it) }
        mBinding.contactSupportCard.setOnClickListener { showSupportDialog(this, it) }
        mBinding.clearDataCard.setOnClickListener { showClearDataDialog(this, it) }
        mBinding.reportBugCard.setOnClickListener { openSurvey(this, it) }
        GuideHelper.showGuide(
            mBinding.guideLayout.fabGuide,
            ScreenRoute.Profile
        )
        return mBinding
    }


    /**
     * Builds a new WebViewDialog on each click and hands the profile's chartUrl to loadHtml.
     */
    private fun showChartDialog(profile: ProfileData, v: View) {
        val webViewDialog = WebViewDialog(v.context)
        webViewDialog.setPositiveButton(R.string.close) { v -> dismissChartDialog(webViewDialog, v) }
        webViewDialog.loadHtml(profile.chartUrl)
        webViewDialog.show()
    }


    /**
     * Confirming calls deactivatePlan(true), which restarts the app instead of logging out.
     */
    private fun showClearDataDialog(fragment: ProfileFragment, view: View) {
        val dialog = NoticeDialog(view.context)
        dialog.setTitleText("آیا مطمئن هستید که میخواهید دیتای برنامه را پاک کنید؟ ")
        dialog.setMessageText("این دکمه همانند دکمه Clear Data که در تنظیمات گوشی در دسترس است عمل میکند و کلیه تنظیمات برنامه را پاک میکند!!!")
        dialog.setDefaultNegativeButton { view -> dismissClearDataDialog(dialog, view) }
        dialog.setDefaultPositiveButton { view -> confirmClearData(dialog, fragment, view) }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun confirmClearData(
        dialog: NoticeDialog,
        fragment: ProfileFragment,
        view: View
    ) {
        if (dialog.isShowing) dialog.dismiss()
        // Deactivation runs even though the dialog is already gone; its outcome is reported
        // through toasts or the error handler.
        fragment.deactivatePlan(true)
    }

    private fun dismissClearDataDialog(dialog: NoticeDialog, v: View) {
        if (dialog.isShowing) dialog.dismiss()

    }

    private fun dismissChartDialog(dialog: WebViewDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * With no network the toggle is forced back to state 1 and locked, so the user still appears
     * to be accepting orders.
     */
    private fun showActionReasonDialog() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            updateOrderState(1)
            isOrderLocked = true
            showLongToastFromFragment(
                this,
                getString(R.string.check_your_network)
            )
            return
        }
        val ctx = context ?: return

        // The dialog is kept in a field so submitActionReason can read its description after the
        // click.
        actionReasonDialog = ActionReasonDialog(ctx).apply {
            showMessage("چرا سفارش نمیگیرید؟")
            setPositiveButton(getString(R.string.submit)) { v -> submitActionReason(this@ProfileFragment, v) }
            setNegativeButton(getString(R.string.cancel)) { v -> cancelActionReason(this@ProfileFragment, v) }
            setOnCancelListener { di -> onActionReasonCancel(this@ProfileFragment, di) }
            show()
        }
    }


    /**
     * Sends the request to start accepting orders only while unlocked and online.
     */
    private fun onOrderClick(fragment: ProfileFragment, view: View) {
        if (fragment.isOrderLocked) return
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            showLongToastFromFragment(
                fragment,
                fragment.getString(R.string.check_your_network)
            )
            return
        }
        fragment.requestOrder()
    }

    private fun onActionClick(fragment: ProfileFragment, view: View) {
        // While unlocked this click does nothing.
        if (fragment.isOrderLocked) fragment.showActionReasonDialog()
    }

    private fun onLogoutClick(fragment: ProfileFragment, view: View) {
        fragment.showLogoutDialog()
    }

    private fun openSurvey(fragment: ProfileFragment, view: View) {
        openUrlFromFragment(fragment, "https://survey.example/s/feedback")
    }

    private fun showSupportDialog(fragment: ProfileFragment, view: View) {
        val ctx = view.context
        // The negative button starts a call and the positive one opens ticket creation; both close
        // the dialog first.
        val dialog = NoticeDialog(ctx).apply {
            setTitleText("چرا برای پشتیبانی بهتر است تیکت ثبت کنید؟")
            setMessageText("1- اعلان درخواست بدون معطلی در صف تماس \n 2- بررسی درخواست و اعلان نتیجه در کمتر از 30 دقیقه \n 3- امکان ثبت درخواست در 24 ساعت شبانه روز")
            setNegativeButton("تماس") { v -> callSupport(this, fragment, v) }
            setPositiveButton(R.string.create_ticket) { v -> openCreateTicket(this, v) }
            setCancelable(true)
        }
        dialog.show()
    }

    private fun callSupport(dialog: NoticeDialog, fragment: ProfileFragment, view: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        NetworkUtils.callNumber(fragment.mainActivity, "02100000000")
    }

    private fun openCreateTicket(dialog: NoticeDialog, view: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Uses the dialog's context to start the activity, not the fragment's.
        dialog.context.startActivity(CreateTicketActivity.createIntent(dialog.context))
    }

    private fun submitActionReason(fragment: ProfileFragment, view: View) {
        // An invalid description keeps the dialog open and sends nothing.
        if (!fragment.actionReasonDialog!!.isDescriptionValid()) {
            return
        }
        ActionTracker.track(fragment.mainActivity)
        // Dismissing does not clear the field, so the description is still readable on the next
        // line.
        fragment.dismissActionReasonDialog()
        fragment.submitCancelReason(fragment.actionReasonDialog!!.description)
    }

    /**
     * Cancelling puts the toggle back to state 1 and locks it, since no change was sent.
     */
    private fun cancelActionReason(fragment: ProfileFragment, view: View) {
        fragment.dismissActionReasonDialog()
        fragment.updateOrderState(1)
        fragment.isOrderLocked = true
    }

    private fun onActionReasonCancel(fragment: ProfileFragment, dialogInterface: DialogInterface) {
        // A back press or outside tap restores the state 1 colours; it does not set isOrderLocked
        // here.
        fragment.updateOrderState(1)
    }


    private fun dismissActionReasonDialog() {
        if (actionReasonDialog?.isShowing == true) {
            actionReasonDialog!!.dismiss()
        }
    }

    private fun refreshProfile(profileBinding: FragmentProfileBinding, profileFragment: ProfileFragment) {
        // The swipe spinner stops at once, and the loading dialog shows progress instead.
        profileBinding.refreshLayout.isRefreshing = false
        profileFragment.requestProfile()
    }

    private fun showLogoutDialog() {
        // Returns when the fragment is not attached to a context.
        if (context == null) return
        val noticeDialog = NoticeDialog(context!!)
        noticeDialog.setMessageText("آیا مطمئن هستید که میخواهید از\n حساب کاربری خود خارج شوید؟")
        noticeDialog
            .setDefaultNegativeButton { view ->
                dismissLogoutDialog(
                    noticeDialog,
                    view
                )
            }
        noticeDialog.setDefaultPositiveButton { view -> confirmLogout(noticeDialog, this, view) }
        noticeDialog.setCancelable(true)
        noticeDialog.show()
    }

    private fun confirmLogout(dialog: NoticeDialog, fragment: ProfileFragment, v: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Deactivates with restart false, which logs out on success.
        fragment.deactivatePlan(false)
    }

    private fun dismissLogoutDialog(dialog: NoticeDialog, v: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * On success the response's profile is bound; a null wrapper or profile leaves the views as
     * they were.
     */
    private fun requestProfile() {
        showLoadingDialog()
        apiService.fetchProfile(object : ApiCallback<ProfileWrapper?> {
            override fun onSuccess(response: ProfileWrapper?) {
                hideLoadingDialog()
                bindProfile(response?.profile)
            }

            override fun onError(response: Response<ProfileWrapper?>) {
                hideLoadingDialog()
                ErrorHandler.getInstance().handleHttpError(mainActivity, response)
            }

            override fun onFinish() {
                hideLoadingDialog()
            }
        })
    }

    /**
     * Shared by clear data (restart true) and logout (restart false); the chosen follow-up runs
     * only after the server accepts.
     */
    private fun deactivatePlan(restart: Boolean) {
        showLoadingDialog()
        apiService.deactivate(object : ApiCallback<ResponsePayload> {
            override fun onSuccess(response: ResponsePayload) {
                hideLoadingDialog()
                if (restart) {
                    showShortToastFromFragment(
                        this@ProfileFragment,
                        "تنظیمات برنامه پاک شد. برنامه را مجددا راه اندازی کنید"
                    )
                    NetworkUtils.restartApp(context)
                } else NetworkUtils.logout(mainActivity)
            }

            override fun onError(response: Response<ResponsePayload>) {
                ErrorHandler.getInstance().handleHttpError(mainActivity, response)
                hideLoadingDialog()
            }

            override fun onFinish() {
                hideLoadingDialog()
            }
        })
    }

    /**
     * Asks the server for state 1 with no reason text. On success the profile is fetched again, so
     * the toggle shows the server's state.
     */
    private fun requestOrder() {
        showLoadingDialog()
        apiService.setOrderState(1, null, object : ApiCallback<ResponsePayload> {
            override fun onSuccess(response: ResponsePayload) {
                requestProfile()
                showLongToastFromFragment(this@ProfileFragment, "با موفقیت انجام شد")
            }

            override fun onError(response: Response<ResponsePayload>) {
                hideLoadingDialog()
                // On error the toggle goes back to state 0, the state it was in before the click.
                updateOrderState(0)
                ErrorHandler.getInstance().handleHttpError(mainActivity, response)
            }

            override fun onFinish() {
                hideLoadingDialog()
                updateOrderState(0)
            }
        })
    }

    /**
     * Sends state 0 with the user's reason; on success the profile is reloaded as in requestOrder.
     */
    private fun submitCancelReason(description: String) {
        showLoadingDialog()
        apiService.setOrderState(0, description, object : ApiCallback<ResponsePayload> {
            override fun onSuccess(response: ResponsePayload) {
                requestProfile()
                showLongToastFromFragment(this@ProfileFragment, "با موفقیت انجام شد")
            }

            override fun onError(response: Response<ResponsePayload>) {
                hideLoadingDialog()
                // On error the toggle returns to state 1, because the user is still accepting
                // orders.
                updateOrderState(1)
                ErrorHandler.getInstance().handleHttpError(mainActivity, response)
            }

            override fun onFinish() {
                // Skips the UI updates when the fragment has left its activity before the
                // callback.
                if (!isAdded) return
                hideLoadingDialog()
                updateOrderState(1)
            }
        })
    }

    /**
     * Only one loading dialog exists at a time: a call made while it is showing, such as
     * requestProfile chained from an order request, reuses it.
     */
    private fun showLoadingDialog() {

        if (loadingDialog?.isShowing == true) {
            return
        }

        // Without a context no dialog is created, and hideLoadingDialog then returns early.
        context?.let {
            loadingDialog = LoadingDialog(it).apply {
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * Returns early when no dialog is showing, so repeated calls from several callbacks do
     * nothing.
     */
    private fun hideLoadingDialog() {
        if (loadingDialog?.isShowing != true) {
            return
        }
        loadingDialog?.setCancelable(true)
        loadingDialog?.dismiss()
        loadingDialog?.cancel()
    }

    /**
     * Both functions return a new fragment with no arguments.
     */
    companion object {
        fun create() = createProfileFragment()
        fun createProfileFragment(): ProfileFragment {
            return ProfileFragment()
        }
    }

}
