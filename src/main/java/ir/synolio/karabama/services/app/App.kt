/*
 * An Application subclass that sets up crash reporting, analytics, push notifications, Firebase
 * and the Fresco image pipeline, and exposes a process-wide singleton plus EventBus helpers.
 * Android calls attachBaseContext before onCreate, so MultiDex and the ACRA crash reporter are
 * ready first. onCreate then stores the singleton and starts the other libraries in order. The
 * companion's register and unregister check the default bus first, so repeated calls do nothing
 * extra.
 */
package ir.synolio.karabama.services.app

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import config.BuildConfig
import ir.synolio.karabama.services.view.activity.SplashActivity
import org.acra.ACRA
import org.acra.config.CoreConfigurationBuilder
import org.acra.config.HttpSenderConfigurationBuilder
import org.greenrobot.eventbus.EventBus

class App : Application() {
    companion object {
        private val lock: Any = Any()
        lateinit private var instance: App

        fun getInstance(): App {
            // Throws UninitializedPropertyAccessException if called before onCreate assigns
            // instance.
            return synchronized(lock) { Companion.instance }
        }

        fun instance(): App = getInstance()

        fun post(event: Any?) {
            EventBus.getDefault().post(event)
        }

        fun register(subscriber: Any) {
            // EventBus throws when a subscriber registers twice, so this check makes repeated
            // calls harmless.
            if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
        }

        fun unregister(subscriber: Any) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
        }
    }


    private fun initCrashReporter() {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"
        headers["token"] = "YOUR_CRASH_REPORT_TOKEN"

        // Dev-mode sending is on, so debug builds report crashes too.
        val initCrash = CoreConfigurationBuilder()
            .withBuildConfigClass(BuildConfig::class.java)
            .withSendReportsInDevMode(true)
        initCrash.withPluginConfigurations(HttpSenderConfigurationBuilder().let { sender: HttpSenderConfigurationBuilder ->
            sender.withHttpHeaders(headers)
            sender.withUri("https://panel.crash-reports.example/api/new_crash_report")
            // The timeout is in milliseconds: 10000 means 10 seconds for each connection attempt.
            sender.withConnectionTimeout(10000)
            sender.withEnabled(true)
            sender.build()
        })
        ACRA.DEV_LOGGING = false
        // Because this runs from attachBaseContext, crashes thrown later in onCreate are caught.
        ACRA.init(this, initCrash)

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
        OneSignal.initWithContext(this)
        // OneSignal Initialization
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        // Drops the push subscription while the user has notifications turned off.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        // Tapping a notification opens SplashActivity. NEW_TASK is needed because the start comes
        // from the application context, and REORDER_TO_FRONT brings an existing instance forward.
        // Any Throwable from the launch is ignored.
        OneSignal.setNotificationOpenedHandler { result ->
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

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This must come before any code that loads classes from secondary dex files, which is why
        // it precedes the crash reporter.
        MultiDex.install(this)
        initCrashReporter()
    }

    override fun onCreate() {

        super.onCreate()
        // Set before the library setup, so getInstance works for any code that runs after this
        // line.
        instance = this
        FirebaseApp.initializeApp(this)
        initOneSignal()
        initYandexMetrica()
        // Java heap buffers and Fresco's Java transcoder: the default native pool and transcoder
        // need libraries that not every host loads.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build())
    }

}
