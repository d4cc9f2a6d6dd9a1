/*
 * Shows a paged order list split into five tabs, plus a banner slider, announcement dialogs and a
 * turnover message box. Tab clicks, pull-to-refresh, the "refresh" broadcast and results from the
 * order detail screen all go through reloadOrders. It resets paging, clears the list and calls
 * loadTab, whose request answers through this fragment's own ApiCallback methods. Those methods
 * bind the list, update tab counts and empty-state text, then advance page. currentTab is the
 * shared state that every tab predicate reads, and both onItemClick and loadTab write it. The
 * slider loads first and announcements only after its callback.
 */
package app.auth

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.OrderAdapter
import app.adapter.TabAdapter
import app.announcement.Announcement
import app.announcement.toTicket
import app.badge.Badge
import app.banner.BannerController
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.ErrorHandler
import app.data.ItemRepository
import app.data.SimpleApiCallback
import app.dialog.NoticeDialog
import app.model.SliderItem
import app.model2.TabModel
import app.order.Order
import app.order.OrderResponse
import app.pagination.OnLoadMoreListener
import app.pagination.PaginationHelper
import app.base.BaseRecyclerAdapter
import app.summary.TurnoverSummary
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.OrdersFragmentBinding
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.NetworkUtils
import app.utils.StringChecks
import app.utils.createFragmentGridLayoutManager
import app.utils.hide
import app.utils.isVisible
import app.utils.show
import app.utils.showLongToastFromFragment
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.AnnouncementActivity
import ir.synolio.karabama.services.view.activity.OrderDetailActivity
import ir.synolio.karabama.services.view.activity.SearchActivity
import ir.synolio.karabama.services.view.activity.TicketDetailActivity
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import retrofit2.Response

/**
 * Serves as the tab click listener and as the callback for every order-list request. onSuccess,
 * onFailure and onError therefore read currentTab to know which tab answered.
 */
class OrdersFragment : BaseFragment(), BaseRecyclerAdapter.ItemClickListener<TabModel>, ApiCallback<OrderResponse> {

    // region View References
    private var binding: OrdersFragmentBinding? = null
    private lateinit var tabAdapter: TabAdapter
    private lateinit var rvTabs: RecyclerView
    /**
     * Nullable and created in setupViews, so calls on it use safe calls.
     */
    private var ordersAdapter: OrderAdapter? = null
    private lateinit var rvOrders: RecyclerView
    private lateinit var tvAvailableOrder: TextView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadingMore: MaterialProgressBar
    /**
     * Created in setupViews; reloadOrders replaces its load-more callback on every reload, so the
     * closure always holds the tab index of the latest reload.
     */
    private lateinit var pagination: PaginationHelper
    private lateinit var tvEmptyState: TextView

    /**
     * Built on first use and needs the binding, so touching it before onCreateView throws through
     * getBindingOrThrow.
     */
    private val bannerController by lazy {
        BannerController(getBindingOrThrow().viewPager)
    }
    // endregion

    //  Pagination Variables
    private var page = 1
    /**
     * Comes from summary.status.pages. Load-more fetches only while page <= lastPage. Example:
     * page 1 loads, page becomes 2, and if pages is 1 no further request is made.
     */
    private var lastPage = 1

    //  Status Variables
    private var currentTab = 0
    /**
     * Comes from summary.status.id and is used both as the current tab's count and as the
     * empty-state test (0 means empty). It keeps its previous value when a response lacks status.
     */
    private var lastOrderId = 0L

    /**
     * Reloads only the doing, done and complaint tabs; a broadcast while the available or
     * promotion tab is current does nothing.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                isOrderDoneTab() ->    reloadOrders(DONE)
                isDoingTab() ->   reloadOrders(DOING)
                isComplaintTab() -> reloadOrders(COMPLAINT)
            }
        }
    }

    /**
     * These values are both the tabStatus of each TabModel and its position in createTabs. loadTab
     * and tabAdapter.select depend on each constant equalling its list index.
     */
    companion object Factory {
        private const val AVAILABLE = 0
        private const val PROMOTION = 1
        private const val DOING = 2
        private const val COMPLAINT = 3
        private const val DONE = 4

        fun create(): OrdersFragment = OrdersFragment()
    }

    // region Override Methods

    override fun onHiddenChanged(hidden: Boolean) {
        // Show/hide transactions do not call onPause or onResume, so banner scrolling is paused
        // and resumed here as well.
        super.onHiddenChanged(hidden)
        if (hidden) {
            bannerController.stopAutoScroll()
        } else {
            bannerController.startAutoScroll()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listen for refresh broadcasts. Registered once, paired with onDestroy, so a refresh sent
        // while another screen is on top still reaches the list.
        getMainActivity()?.registerReceiver(refreshReceiver, IntentFilter("refresh"))
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the turnover summary on each start, but only while the available tab is
        // current.
        if (isAvailableTab()) fetchOrderSummary()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds visible rows on return, picking up changes such as the actionLabel set when an
        // order was clicked.
        ordersAdapter?.notifyDataSetChanged()
        bannerController.startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        bannerController.stopAutoScroll() //  STOP BANNER AUTO SCROLLING
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister the exact same receiver instance
        getMainActivity()?.unregisterReceiver(refreshReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only when no binding exists, so a recreated view reuses the same root; nothing
        // shown clears binding.
        if (binding == null) binding = OrdersFragmentBinding.inflate(inflater, container, false)
        return getBindingOrThrow().rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // The observer is bound to viewLifecycleOwner and passes each emitted value straight to
        // updateAvailableOrderVisibility.
        getMainActivity()?.reloadTrigger?.observe(viewLifecycleOwner) { shouldReload ->
            updateAvailableOrderVisibility(shouldReload)
        }

        // Starts on the available tab; loadSlider then chains the announcements request.
        reloadOrders(AVAILABLE)
        loadSlider()

        refreshLayout.setOnRefreshListener {
            refreshOrders()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 10001 is the request code used by openOrderDetail. The int under "order_extra_key" picks
        // which tab to reload; missing extras or an unlisted code reload nothing.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras ?: return
            when (extras.getInt("order_extra_key")) {
                8, 11 -> reloadOrders(DONE)
                // This code reloads the complaint tab only when it is already current; otherwise
                // it reloads the doing tab.
                21 -> if (isComplaintTab()) reloadOrders(COMPLAINT) else reloadOrders(DOING)
                4, 5, 6, 16, 17 -> reloadOrders(DOING)
                7 -> reloadOrders(AVAILABLE)
            }
        }
    }

    override fun onSuccess(response: OrderResponse) {
        stopLoading()
        // A shown empty-state view means the previous load was empty, so the list slides back in
        // before it is rebound.
        if (tvEmptyState.isShown) AnimationHelper.slideIn(rvOrders)
        bindOrderResponse(response)
        tabAdapter.enableTabs()
        when {
            // Available and doing scroll the tab strip to its start; promotion, complaint and done
            // scroll to the DONE position.
            isAvailableTab() || isDoingTab() -> rvTabs.smoothScrollToPosition(0)
            else -> rvTabs.smoothScrollToPosition(DONE)
        }
        // Incremented only after a successful bind, so the next load-more requests the following
        // page. reloadOrders resets it to 1.
        page++
    }

    override fun onFailure() {
        stopLoading()
        tabAdapter.enableTabs()
        // reloadOrders has already cleared the list, so the empty state is decided by lastOrderId
        // left over from the previous response.
        updateEmptyState(lastOrderId)
    }

    override fun onError(response: Response<OrderResponse>) {
        stopLoading()
        tabAdapter.enableTabs()
        ErrorHandler.getInstance().handleHttpError(getMainActivity(), response)
        updateEmptyState(lastOrderId)
    }

    override fun onItemClick(view: View, item: TabModel, position: Int) {
        // Ignores a tab whose tabDisabled flag is set. reloadOrders and onLoadMore disable tabs,
        // and each callback re-enables them.
        if (item.tabDisabled) return
        tabAdapter.select(position)
        currentTab = item.tabStatus
        // Every tab except available hides the available-order notice. The available tab refetches
        // the summary and posts a badge refresh.
        when {
            isPromotionTab() -> AnimationHelper.hide(tvAvailableOrder)
            isDoingTab() -> AnimationHelper.hide(tvAvailableOrder)
            isComplaintTab()  -> AnimationHelper.hide(tvAvailableOrder)
            isOrderDoneTab() ->  AnimationHelper.hide(tvAvailableOrder)
            else -> {
                fetchOrderSummary()
                Badge.refreshEvent.postValue(true)
            }
        }
        reloadOrders(currentTab)
    }

    // endregion

    // region Private Methods

    // region View Setup
    private fun setupViews(): OrdersFragmentBinding {
        // Must run before any callback or click, because the lateinit view fields are assigned
        // here.
        val binding = getBindingOrThrow()
        pagination = PaginationHelper()
        tvEmptyState = binding.tvEmptyState
        refreshLayout = binding.swipeRefresh
        loadingMore = binding.progressLoadMore
        tvAvailableOrder = binding.tvAvailableOrder

        val toolbar = binding.toolbar
        toolbar.title.text = getString(R.string.app_name)
        toolbar.backIcon.hide()
        toolbar.searchIcon.show()
        toolbar.searchIcon.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }
        ordersAdapter = OrderAdapter()
        rvOrders = binding.rvOrders.apply {
            layoutManager = createFragmentGridLayoutManager(this@OrdersFragment)
            isNestedScrollingEnabled = false
            adapter = ordersAdapter
        }

        // An order with count > 1 first shows a cancelable confirmation dialog, and the detail
        // screen opens only from its positive button. A null context returns without opening
        // anything.
        ordersAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<Order> {
            override fun onItemClick(view: View, item: Order, position: Int) {
                // Changes the clicked item itself; onResume's notifyDataSetChanged later rebinds
                // rows with it.
                item.actionLabel = getString(R.string.action)
                if (item.count > 1) {
                    val ctx = context ?: return
                    val dialog = NoticeDialog(ctx).apply {
                        setCancelable(true)
                        setMessageText("همکار گرامی، این سفارش عمومی میباشد. لطفا قبل از قبول کردن، آدرس و جزئیات سفارش را بررسی کرده و سپس قبول کنید!")
                        setPositiveButton("تایید") {
                            openOrderDetail(item)
                            dismiss()
                        }
                    }
                    dialog.show()
                    return
                }
                openOrderDetail(item)
            }
        })

        rvTabs = binding.rvTabsOrderList.apply {
            layoutManager = createFragmentGridLayoutManager(this@OrdersFragment, orientation = RecyclerView.HORIZONTAL)
            isNestedScrollingEnabled = false
            // also assigns tabAdapter here, so the lateinit is set before setOnItemClickListener
            // and setItems below use it.
            adapter = TabAdapter().also { tabAdapter = it }
        }

        tabAdapter.setOnItemClickListener(this)
        tabAdapter.setItems(createTabs())
        // Posted so the selection runs after the current main-thread message, once the tab list
        // has its layout manager and items.
        Handler(Looper.getMainLooper()).post {
            tabAdapter.select(AVAILABLE)
        }
        GuideHelper.setupGuide(binding.guideLayout.fabGuide, ScreenRoute.Orders)
        return binding
    }
    // endregion

    // region API Calls

    private fun stopLoading() {
        // Clears both indicators: the swipe spinner used for first pages and the progress bar used
        // for load-more.
        refreshLayout.isRefreshing = false
        AnimationHelper.hide(loadingMore)
    }

    private fun loadSlider() {
        // Offline, both the slider and the chained announcements are skipped.
        if (!NetworkUtils.isNetworkAvailable(context)) return

        repository().getSliders(object : SimpleApiCallback<ApiResponse<List<SliderItem>>?>() {
            override fun onSuccess(response: ApiResponse<List<SliderItem>>?) {
                bannerController.setItems(response?.data)
                // The slider area is hidden when data is null or empty.
                getBindingOrThrow().sliderContainer.visibility =
                    if (response?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Announcements are requested only from this callback or from onFailure, so the
                // two requests always run one after the other.
                loadAnnouncements() // Load after slides complete

            }

            override fun onFailure() {
                loadAnnouncements()
            }
        })
    }

    private fun loadAnnouncements() {
        // Shows the swipe spinner while announcements load; stopLoading in the callback hides both
        // indicators.
        refreshLayout.isRefreshing = true
        ItemRepository.getAnnouncements(
            repository()
        ) { data: List<Announcement> ->
            stopLoading()
            showAnnouncements(data)
        }
    }

    /**
     * Shows one dialog per announcement, all opened together. Each is non-cancelable, so each must
     * be closed with its button. A null title or body becomes empty, and the body is rendered as
     * compact HTML.
     */
    private fun showAnnouncements(list: List<Announcement>) {
        if (list.isEmpty()) return
        list.forEach { announcement ->
            val dialog = NoticeDialog(requireContext()).apply {
                setTitleText(announcement.title.orEmpty())
                setMessageText(
                    HtmlCompat.fromHtml(announcement.body.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
                )
                setAlertType(NoticeDialog.AlertType.Information)
                setMessageGravity(Gravity.START)
                setCancelable(false)
                setPositiveButton(R.string.see_detail) {
                    dismiss()
                    // Ticket announcements are converted with toTicket and open the ticket screen;
                    // others open the announcement screen.
                    if (announcement.isTicket) {
                        TicketDetailActivity.start(requireContext(), toTicket(announcement))
                    } else {
                        AnnouncementActivity.startAnnouncement(requireContext(), announcement)
                    }
                }
            }
            dialog.show()
        }
    }

    private fun fetchOrderSummary() {
        // Offline, shows a toast and leaves the message box unchanged.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showLongToastFromFragment(this,getString(R.string.check_your_network))
            return
        }

        // Every outcome stops loading, but only success updates the message box.
        repository().getOrderSummary(object : ApiCallback<TurnoverSummary?> {
            override fun onSuccess(data: TurnoverSummary?) {
                stopLoading()
                showOrderMessages(data)
            }

            override fun onFailure() {
                stopLoading()
            }
            override fun onError(response: Response<TurnoverSummary?>) {
                stopLoading()
            }
        })
    }

    private fun reloadOrders(index: Int) {
        // The list is cleared before the network check, so offline leaves it empty.
        ordersAdapter?.clear()
        val available = NetworkUtils.isNetworkAvailable(context)

        if (available) {
            // page is reset before loadTab so the request asks for page 1. Tabs are disabled after
            // the request starts and stay disabled until a callback re-enables them.
            page = 1
            refreshLayout.isRefreshing = true
            loadTab(index)
            tabAdapter.disableTabs()
            pagination.setCallback(rvOrders, object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Example: with lastPage 3 and page already 4 after three successful loads,
                    // scrolling fetches nothing more.
                    if (page <= lastPage) {
                        tabAdapter.disableTabs()
                        AnimationHelper.show(loadingMore)
                        loadTab(index)
                    }
                }
            })
        } else {
            refreshLayout.isRefreshing = false
            showLongToastFromFragment(this,getString(R.string.check_your_network))
            tabAdapter.enableTabs()
        }
    }

    private fun refreshOrders() {
        // Skips the reload when the fragment is not attached, since reloadOrders needs a context
        // and views.
        if (isAdded) reloadOrders(currentTab)
    }

    private fun openOrderDetail(order: Order) {
        val intent = Intent(requireContext(), OrderDetailActivity::class.java).apply {
            putExtra("order", order)
        }
        // The result comes back to onActivityResult with the same request code, 10001.
        startActivityForResult(intent, 10001)
    }

    // endregion

    // region Tab Loading
    private fun loadTab(index: Int) {
        // Sets currentTab and the selected tab before the request, so the callbacks see the tab
        // being loaded. Any unlisted index falls back to AVAILABLE.
        when (index) {
            PROMOTION -> {
                currentTab = PROMOTION
                tabAdapter.select(PROMOTION)
                repository().getPromotionOrders(page, this)
            }

            DOING -> {
                currentTab = DOING
                tabAdapter.select(DOING)
                repository().getDoingOrders(page, this)
            }

            COMPLAINT -> {
                currentTab = COMPLAINT
                tabAdapter.select(COMPLAINT)
                repository().getComplaintOrders(page, this)
            }

            DONE -> {
                currentTab = DONE
                tabAdapter.select(DONE)
                repository().getDoneOrders(page, this)
            }

            else -> {
                currentTab = AVAILABLE
                tabAdapter.select(AVAILABLE)
                repository().getAvailableOrders(page, this)
            }
        }
    }

    private fun updateEmptyState(orderId: Long) {
        // 0 shows the empty-state view with the text for the current tab; any other value hides
        // it.
        if (orderId == 0L) {
            AnimationHelper.show(tvEmptyState)
            when {
                isAvailableTab() -> tvEmptyState.text = "شما سفارشی دردسترس ندارید"
                isDoingTab() ->   tvEmptyState.text = "شما سفارش معلق یا درحال انجامی ندارید"
                isComplaintTab() -> tvEmptyState.text = "شما سفارش برگشتی ندارید"
                isOrderDoneTab() -> tvEmptyState.text = "شما سفارش انجام شده ندارید"
                isPromotionTab() -> tvEmptyState.text = "شما سفارش ویژه ای ندارید"
            }
        } else {
            AnimationHelper.hide(tvEmptyState)
        }
    }
    // endregion

    // region Function With Params
    private fun bindOrderResponse(response: OrderResponse) {
        ordersAdapter?.setItems(response.list)

        // Without a summary, counts and empty state stay untouched and control goes straight to
        // openPendingOrders.
        response.summary?.let { summary ->
            summary.status?.let {
                lastOrderId = it.id
                lastPage = it.pages
            }

            updateEmptyState(lastOrderId)
            if (isAvailableTab()) {
                // Select the available tab, then update all counts together
                tabAdapter.select(AVAILABLE)

                // On the available tab all five counts are set at once; null summary fields count
                // as 0.
                tabAdapter.updateCounts(
                    available = lastOrderId,
                    complaint = summary.complaint?.toLong() ?: 0L,
                    doing = summary.doing?.toLong() ?: 0L,
                    done = summary.done?.toLong() ?: 0L,
                    promotion = summary.promotion?.toLong() ?: 0L
                )
                // Returns early, so openPendingOrders is never reached for the available tab when
                // a summary is present.
                return
            } else {
                // Other tabs update only their own count, using lastOrderId at the current tab's
                // position.
                val position = when {
                    isDoingTab() -> DOING
                    isOrderDoneTab() -> DONE
                    isComplaintTab() ->   COMPLAINT
                    isPromotionTab() ->   PROMOTION
                    else -> AVAILABLE
                }
                tabAdapter.setCountAt(lastOrderId, position)
            }
        }

        //  OPEN ALL PENDING ORDERS
        openPendingOrders(response.list)
    }

    /**
     * A null response or null data changes nothing, so the message box keeps its current state.
     */
    private fun showOrderMessages(data: TurnoverSummary?): OrdersFragmentBinding {
        val binding = getBindingOrThrow()
        data?.data?.let {
            val amountMin = it.amountMin
            val amountMax = it.amountMax
            val acceptiveOrders = it.count
            val maxAcceptance = it.countMax
            val flagValue = it.flag
            val otherValue = it.other
            val msg = it.message

            // Only when lastOrderId is 0 does other decide the notice: other == 0 asks to show it,
            // and any other value hides it.
            if (lastOrderId == 0L) {
                updateAvailableOrderVisibility(otherValue == 0)
            }

            //  COLLECT ACTIVE MESSAGES
            val activeMessages = mutableListOf<String>()
            // Added only when both amounts exist and min <= max. Example: min 500 and max 500 adds
            // it; min 600 and max 500 does not.
            amountMin?.let { min ->
                amountMax?.let { max ->
                    if (min <= max) {
                        activeMessages.add("میزان بدهی شما بیشتر از سقف مجاز میباشد. لطفاً جهت دریافت سفارش ، حساب خود را تسویه نمایید!")
                    }
                }
            }
            // count is a string compared as an int: "3" with countMax 5 adds the message, and a
            // blank count is skipped.
            acceptiveOrders?.let { orders ->
                maxAcceptance?.let { max ->
                    if (orders.isNotBlank() && orders.toInt() <= max) {
                        activeMessages.add("تعداد سفارشهای درحال انجام و معلق شما بیشتر از حد مجاز است. توجه داشته باشید که تا زمان اعلام هزینه این سفارش ها ، هیچ سفارشی برای شما ارسال نخواهد شد!")
                    }
                }
            }
            // The server's own message is listed only when flag is 0 and the text is not blank.
            if (flagValue == 0 && !msg.isNullOrBlank()) {
                activeMessages.add(msg)
            }

            //  SHOW/HIDE LOGIC
            if ( activeMessages.isEmpty()) {
                binding.messageBox.hide()
            } else {
                if (!binding.messageBox.isVisible) {
                    AnimationHelper.slideIn(binding.messageBox)
                }
                binding.messageBox.setOnClickListener { v ->
                    showMessagesDialog(activeMessages,v)
                }
            }

        }
        return binding
    }

    /**
     * A non-cancelable error-style dialog that lists the collected messages, closed only by its
     * button.
     */
    private fun showMessagesDialog(messages: List<String>, view: View) {
        val ctx = view.context

        val dialog = NoticeDialog(ctx).apply {
            setAlertType(NoticeDialog.AlertType.Errors)
            setTitleText("جزئیات مسدود شدن حساب")
            setMessageText(buildMessageText(messages))
            setMessageGravity(Gravity.START)
            setCancelable(false)
            setPositiveButton(R.string.understand) { dismiss() }
        }

        dialog.show()
    }

    /**
     * Numbers each message and colors only its prefix red. Example: messages "ab" and "cd" give
     * "1) ab\n2) cd\n", with spans over 0..3 and 6..9.
     */
    private fun buildMessageText(messages: List<String>): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            messages.forEachIndexed { i, msg ->
                val prefix = "${i + 1}) "
                val color = getColorRes(R.color.red)

                // Apply color span and track range properly
                val colorSpan = ForegroundColorSpan(color)
                // start is read before appending the prefix, so the span covers exactly the prefix
                // and not the message.
                val start = length
                append(prefix)
                setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(msg)
                append("\n")
            }
        }
    }

    private fun updateAvailableOrderVisibility(shouldShow: Boolean?) {
        // Shows the notice only when shouldShow is true, the available tab is current and the
        // adapter exists with zero items. A null adapter gives null, which is not 0, so the notice
        // is hidden.
        if (shouldShow == true && isAvailableTab()) {
            val adapterEmpty = ordersAdapter?.itemCount == 0
            if (adapterEmpty) {
                if (!tvAvailableOrder.isVisible) {
                    AnimationHelper.show(tvAvailableOrder)
                }
                return
            }
        }
        AnimationHelper.hide(tvAvailableOrder)
    }

    /**
     * The tabs are added in constant order so each position matches its tabStatus. The promotion
     * tab reuses the available icon.
     */
    private fun createTabs(): MutableList<TabModel> {
        val tabs = mutableListOf<TabModel>()
        tabs.add(TabModel().apply {
            tabName = getString(R.string.title_order_status_available)
            tabIcon = R.drawable.ic_tab_available
            tabStatus = AVAILABLE
        })
        tabs.add(TabModel().apply {
            tabName = getString(R.string.title_order_status_promotion)
            tabIcon = R.drawable.ic_tab_available
            tabStatus = PROMOTION
        })
        tabs.add(TabModel().apply {
            tabName = getString(R.string.title_order_status_doing)
            tabIcon = R.drawable.ic_tab_doing
            tabStatus = DOING
        })

        tabs.add(TabModel().apply {
            tabName = getString(R.string.title_order_status_complaint)
            tabIcon = R.drawable.ic_tab_complaint
            tabStatus = COMPLAINT
        })

        tabs.add(TabModel().apply {
            tabName = getString(R.string.title_order_status_done)
            tabIcon = R.drawable.ic_tab_done
            tabStatus = DONE
        })
        return tabs
    }

    // Opens the detail screen for each order whose id passes the check
    private fun openPendingOrders(orders: List<Order>?) {
        // A null list returns. Each matching order starts its own detail screen with request code
        // 10001, so several screens can be stacked.
        orders ?: return
        for (order in orders) {
            // The id is converted to its string form before the check.
            if (StringChecks.isStringNumber(order.id.toString())) {
              openOrderDetail(order)
            }
        }
    }
    // endregion

    private fun isAvailableTab(): Boolean = currentTab == AVAILABLE

    /**
     * Each tab predicate compares only currentTab, so any of them can be called before a response
     * arrives.
     */
    private fun isPromotionTab(): Boolean = currentTab == PROMOTION

    private fun isDoingTab(): Boolean = currentTab == DOING

    private fun isComplaintTab(): Boolean = currentTab == COMPLAINT

    private fun isOrderDoneTab(): Boolean = currentTab == DONE

    private fun getBindingOrThrow(): OrdersFragmentBinding {
        // Throws NullPointerException when called before onCreateView has set the binding.
        return binding!!
    }
    // endregion
}
