/*
 * Shows one order in a bottom sheet. onCreateView takes the order from the host activity's intent
 * extra "order". onViewCreated then sets the title from that order and fills a vertical list with
 * its items. The binding is inflated only while null, so it is reused when the view is recreated.
 */
package app.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.IconListAdapter
import app.adapter.RowActionListener
import app.orderlist.OrderItem
import app.ui.binding.BottomSheetDialogBinding
import app.order.Order
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OrderSheet : BottomSheetDialogFragment() {


    // order
    private var order: Order? = null


    // binding
    private var binding: BottomSheetDialogBinding? = null
    /**
     * Fails with IllegalStateException if read before onCreateView has set binding.
     */
    private val requireBinding get() = checkNotNull(binding)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (binding == null) binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        // The lambda ends in an assignment and so returns Unit, which means dismiss runs only when
        // there is no activity or no intent. A missing extra leaves order null, so the title keeps
        // its layout text and the adapter receives null items.
        activity?.intent?.let {
            order = it.getParcelableExtra("order")
        } ?: dismiss()
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        requireBinding.dismissBottomSheet.setOnClickListener {
            dismiss()
        }

        order?.let {
            requireBinding.tvBottomSheetTitle.text = it.title
        }
    }

    private fun setupList() {
        requireBinding.rvAllowedActions.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The host activity must implement RowActionListener<OrderItem>, or this cast throws
        // ClassCastException.
        requireBinding.rvAllowedActions.adapter =
            IconListAdapter(
                order?.orderList?.items,
                activity as RowActionListener<OrderItem>
            )
    }

}
