/*
 * Hosts the main screen, where a bottom navigation bar switches between four fragments that the
 * fragment manager keeps by tag and shows or hides instead of replacing. A counter view attached
 * to one tab shows the sum of four badge counts. That sum is fetched from apiService whenever
 * Badge.refreshEvent carries true, and onResume posts true. onCreate must inflate the binding
 * before setupBottomNavigation, which creates the badgeView that the badgeCount observer writes
 * to. A VIEW intent with msg and status query parameters opens a notice dialog, and status 2
 * offers to retry payment through BankActivity.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import app.alarm.AlarmReceiver
import app.data.ApiResponse
import app.data.BodyCallback
import app.badge.Badge
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import app.ui.binding.MainBinding
import app.dialog.NoticeDialog
import app.auth.OrdersFragment
import app.auth.ProfileFragment
import app.auth.TurnoverFragment
import ir.synolio.karabama.services.R
import app.badge.tabs.BadgeTabsFragment
import tracking.Tracker
import app.ui.BaseImageActivity
import app.update.UpdateChecker
import app.utils.LoginPrefs
import app.utils.hide
import app.utils.show

class MainActivity : BaseImageActivity() {

    companion object {
        /**
         * Menu position that setupBottomNavigation selects at startup; 3 is the fourth item of the
         * bar.
         */
        private var defaultTabIndex = 3
        private var middleTabIndex = 2
        /**
         * Menu position of the bottom navigation item that receives the badge counter layout.
         */
        private var badgeTabIndex = 1
    }


    private  lateinit var binding: MainBinding
    private var badgeView: TextView? = null
    val reloadTrigger = MutableLiveData<Boolean>()
    /**
     * Sum of the four badge counts; the observer in observeLiveData shows badgeView for values
     * above 0 and hides it for 0 or null.
     */
    private var badgeCount = MutableLiveData<Int>()

    /**
     * postValue delivers the 0 later on the main thread, so the value starts as null, which the
     * observer also treats as no badge.
     */
    init {
        badgeCount.postValue(0)
    }

    /**
     * Reacts only to ACTION_VIEW intents that carry a URI, reading msg and status from its query;
     * it is called last in onCreate, after the views exist.
     */
    private fun handleIntentData() {
        if (Intent.ACTION_VIEW == intent.action) {
            val data: Uri? = intent.data
            if (data != null) {
                val msg = data.getQueryParameter("msg")
                val statusStr = data.getQueryParameter("status")
                // A missing, blank or non-numeric status counts as 0, which matches no branch, so
                // the dialog shows with neither button set.
                val status = statusStr?.toIntOrNull() ?: 0
                val dialog = NoticeDialog(activityContext)
                // Status 1 gives an informational dialog whose single button only dismisses;
                // status 2 adds a cancel button and a retry-payment button, e.g. a URI ending in
                // ?status=2&msg=... shows both.
                when (status) {
                    1 -> {
                        msg?.also {
                            dialog.setMessageText(it)
                        }
                        dialog.setPositiveButton("تایید") {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                    }
                    2 -> {

                        msg?.also {
                            dialog.setMessageText(it)
                        }
                        dialog.setNegativeButton(R.string.cancel) {
                            // The dialog's result is carried in the URI query. It is cleared with
                            // these extras when the user cancels, so a recreated screen doesn't
                            // show it again.
                            this@MainActivity.intent.removeExtra("msg")
                            this@MainActivity.intent.removeExtra("status")
                            this@MainActivity.intent.data = null
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                        dialog.setPositiveButton("پرداخت مجدد") {
                            // Retry does nothing unless a turnover reference id is stored; when
                            // present, the id goes to Tracker and BankActivity opens with the
                            // stored price and description.
                            val token = LoginPrefs.getTurnoverRefId()
                            if (token != null) {
                                Tracker.track(token)
                                val bankIntent = Intent(activityContext, BankActivity::class.java)
                                bankIntent.putExtra("price", LoginPrefs.getTurnoverPrice())
                                bankIntent.putExtra("desc", LoginPrefs.getTurnoverDesc())
                                this.startActivity(bankIntent)
                            }
                        }
                    }
                }
                dialog.show()
            }
        }
    }

    private fun observeLiveData() {
        // badgeView is null until setupBottomNavigation has run, so the safe calls turn any
        // earlier value into a no-op.
        badgeCount.observe(this) { count ->
            if (count != null && count > 0) {
                badgeView?.let { show(it) }
                badgeView?.text = "$count"
            } else badgeView?.let { hide(it) }
        }

        // False is the reset posted below after a fetch and must not start another request.
        Badge.refreshEvent.observe(this) { refresh ->
            if (refresh == false) return@observe
            apiService.getBadges(object : BodyCallback<ApiResponse<Badge>>() {

                override fun onSuccess(response: ApiResponse<Badge>?) {
                    response?.data?.also { badge ->
                        val previousValue = badgeCount.value
                        badgeCount.value =
                            badge.ticketCount + badge.privateCount + badge.publicCount + badge.trainingCount
                        // liveBadge and the reset are posted only when the total changes: with a
                        // previous total of 3 and counts 2, 0, 1, 0 the sum is again 3, so
                        // refreshEvent stays true and liveBadge is not posted.
                        if (badgeCount.value != previousValue) {
                            Badge.liveBadge.postValue(badge)
                            Badge.refreshEvent.postValue(false)
                        }
                    }
                }
            })

        }
    }

    /**
     * Adds the fragment under its tag on first use and afterwards only shows the existing one,
     * dropping the new instance passed in; all other visible fragments are hidden in the same
     * transaction, so tabs keep their state.
     */
    private fun showFragment(fragmentToShow: Fragment?, tag: String) {
        if (fragmentToShow == null) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()

        val existingFragment = fm.findFragmentByTag(tag)
        if (existingFragment != null && existingFragment.isAdded) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .show(existingFragment)
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.fragment_container, fragmentToShow, tag)
        }
        // Only fragments already in the manager are visited; one added in this transaction is not
        // listed until the commit runs.
        for(fragment in fm.fragments){
            if(fragment != null && fragment.isAdded && fragment.isVisible){
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }


    /**
     * Marks the item checked itself because selectTabByIndex calls this directly, without the
     * bar's listener; every call builds a new fragment even when its tag already exists.
     */
    private fun onTabSelected(item: MenuItem) {
        item.isChecked = true
        when (item.itemId) {
            R.id.tab_orders -> showFragment(
                OrdersFragment.create(),
                "order_fragment"
            )
            R.id.tab_turnover -> showFragment(
                TurnoverFragment.create(),
                "turnover_fragment"
            )
            R.id.tab_tickets -> showFragment(
                BadgeTabsFragment.create(),
                "tickets_fragment"
            )
            R.id.tab_profile -> showFragment(
                ProfileFragment.create(),
                "profile_fragment"
            )
        }
    }

    private fun setupBottomNavigation() {
        // Getting the BottomNavigationMenuView
        val bottomNavigationMenuView =
            binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView

        // Getting the BadgeTab BottomNavigationItemView
        val badgeTabItemView =
            bottomNavigationMenuView.getChildAt(badgeTabIndex) as BottomNavigationItemView

        // Build the badge layout
        val badgeLayout: View = layoutInflater.inflate(
            R.layout.badge_view,
            bottomNavigationMenuView,
            false
        )

        // Getting and customizing the badge counter TextView
        badgeView = badgeLayout.findViewById(R.id.badge_counter)

        // Adding the badgeLayout as a sub-layout of the BottomNavigationItemView
        badgeTabItemView.addView(badgeLayout)

        // Runs before the listener is attached, so the startup tab goes straight through
        // onTabSelected.
        selectTabByIndex(defaultTabIndex)

        binding.bottomNavigation.setOnItemSelectedListener {
            // Tapping the tab that is already checked does nothing; returning true lets the bar
            // mark the tapped item as selected.
            if (!it.isChecked) {
                onTabSelected(it)
            }
            true
        }
    }

    private fun selectTabByIndex(index: Int) {
        // getItem throws for an index outside the menu, so the companion indexes must match the
        // menu's item count.
        binding.bottomNavigation.menu.getItem(index).apply {
            this@MainActivity.onTabSelected(this)
        }
    }

    /**
     * Back first asks for confirmation, and only the positive button runs the inherited back
     * handling.
     */
    override fun onBackPressed() {
        val dialog = NoticeDialog(activityContext)
        dialog.setMessageText("آیا میخواهید از برنامه خارج شوید؟")
        dialog.setDefaultNegativeButton {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.setDefaultPositiveButton {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            super.onBackPressed()
        }
        dialog.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passes the stored reference id even when it is null, unlike the retry button, which
        // checks it first.
        Tracker.track(LoginPrefs.getTurnoverRefId())
        setupBottomNavigation()
        observeLiveData()
        UpdateChecker(this).checkForUpdate()
        AlarmReceiver.schedule(this)
        handleIntentData()
    }


    override fun onResume() {
        super.onResume()
        Tracker.track(LoginPrefs.getTurnoverRefId())
        // Each return to the front posts true, which makes the observer in observeLiveData fetch
        // the badges again.
        Badge.refreshEvent.postValue(true)
    }

}
