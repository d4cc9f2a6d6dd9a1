/*
 * Shows account turnover entries as cards, each with a date, payment type, balance and signed
 * amount. Optional rows add a user name, unique id, total cost, profit, description and saved
 * balance. Callers append batches with addTurnovers and empty the list with clearTurnovers, and
 * each change notifies RecyclerView itself. Tapping a card toggles an expandable section, and the
 * open or closed state is kept on the TurnoverItem so it survives row recycling.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.turnover.TurnoverItem
import app.utils.AnimationHelper
import app.utils.NetworkUtils
import app.utils.hide
import app.utils.setCardBackgroundColorRes
import app.utils.show
import ir.synolio.karabama.services.R

class TurnoverAdapter : RecyclerView.Adapter<TurnoverAdapter.TurnoverViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read in bind for string resources. A holder is
     * always created before it is bound, so it is set by then.
     */
    private lateinit var context: Context
    private val turnovers: ArrayList<TurnoverItem> = ArrayList()

    fun addTurnovers(turnovers: List<TurnoverItem>) {
        this.turnovers.addAll(turnovers)
        // itemCount is read after addAll, so the new items start at itemCount less their number.
        // For example, with 10 existing and 5 added this passes 10 and 5.
        notifyItemRangeInserted(itemCount - turnovers.size, turnovers.size)
    }

    fun clearTurnovers() {
        // An already empty list returns early without notifying.
        if (turnovers.size > 0) {
            turnovers.clear()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TurnoverViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.row_turnover, parent, false)
        return TurnoverViewHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: TurnoverViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancels any animation still set on the row view when it leaves the window, so it does
        // not carry over when the view is reused.
        holder.itemView.clearAnimation()
    }

    override fun onBindViewHolder(holder: TurnoverViewHolder, position: Int) {
        holder.bind(turnovers[position])
    }

    override fun getItemCount(): Int = turnovers.size

    inner class TurnoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardView: CardView = itemView.findViewById(R.id.card_status_row_turnover)
        private val dateView: TextView = itemView.findViewById(R.id.tv_date_row_turnover)
        private val descView: TextView = itemView.findViewById(R.id.tv_desc_row_turnover)
        private val amountView: TextView = itemView.findViewById(R.id.tv_amount_row_turnover)
        private val profitView: TextView = itemView.findViewById(R.id.tv_profit_row_turnover)
        private val userNameView: TextView = itemView.findViewById(R.id.tv_user_name_row_turnover)
        private val uniqueIdView: TextView = itemView.findViewById(R.id.tv_unique_id_row_turnover)
        private val totalCostView: TextView = itemView.findViewById(R.id.tv_total_cost_row_turnover)
        private val balanceView: TextView = itemView.findViewById(R.id.tv_balance_row_turnover)
        private val paymentTypeView: TextView = itemView.findViewById(R.id.tv_payment_type_row_turnover)

        private val savedBalanceView: TextView =
            itemView.findViewById(R.id.tv_saved_balance_row_turnover)

        private val descContainer: View = itemView.findViewById(R.id.container_desc_row_turnover)
        private val profitContainer: View =
            itemView.findViewById(R.id.container_profit_row_turnover)
        private val uniqueContainer: View =
            itemView.findViewById(R.id.container_unique_row_turnover)
        private val totalCostContainer: View =
            itemView.findViewById(R.id.container_total_cost_row_turnover)

        private val expandableContainer: View =
            itemView.findViewById(R.id.container_expandable_row_turnover)
        private val saveBalanceContainer: View =
            itemView.findViewById(R.id.container_save_balance_row_turnover)

        /**
         * Every optional part is hidden or shown in both branches because a recycled view keeps
         * whatever the previous item left.
         */
        @SuppressLint("SetTextI18n")
        fun bind(turnover: TurnoverItem) {
            val paymentType = turnover.paymentType
            val description = turnover.description
            val currency = turnover.currency
            val uniqueId = turnover.uniqueId
            val userName = turnover.userName
            val date = turnover.date
            val amount = turnover.amount
            val balance = turnover.balance
            val profit = turnover.profit
            val totalCost = turnover.totalCost
            val savedBalance = turnover.savedBalance

            dateView.text = date

            paymentTypeView.text = paymentType
            balanceView.text = NetworkUtils.formatAmount(balance)

            // Zero counts as non-negative, so an amount of 0 gets the green colour resource and a
            // leading "+". Negative amounts keep whatever sign formatAmount gives them.
            if (amount < 0) {
                cardView.setCardBackgroundColorRes(R.color.red)
                amountView.text = NetworkUtils.formatAmount(amount)
            } else {
                cardView.setCardBackgroundColorRes(R.color.green)
                amountView.text = "+${NetworkUtils.formatAmount(amount)}"
            }

            // TextUtils.isEmpty treats null and "" alike, so both hide the user name.
            if (TextUtils.isEmpty(userName)) {
                userNameView.hide()
            } else {
                userNameView.show()
                userNameView.text = userName
            }

            if (TextUtils.isEmpty(uniqueId)) {
                uniqueContainer.hide()
            } else {
                uniqueContainer.show()
                uniqueIdView.text = uniqueId
            }

            // totalCost and profit are hidden only when null. A value of 0 is still shown, after
            // its string resource label and followed by the currency.
            if (totalCost == null) {
                totalCostContainer.hide()
            } else {
                totalCostContainer.show()
                totalCostView.text =
                    "${context.getString(R.string.total_cost)} : ${NetworkUtils.formatAmount(totalCost)} $currency"
            }

            if (profit == null) {
                profitContainer.hide()
            } else {
                profitContainer.show()
                profitView.text =
                    "${context.getString(R.string.net_profit)} : ${NetworkUtils.formatAmount(profit)} $currency"
            }

            if (TextUtils.isEmpty(description)) {
                descContainer.hide()
            } else {
                descContainer.show()
                descView.text = description
            }

            // Only an exact 0.0 hides the saved-balance row. Any other value, negative included,
            // is shown after a fixed label with the currency.
            if (savedBalance == 0.0) {
                saveBalanceContainer.hide()
            } else {
                savedBalanceView.text =
                    "اضافه شد به حساب ذخیره : ${NetworkUtils.formatAmount(savedBalance)} $currency"
                saveBalanceContainer.show()
            }

            // Visibility is set directly from the stored flag with no animation, so a row bound
            // while expanded appears already open.
            expandableContainer.visibility =
                if (turnover.expanded) View.VISIBLE else View.GONE

            // The listener captures this bind's item, flips its expanded flag and animates the
            // container. The flag on the item is what the next bind of any holder reads back.
            itemView.setOnClickListener {
                if (!turnover.expanded) {
                    turnover.expanded = true
                    AnimationHelper.expand(expandableContainer)
                } else {
                    turnover.expanded = false
                    AnimationHelper.collapse(expandableContainer)
                }
            }
        }

    }

}
