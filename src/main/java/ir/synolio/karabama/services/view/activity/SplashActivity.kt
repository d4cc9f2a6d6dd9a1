/*
 * A stored token decides the route: without one the sign-in screen opens at once, and with one the
 * profile fetch runs first and its onFinish callback opens the main screen.
 */
package ir.synolio.karabama.services.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.data.ApiCallback
import app.data.ServerApi
import app.profile.ProfileWrapper
import app.utils.LoginPrefs

/**
 * The launcher, and what a notification opens: a stored user token opens MainActivity once the
 * profile and guides are fetched and saved; without one, LoginActivity opens.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LoginPrefs.getUserToken().isNullOrBlank()) {
            open(LoginActivity::class.java)
            return
        }
        ServerApi(this).fetchProfile(object : ApiCallback<ProfileWrapper?> {
            override fun onFinish() = open(MainActivity::class.java)
        })
    }

    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
        // Finishing drops the splash from the back stack, so Back from the next screen does not
        // come back here.
        finish()
    }
}
