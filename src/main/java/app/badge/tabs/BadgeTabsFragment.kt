package app.badge.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.TabPagerAdapter
import app.badge.Badge
import app.ui.BaseFragment
import app.ui.binding.AnnouncementFragmentBinding
import app.utils.AnimationHelper
import app.utils.hideWithDefaults
import app.utils.isVisible
import app.utils.show
import ir.synolio.karabama.services.R

class BadgeTabsFragment : BaseFragment() {
    /**
     * Kept across view recreation so onCreateView can reuse it. requireBinding throws if it was
     * never inflated.
     */
    private var binding: AnnouncementFragmentBinding? = null

    private fun requireBinding(): AnnouncementFragmentBinding = binding!!

    private fun onBadgeChanged(badge: Badge?) {
        badge?.let {
            bindBadge(it)
        }
    }

    private fun observeBadge() {
        // onBadgeChanged ignores null, which onResume posts to clear the badge.
        Badge.liveBadge.observe(viewLifecycleOwner, ::onBadgeChanged)
    }

    private fun bindBadge(badge: Badge): AnnouncementFragmentBinding {
        val binding = requireBinding()
        binding.badgeContainer.apply {
            if (!isVisible) {
                show()
            }
        }
        binding.tvTabTrainingCounter.apply {
            // A zero count hides its counter instead of showing 0. Each of the four counters
            // follows this rule.
            if (badge.trainingCount > 0) {
                text = badge.trainingCount.toString()
                AnimationHelper.show(this)
            } else {
                AnimationHelper.hide(this)
            }
        }
        binding.tvTabPublicCounter.apply {
            if (badge.publicCount > 0) {
                text = badge.publicCount.toString()
                AnimationHelper.show(this)
            } else {
                AnimationHelper.hide(this)
            }
        }
        binding.tvTabPrivateCounter.apply {
            if (badge.privateCount > 0) {
                text = badge.privateCount.toString()
                AnimationHelper.show(this)
            } else {
                AnimationHelper.hide(this)
            }
        }
        binding.tvTabTicketCounter.apply {
            if (badge.ticketCount > 0) {
                text = badge.ticketCount.toString()
                AnimationHelper.show(this)
            } else {
                AnimationHelper.hide(this)
            }
        }
        return binding
    }

    private fun setupTabs(): AnnouncementFragmentBinding {
        val binding = requireBinding()
        binding.toolbar.title.text = getString(R.string.app_name)
        binding.toolbar.backIcon.hideWithDefaults()
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addFragment(BadgeListFragment.newInstance("training"), getString(R.string.tab_training))
        adapter.addFragment(BadgeListFragment.newInstance("public"), getString(R.string.tab_public))
        adapter.addFragment(BadgeListFragment.newInstance("private"), getString(R.string.tab_private))
        adapter.addFragment(TicketListFragment.create(), getString(R.string.tab_tickets))
        binding.viewPager.adapter = adapter
        // Opens on the last tab, the tickets list added fourth.
        binding.viewPager.currentItem = adapter.count - 1
        // A limit of 4 with four pages keeps every tab alive, so each keeps its loaded list and
        // badge observer.
        binding.viewPager.offscreenPageLimit = 4
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reuses an existing binding, so a recreated view keeps its previous state.
        if (binding == null) {
            binding = AnnouncementFragmentBinding.inflate(inflater, container, false)
        }
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        observeBadge()
    }

    override fun onResume() {
        // Clears the shared badge before super.onResume(). Observers skip null, so the counters
        // keep their last values.
        Badge.liveBadge.postValue(null)
        super.onResume()
    }

    companion object {
        fun newInstance() = BadgeTabsFragment()
        fun create() = newInstance()
    }

}
