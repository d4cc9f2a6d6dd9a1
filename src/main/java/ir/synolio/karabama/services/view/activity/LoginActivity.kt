/*
 * Hosts the login screen: buttons that open the technician portal or a survey in the browser, and
 * a container where a phone-login fragment and a code-verification fragment take turns. Each show
 * method adds or reshows its own fragment and removes the other one in the same transaction, so at
 * most one of the two stays added. isResumed, cleared in onPause and set in onPostResume, makes
 * both show methods do nothing while the activity is not resumed. Back from the verify step
 * returns to phone login and clears the session; otherwise back needs two presses within two
 * seconds to leave.
 */
package ir.synolio.karabama.services.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.auth.PhoneLoginFragment
import app.auth.VerifyCodeFragment
import com.google.firebase.FirebaseApp
import app.ui.binding.LoginBinding
import ir.synolio.karabama.services.R
import app.ui.BaseImageActivity
import app.ui.ScreenRoute
import app.utils.GuideHelper
import utils.SessionManager
import app.utils.openUrl
import app.utils.showLongToast

class LoginActivity : BaseImageActivity() {

    private var verifyCodeFragment: VerifyCodeFragment? = null
    private var loginFragment: PhoneLoginFragment? = null
    /**
     * Guards fragment transactions: committing after state is saved throws, so shows are skipped
     * while paused.
     */
    private var isResumed: Boolean = true
    private lateinit var binding: LoginBinding
    /**
     * Set by the first back press and reset 2000 ms later; a second press while it is set leaves
     * the activity.
     */
    private var exitPending = false

    private fun showLoginFragment() {
        if (!isResumed) return
        val transaction = supportFragmentManager.beginTransaction()
        if (loginFragment != null && loginFragment!!.isAdded) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.show(loginFragment!!)
            // Only this reuse path clears the session; a freshly added login fragment does not.
            SessionManager.clear(activityContext)
        } else {
            val factory = PhoneLoginFragment.Factory
            loginFragment = factory.newInstance().also {
                transaction.add(R.id.loginFragmentContainer, it, factory.tag)
            }
        }
        // After removal isAdded is false, so the next showVerifyCodeFragment builds a fresh
        // VerifyCodeFragment.
        if (verifyCodeFragment != null && verifyCodeFragment!!.isAdded) {
            transaction.remove(verifyCodeFragment!!)
        }
        transaction.commit()
    }

    fun showVerifyCodeFragment(mobile: String) {
        if (!isResumed) return
        val transaction = supportFragmentManager.beginTransaction()
        if (verifyCodeFragment != null && verifyCodeFragment!!.isAdded) {
            // A reused verify fragment gets the new mobile number as fresh arguments before it is
            // shown again.
            val args = Bundle().apply { putString("mobile", mobile) }
            verifyCodeFragment!!.arguments = args
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.show(verifyCodeFragment!!)
        } else {
            val factory = VerifyCodeFragment.Factory
            verifyCodeFragment = factory.newInstance().also {
                val args = Bundle().apply { putString("mobile", mobile) }
                it.arguments = args
            }
            transaction.add(R.id.loginFragmentContainer, verifyCodeFragment!!, factory.getTagName())
        }
        if (loginFragment != null && loginFragment!!.isAdded) {
            transaction.remove(loginFragment!!)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        // isVisible, not isAdded, decides this, so a hidden verify fragment falls through to the
        // exit logic.
        if (verifyCodeFragment != null && verifyCodeFragment!!.isVisible) {
            showLoginFragment()
            // showLoginFragment clears the session only when it reuses an added login fragment,
            // and showVerifyCodeFragment removed it. So the session is cleared here, posted to run
            // after this back press is handled.
            Handler(Looper.getMainLooper()).post { clearSession() }
            return
        }
        if (exitPending) {
            super.onBackPressed()
        } else {
            exitPending = true
            showLongToast(this, getString(R.string.exit_toast_message))
            Handler(Looper.getMainLooper()).postDelayed({ resetExitFlag() }, 2000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Firebase is initialized here, before any login fragment can be added by a click.
        FirebaseApp.initializeApp(this)

        with(binding) {
            sigmupButton.setOnClickListener { onTechnicianClick(it) }
            // sigminButton shows the phone-login fragment; the other two buttons open web pages.
            sigminButton.setOnClickListener { onLoginClick(it) }
            reportBugButton.setOnClickListener { onSurveyClick(it) }
            GuideHelper.setupGuide(
                fab = binding.guideLayout.fabGuide,
                screen = ScreenRoute.Login
            )
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        isResumed = true
    }

    private fun onLoginClick(view: View) {
        showLoginFragment()
    }

    private fun onSurveyClick(view: View) {
        openUrl(this@LoginActivity, url = "https://survey.porsline.ir/s/xcC3D30")
    }

    private fun clearSession() {
        SessionManager.clear(activityContext)
    }

    private fun onTechnicianClick(view: View) {
        openUrl(this@LoginActivity, url = "https://portal.services.example/web/technician")
    }

    private fun resetExitFlag() {
        exitPending = false
    }
}
