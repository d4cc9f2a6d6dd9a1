/*
 * Shows a paginated grid of tickets loaded page by page from the API, starting again from page one
 * on view creation, on pull-to-refresh and whenever a String event arrives on the bus. The
 * fragment is its own ApiCallback: loadPage sends a request, onTicketsLoaded fills the adapter and
 * advances the page counter, and onError and onRequestFinished clear the loading indicators. The
 * shared page field drives every request; refreshTickets resets it and only a non-empty response
 * advances it. Bus registration in onViewCreated is paired with unregistration in onDestroyView.
 */
package app.badge.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import app.base.BaseRecyclerAdapter
import app.adapter.TicketAdapter
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.ErrorHandler
import app.model.Ticket
import app.pagination.PaginationHelper
import app.pagination.OnLoadMoreListener
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.FragmentTicketsBinding
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.NetworkUtils
import app.utils.createFragmentGridLayoutManagerWithDefaults
import app.utils.hideWithDefaults
import app.utils.showLongToastFromFragment
import app.utils.showView
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.app.App
import ir.synolio.karabama.services.view.activity.CreateTicketActivity
import ir.synolio.karabama.services.view.activity.TicketDetailActivity
import retrofit2.Response

class TicketListFragment : BaseFragment(), ApiCallback<ApiResponse<List<Ticket>>> {
    private lateinit var mAdapter: TicketAdapter
    /**
     * Number of the next page to request, starting at 1.
     */
    private var page = 1

    private var _binding: FragmentTicketsBinding? = null
    // One per fragment, so a recreated view is not given a second scroll listener.
    private val pagination = PaginationHelper()
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private fun loadPage(requestPage: Int) {
        // Returns early when detached, because the network check and getString both need the host.
        if (!isAdded) return

        if (NetworkUtils.isConnected(context)) {
            apiService.getTickets(requestPage, this)
        } else {
            hideLoading()
            showLongToastFromFragment(getString(R.string.check_your_network))
        }
    }

    private fun hideLoading() {
        binding.apply {
            refreshLayout.isRefreshing = false
            loadMoreProgress.hideWithDefaults()
        }
    }

    private fun setupLoadMore(view: RecyclerView) {
        pagination.attach(view, object : OnLoadMoreListener {
            override fun onLoadMore() {
                binding.loadMoreProgress.showView()
                // page already points one past the last loaded page, so this asks for the
                // following one.
                loadPage(page)
            }
        })
    }

    private fun setupAdapter() = with(binding.ticketsList) {
        mAdapter = TicketAdapter()

        layoutManager = createFragmentGridLayoutManagerWithDefaults()
        adapter = mAdapter

        mAdapter.itemClickListener = object : BaseRecyclerAdapter.ItemClickListener<Ticket> {
            override fun onItemClick(v: View, item: Ticket, position: Int) {
                showTicketDetail(v, item)
            }
        }

        setupLoadMore(this)
    }

    private fun setupViews() = binding.apply {
        setupAdapter()
        refreshLayout.apply { setOnRefreshListener { refreshTickets() } }
        addTicketButton.apply { setOnClickListener { onCreateTicketClick(it) } }
        GuideHelper.show(guideLayout.fabGuide, ScreenRoute.Tickets)
    }

    private fun showTicketDetail(v: View, ticket: Ticket) {
        TicketDetailActivity.start(v.context, ticket)
    }

    private fun showRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    private fun refreshTickets() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1
        showRefreshing()
        loadPage(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers before the first load so refresh events are delivered while the view exists.
        App.register(this)
        setupViews()
        refreshTickets()
    }

    override fun onTicketsLoaded(apiResponse: ApiResponse<List<Ticket>>?) {
        hideLoading()
        val tickets = apiResponse?.data
        // Animates when the list is still empty or when this response is the first page.
        if (mAdapter.itemCount == 0 || page == 1)
            AnimationHelper.animate(binding.ticketsList)
        if (!tickets.isNullOrEmpty()) {
            // Replaces the items only for page 1: after a refresh, page 1 replaces the list and
            // page becomes 2; the next load appends page 2 and page becomes 3.
            mAdapter.addItems(tickets, page == 1)
            page++
        }
    }

    override fun onError(response: Response<ApiResponse<List<Ticket>>>) {
        hideLoading()
        ErrorHandler.getInstance().handleHttpError(
            this.getMainActivity(), response
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no binding exists yet, so a recreated view reuses the earlier binding
        // and its list.
        _binding ?: run {
            _binding = FragmentTicketsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated, so bus events stop arriving once the view
        // is gone.
        App.unregister(this)
        super.onDestroyView()
    }

    override fun onRequestFinished() {
        hideLoading()
    }

    private fun onCreateTicketClick(v: View) {
        v.context.startActivity(CreateTicketActivity.createIntent(v.context))
    }

    companion object {
        fun create(): TicketListFragment {
            return TicketListFragment()
        }
    }

    /**
     * Any String posted on the bus triggers a full refresh; the event text is ignored.
     */
    @Subscribe
    fun onRefreshEventReceived(event: String) {
        refreshTickets()
    }
}
