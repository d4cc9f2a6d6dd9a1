package ir.synolio.karabama.services.app

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.firebase.c_2
import com.onesignal.x2_2
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import config.BuildConfig
import ir.synolio.karabama.services.view.activity.SplashActivity
import na.i_2
import na.l_2
import na.m_2

class App : Application() {
    companion object {
        private val lock: Any = Any()
        lateinit private var instance: App

        fun getInstance(): App {
            // Throws if called before onCreate has assigned instance.
            return synchronized(lock) { Companion.instance }
        }

        fun post(event: Any?) {
            bb.c_2.c().l(event)
        }

        fun register(subscriber: Any) {
            // Registering only when not yet registered makes repeated calls no-ops; unregister
            // below is guarded the same way.
            if (!bb.c_2.c().j(subscriber)) bb.c_2.c().p(subscriber)
        }

        fun unregister(subscriber: Any) {
            if (bb.c_2.c().j(subscriber)) bb.c_2.c().r(subscriber)
        }
    }


    private fun initCrashReporter() {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["token"] = "YOUR_CRASH_REPORT_TOKEN"

        val initCrash = i_2(this)
            .G(BuildConfig::class.java)
            .H(true)
        m_2.a(initCrash) { sender: l_2 ->
            sender.s(headers)
            sender.v("https://panel.crash-reports.example/api/new_crash_report")
            sender.t(10000)
            sender.u(true)
            sender.a()
        }
        ia.a_2.a = false
        ia.a_2.d(this, initCrash)

    }


    private fun initYandexMetrica() {
        // Создание конфигурации библиотеки.
        val config: YandexMetricaConfig = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY")
            .withAppVersion("1.9.0")
            .withCrashReporting(true)
            .withLocationTracking(true)
            .build()
        //        Инициализация библиотеки.
        YandexMetrica.activate(applicationContext, config)
        //        Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this)


    }

    private fun initOneSignal() {
        x2_2.L0(this)
        // OneSignal Initialization
        x2_2.B1("YOUR_ONESIGNAL_APP_ID")

        x2_2.Q1(true)
        // Launched from the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity. Any Throwable while starting it is discarded and never leaves the handler.
        x2_2.E1 { result ->
            try {
                val intent = Intent(
                    applicationContext,
                    SplashActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Runs before onCreate, so the crash reporter is set up before any other initialization.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        j0.a_2.l(this)
        initCrashReporter()
    }

    override fun onCreate() {

        super.onCreate()
        // Set after super.onCreate; getInstance fails until this line runs.
        instance = this
        c_2.m(this)
        initOneSignal()
        initYandexMetrica()
        i3.c_2.a(this)
    }

}
