package app.badge.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AnnouncementAdapter
import app.badge.Badge
import app.data.ApiCallback
import app.data.ApiResponse
import app.data.ErrorHandler
import app.announcement.Announcement
import app.pagination.OnLoadMoreListener
import app.pagination.PaginationHelper
import app.base.BaseRecyclerAdapter
import app.ui.BaseFragment
import app.ui.ScreenRoute
import app.ui.binding.FragmentAnnouncementsBinding
import app.utils.AnimationHelper
import app.utils.GuideHelper
import app.utils.NetworkUtils
import app.utils.createFragmentGridLayoutManagerWithDefaults
import app.utils.hideWithDefaults
import app.utils.show
import app.utils.showLongToastFromFragment
import ir.synolio.karabama.services.R
import ir.synolio.karabama.services.view.activity.AnnouncementActivity
import retrofit2.Response

class BadgeListFragment : BaseFragment(), ApiCallback<ApiResponse<MutableList<Announcement>>> {

    private var binding: FragmentAnnouncementsBinding? = null
    // One per fragment, so a recreated view is not given a second scroll listener.
    private val pagination = PaginationHelper()
    private lateinit var mAdapter: AnnouncementAdapter
    /**
     * The next page to request. It starts at 1 and advances only after a non-empty result.
     */
    private var page = 1

    private fun requireBinding(): FragmentAnnouncementsBinding = binding!!

    private fun loadPage(page: Int) {
        isAdded || return
        // Without network only the spinners are cleared. page is unchanged, so the next load-more
        // retries the same page.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hideLoading()
            showLongToastFromFragment(this, getString(R.string.check_your_network))
            return
        }
        // With no type argument no request is made.
        val type = arguments?.getString(typeKey)
        type?.let {
            apiService.getAnnouncements(page, it, this)
        }
    }

    private fun hideLoading() {
        requireBinding().apply {
            refreshLayout.isRefreshing = false
            loadMoreProgress.hideWithDefaults()
        }
    }

    private fun setupRecycler() = requireBinding().apply {
        mAdapter = AnnouncementAdapter()
        announcementsList.apply {
            layoutManager = createFragmentGridLayoutManagerWithDefaults(this@BadgeListFragment)
            adapter = this@BadgeListFragment.mAdapter
            setupPagination(this)
        }
        mAdapter.setItemClickListener(ItemClickListener())
    }

    /**
     * Nested, not inner, so it holds no fragment reference and uses only the clicked view's
     * context.
     */
    class ItemClickListener : BaseRecyclerAdapter.OnItemClickListener<Announcement> {
        override fun onItemClick(view: View, item: Announcement, position: Int) {
            AnnouncementActivity.startAnnouncement(view.context, item)
        }
    }

    private fun setupPagination(view: RecyclerView) {
        pagination.attach(view, object : OnLoadMoreListener {
            override fun onLoadMore() {
                requireBinding().loadMoreProgress.show()
                loadPage(page)
            }
        })
    }

    private fun setupViews() = requireBinding().apply {
        setupRecycler()
        refreshLayout.setOnRefreshListener {
            reload()
        }
        arguments?.getString(typeKey)?.let {
            when (it) {
                "public" -> GuideHelper.attachGuide(guideLayout.fabGuide, ScreenRoute.AnnouncementPublic)
                "private" -> GuideHelper.attachGuide(
                    guideLayout.fabGuide,
                    ScreenRoute.AnnouncementPrivate
                )
                "training" -> GuideHelper.attachGuide(
                    guideLayout.fabGuide,
                    ScreenRoute.AnnouncementTraining
                )
            }
        }
    }

    private fun showRefreshing() {
        requireBinding().refreshLayout.isRefreshing = true
    }

    /**
     * Resetting to page 1 makes the next result replace the list instead of appending to it.
     */
    private fun reload() {
        page = 1
        showRefreshing()
        loadPage(page)
    }

    override fun onItemsLoaded(response: ApiResponse<MutableList<Announcement>>?) {
        hideLoading()
        val items = response?.data
        // Animate when the list first fills or on a refresh.
        if (mAdapter.itemCount == 0 || page == 1) {
            AnimationHelper.animateList(requireBinding().announcementsList)
        }
        // An empty or missing page leaves page as is, so a later load-more asks for the same page
        // again.
        if (items.isNullOrEmpty()) return
        // page == 1 replaces the items. For example, after a reload, page 1 replaces the list and
        // page becomes 2. Later pages append.
        mAdapter.setItems(items, page == 1)
        page++
    }

    private fun onBadgeChanged(badge: Badge?) {
        badge?.let {
            // Any non-null badge value reloads from page 1.
            reload()
        }
    }

    private fun observeBadge() {
        Badge.liveBadge.observe(viewLifecycleOwner, ::onBadgeChanged)
    }

    override fun onError(response: Response<ApiResponse<MutableList<Announcement>>>) {
        hideLoading()
        ErrorHandler.getInstance().handleError(activity, response)
    }

    override fun onFailure() {
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeBadge()
        // A badge already set reaches the observer when the view starts and reloads there; a second
        // reload now would put page 1 in the list twice.
        if (Badge.liveBadge.value == null) reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentAnnouncementsBinding.inflate(inflater, container, false)
        }
        return requireBinding().root
    }

    companion object {

        fun newInstance(type: String) = BadgeListFragment().apply {
            // newInstance and loadPage read the type under the same typeKey.
            arguments = Bundle().apply { putString(typeKey, type) }
        }

        // Argument key under which the list type is stored
        private val typeKey: String = BadgeListFragment::class.java.simpleName
    }

}
