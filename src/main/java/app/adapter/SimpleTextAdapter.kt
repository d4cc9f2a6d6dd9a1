/*
 * Shows SimpleTextItem entries in the same profile-skills row layout that SimpleLabelAdapter uses;
 * the only difference is that bind reads the item's text field.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseRecyclerAdapter
import app.profile.SimpleTextItem
import app.ui.binding.RowProfileSkillsBinding

class SimpleTextAdapter : BaseRecyclerAdapter<SimpleTextItem>() {

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTextViewHolder {
        val binding = RowProfileSkillsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimpleTextViewHolder(binding)
    }

    inner class SimpleTextViewHolder(
        private val binding: RowProfileSkillsBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(item: SimpleTextItem) {
            binding.skillsText.text = item.text
        }
    }
}
