/*
 * Shows SimpleLabelItem entries as rows of the profile-skills layout; bind writes each item's
 * label into skillsText.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseRecyclerAdapter
import app.profile.SimpleLabelItem
import app.ui.binding.RowProfileSkillsBinding

class SimpleLabelAdapter : BaseRecyclerAdapter<SimpleLabelItem>() {

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleLabelViewHolder {
        val binding = RowProfileSkillsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimpleLabelViewHolder(binding)
    }

    inner class SimpleLabelViewHolder(
        private val binding: RowProfileSkillsBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(item: SimpleLabelItem) {
            binding.skillsText.text = item.label
        }
    }
}
