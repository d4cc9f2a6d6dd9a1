/*
 * Shows orders in a list: the adapter inflates one row layout for each holder, and the holder's
 * bind fills that row from an Order. bind first writes the texts and puts every optional section
 * into a known shown or hidden state. It then applies the normal colours and lets statusCode pick
 * a branch that sets the status background and may show or hide more sections. Two private style
 * methods switch all text and icon colours between the normal and suspended palettes, and
 * showPaymentPending controls the order-type card. Holders are reused, so each bind has to set
 * every view an earlier order may have changed.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import app.base.BaseRecyclerAdapter
import app.order.Order
import app.ui.binding.RowOrdersBinding
import app.utils.DateFormatter
import app.utils.getColorCompat
import app.utils.hide
import app.utils.setCardBackgroundColorRes
import app.utils.setTextColorRes
import app.utils.show
import app.utils.tintImageRes
import ir.synolio.karabama.services.R

class OrderAdapter : BaseRecyclerAdapter<Order>() {

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row itself; the
     * holder keeps the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = RowOrdersBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OrderViewHolder(binding)
    }

    inner class OrderViewHolder(
        private val binding: RowOrdersBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Views are read from the binding once per holder, so bind and the style methods reuse the
         * same references.
         */
        private val noteText = binding.noteText
        private val dateText = binding.dateText
        private val waitingText = binding.waitingText
        private val statusText = binding.orderStatusText
        private val promotionText = binding.promotionText
        private val timeToDoneText = binding.timeToDoneText
        private val serviceTypeText = binding.serviceTypeText
        private val addressText = binding.addressText
        private val customerNameText = binding.customerNameText

        private val orderTypeCard = binding.orderTypeCard
        private val dateLayout = binding.dateLayout
        private val noteLayout = binding.noteLayout
        private val usernameLayout = binding.usernameLayout
        private val locationLayout = binding.locationLayout
        private val promotionLayout = binding.promotionLayout
        private val timeToDoneLayout = binding.timeToDoneLayout

        private val dateIcon = binding.dateIcon
        private val homeIcon = binding.homeIcon
        private val noteIcon = binding.noteIcon
        private val serviceIcon = binding.serviceIcon
        private val usernameIcon = binding.usernameIcon
        private val timeToDoneIcon = binding.timeToDoneIcon

        /**
         * Restores every colour that applySuspendedStyle changes except the status background,
         * which each statusCode branch of bind sets itself.
         */
        private fun applyNormalStyle() {
            statusText.setTextColorRes(R.color.white)
            noteText.setTextColorRes(R.color.colorPrimaryText)
            dateText.setTextColorRes(R.color.colorPrimaryText)
            serviceTypeText.setTextColorRes(R.color.colorPrimaryText)
            customerNameText.setTextColorRes(R.color.colorPrimaryText)
            addressText.setTextColorRes(R.color.colorPrimaryText)

            promotionLayout.setBackgroundResource(R.drawable.shape_circle_promotion)

            dateIcon.tintPrimary()
            homeIcon.tintPrimary()
            noteIcon.tintPrimary()
            serviceIcon.tintPrimary()
            usernameIcon.tintPrimary()
            timeToDoneIcon.tintPrimary()
        }

        /**
         * Applies the suspended colour to texts, icons and the promotion badge, and also to the
         * status background, which a later statusCode branch may overwrite. bind can call this
         * twice, for a suspended promotion and again for statusCode 9, and the result is the same.
         */
        private fun applySuspendedStyle() {
            statusText.setTextColorRes(R.color.white)
            dateText.setTextColorRes(R.color.color_order_suspended)
            noteText.setTextColorRes(R.color.color_order_suspended)
            serviceTypeText.setTextColorRes(R.color.color_order_suspended)
            customerNameText.setTextColorRes(R.color.color_order_suspended)
            addressText.setTextColorRes(R.color.color_order_suspended)

            statusText.setBackgroundColor(resolveColor(R.color.color_order_suspended))

            promotionLayout.setBackgroundResource(R.drawable.shape_circle_promotion_disabled)

            dateIcon.tintSuspended()
            homeIcon.tintSuspended()
            noteIcon.tintSuspended()
            serviceIcon.tintSuspended()
            usernameIcon.tintSuspended()
            timeToDoneIcon.tintSuspended()
        }

        /**
         * Hides the card first, so a row recycled from a pending order loses it, then shows it in
         * red with the fixed notice only when isPaymentPending is true.
         */
        private fun showPaymentPending(item: Order) {
            orderTypeCard.hide()
            if (item.isPaymentPending) {
                orderTypeCard.show()
                orderTypeCard.setCardBackgroundColorRes(R.color.red)
                waitingText.text = "در انتظار پرداخت هزینه توسط مشتری"
            }
        }

        override fun bind(item: Order) {

            // Set even when missing, so a recycled row never keeps the previous order's text.
            customerNameText.text = item.profileInfo?.profileName?.name

            // A blank title becomes null, so the view shows no text rather than whitespace; the
            // fallback branch of the status switch replaces this text anyway.
            serviceTypeText.text = item.orderServiceInfo?.serviceType?.title
                ?.takeIf { it.isNotBlank() }

            addressText.text = item.addressInfo?.addressDetail?.locationInfo?.addressText?.text

            // Hidden first and shown only for a non-blank date, whose text comes from
            // DateFormatter.format.
            dateLayout.hide()
            item.date
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    dateLayout.show()
                    dateText.text = DateFormatter.format(it)
                }

            // A blank status is turned into null, which clears the text instead of keeping
            // whitespace.
            statusText.text = item.status?.takeIf { it.isNotBlank() }

            // Normal colours are restored on every bind, before any suspended styling below can
            // apply.
            applyNormalStyle()

            // These start hidden and are shown only by the item data or the status branches below.
            timeToDoneLayout.hide()
            noteLayout.hide()
            // Only the unlisted status codes below hide these two.
            usernameLayout.show()
            locationLayout.show()

            item.items
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    noteLayout.show()
                    // Takes the title of the last entry; with three items, for example, that is
                    // the one at index 2.
                    noteText.text = items[items.lastIndex].title
                }

            // The badge shows the value after a percent sign, so 20 becomes "%20"; only an order
            // that is both promoted and suspended gets the suspended palette at this point.
            promotionLayout.hide()
            if (item.promotion != null) {
                promotionLayout.show()
                promotionText.text = "%${item.promotion}"

                if (item.isSuspended) applySuspendedStyle()
            }

            // Every branch sets the status background, either directly or through
            // applySuspendedStyle, so no branch inherits a colour from an earlier order.
            when (item.statusCode) {
                1 -> {
                    // Hidden explicitly because a recycled row may still show the card from a
                    // pending or waiting order.
                    orderTypeCard.hide()
                    statusText.setBackgroundColor(resolveColor(R.color.color_order_done))
                }

                4 -> {
                    showPaymentPending(item)
                    statusText.setBackgroundColor(resolveColor(R.color.color_order_doing))

                    // The remaining time is shown only when it is non-blank. A negative
                    // timeToDoneHours such as -2 turns it red, zero or more uses the primary text
                    // colour, and a null hours value leaves the colour as it was.
                    item.timeToDone
                        ?.takeIf { it.isNotBlank() }
                        ?.let {
                            timeToDoneLayout.show()
                            timeToDoneText.text = item.timeToDone

                            item.timeToDoneHours?.let { hours ->
                                if (hours < 0) {
                                    timeToDoneText.setTextColorRes(R.color.red)
                                } else {
                                    timeToDoneText.setTextColorRes(R.color.colorPrimaryText)
                                }
                            }
                        }
                }

                7 -> {
                    statusText.setBackgroundColor(resolveColor(R.color.color_order_complaint))
                    showPaymentPending(item)
                }

                9 -> {
                    // statusCode 9 always gets the full suspended palette, including the status
                    // background, whether or not the order has a promotion.
                    applySuspendedStyle()
                    showPaymentPending(item)
                }

                16 -> {
                    statusText.setBackgroundColor(resolveColor(R.color.color_order_promotion))
                    orderTypeCard.hide()
                }

                else -> {
                    // Any other status code, such as 0 or an unknown value, reduces the row to the
                    // status and service text by hiding every optional section, including those
                    // shown above.
                    noteLayout.hide()
                    dateLayout.hide()
                    orderTypeCard.hide()
                    usernameLayout.hide()
                    locationLayout.hide()
                    promotionLayout.hide()
                    timeToDoneLayout.hide()

                    // Replaces the service title set earlier with a fixed label.
                    serviceTypeText.text = "مشاهده جزییات"
                    statusText.setBackgroundColor(resolveColor(R.color.color_order_available))

                    // waitingCount picks the card style: above 1 gives a white card with primary
                    // text, and exactly 1 gives a primary card with white text.
                    if (item.waitingCount > 1) {
                        orderTypeCard.show()
                        orderTypeCard.setCardBackgroundColorRes(R.color.white)
                        waitingText.setTextColorRes(R.color.colorPrimary)
                        waitingText.text = "عمومی"
                    } else {
                        // A waitingCount of 0 or below matches neither case, so the card stays
                        // hidden from the step above.
                        if (item.waitingCount == 1) {
                            orderTypeCard.show()
                            orderTypeCard.setCardBackgroundColorRes(R.color.colorPrimary)
                            waitingText.setTextColorRes(R.color.white)
                            waitingText.text = "اختصاصی"
                        }
                    }
                }
            }
        }

        /**
         * Resolves a colour resource through the row's context, because setBackgroundColor needs a
         * colour value rather than a resource id.
         */
        private fun resolveColor(@ColorRes id: Int): Int {
            return binding.root.context.getColorCompat(id)
        }

        /**
         * Extension helpers visible only inside the holder; the two style methods use them for all
         * six icons.
         */
        private fun ImageView.tintPrimary() {
            tintImageRes(R.color.colorPrimaryText)
        }

        private fun ImageView.tintSuspended() {
            tintImageRes(R.color.color_order_suspended)
        }
    }
}
