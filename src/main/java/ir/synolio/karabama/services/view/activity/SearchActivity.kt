/*
 * Searches orders by text and lists the results page by page. The search button clears the list,
 * resets the page to 1 and sends the query, and PaginationHelper's load-more listener asks for the
 * next page of the same query. The activity itself is the ApiCallback for both requests. onSuccess
 * appends orders and advances pageNumber, while onError and onComplete only hide the progress
 * bars. Tapping a result opens OrderDetailActivity with that order.
 */
package ir.synolio.karabama.services.view.activity

import app.adapter.OrderAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.ApiCallback
import app.ui.binding.ActivitySearchBinding
import ir.synolio.karabama.services.R
import app.order.Order
import app.order.OrderResponse
import app.pagination.OnLoadMoreListener
import app.pagination.PaginationHelper
import app.base.BaseRecyclerAdapter
import retrofit2.Call
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.utils.GuideHelper
import app.utils.KeyboardHelper
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.show
import app.utils.showKeyboardDelayed
import app.utils.showLongToast

class SearchActivity : BaseImageActivity(), ApiCallback<OrderResponse> {
    private var searchQuery: String? = null
    /**
     * Next page to request; a new search resets it to 1, and each successful response increments
     * it.
     */
    private var pageNumber = 1
    private lateinit var adapter: OrderAdapter
    private lateinit var binding: ActivitySearchBinding
    private lateinit var progressLoadMore: ProgressBar
    private lateinit var edtSearch: EditText
    private lateinit var btnSearch: View
    private lateinit var progressMain: ProgressBar

    private fun setupViews() {
        binding.btnBack.setOnClickListener {
            KeyboardHelper.hideKeyboard(activityContext)
            finish()
        }

        progressMain = binding.progressMain
        progressLoadMore = binding.progressLoadMore
        edtSearch = binding.edtSearch
        showKeyboardDelayed(edtSearch)

        btnSearch = binding.btnSearch
        btnSearch.setOnClickListener {
            // The trim removes spaces and control characters at both ends, so "  abc\n" becomes
            // "abc".
            val query = edtSearch.text.toString().trim { it <= ' ' }

            // An empty query sends nothing and only changes the hint. searchQuery keeps the last
            // query sent, which load-more asks for again.
            if (query.isNotEmpty()) {
                if (NetworkUtils.isOnline(activityContext)) {
                    searchQuery = query
                    edtSearch.clearFocus()
                    KeyboardHelper.hideKeyboard(activityContext)
                    // Clearing before the request keeps results of an earlier query from mixing
                    // with the first page of the new one.
                    adapter.clear()
                    show(progressMain)

                    pageNumber = 1
                    apiService.searchOrders(searchQuery!!, pageNumber, this)
                } else {
                    showLongToast(this, getString(R.string.check_your_network))
                }

            } else edtSearch.hint = "برای جستجو ، حرفی را وارد کنید!"
        }

        // The keyboard's search action replays the button click; any other action returns false
        // and is left to the default handling.
        edtSearch.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btnSearch.performClick()
                handled = true
            }
            handled
        }

        adapter = OrderAdapter()
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = adapter
        adapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<Order> {
            override fun onItemClick(view: View, item: Order, position: Int) {
                val intent = Intent(this@SearchActivity, OrderDetailActivity::class.java)
                intent.putExtra("order", item)
                // The tapped Order travels as an extra, with request code 10001.
                startActivityForResult(intent, 10001)
            }
        })

        PaginationHelper().attach(binding.rvSearch, object : OnLoadMoreListener {
            override fun onLoadMore() {
                show(progressLoadMore)
                // Asks again for searchQuery with pageNumber, which onSuccess has already advanced
                // past the last page received.
                apiService.searchOrders(searchQuery!!, pageNumber, this@SearchActivity)
            }
        })

        val fab = binding.guideLayout.fabGuide
        GuideHelper.show(fab, ScreenRoute.SearchOrders)
    }

    /**
     * Hides both progress bars, whichever of the two requests was running.
     */
    override fun dismissLoadingDialog() {
        hide(progressLoadMore)
        hide(progressMain)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

    }

    override fun onSuccess(response: OrderResponse) {
        dismissLoadingDialog()
        // The page advances before items are added, e.g. after the first search succeeds the next
        // load-more asks for page 2.
        pageNumber++
        adapter.addItems(response.orders!!)

        // The keyboard is hidden only when the list has at least one order, so an empty result
        // leaves it as it is.
        if (adapter.itemCount > 0) {
            edtSearch.clearFocus()
            KeyboardHelper.hideKeyboard(activityContext)
        }
    }

    override fun onError(call: Call<OrderResponse>) {
        dismissLoadingDialog()
    }

    override fun onComplete() {
        dismissLoadingDialog()
    }

}
