package com.example.appsalon

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import airtable.AirtableStandIn
import com.example.appsalon.data.SessionManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Starts the Airtable stand-in for each test, and drives MainActivity as a user would. */
abstract class AppTestSupport {
    protected val token = "patStandInToken.0001"
    protected lateinit var airtable: AirtableStandIn
    protected lateinit var activity: MainActivity

    @Before
    fun startAirtable() {
        airtable = AirtableStandIn(token).start()
    }

    @After
    fun stopAirtable() {
        airtable.stop()
    }

    /** Launches the app, already logged in unless [savedToken] is blank. */
    protected fun launch(savedToken: String = token): MainActivity {
        if (savedToken.isNotBlank()) SessionManager(RuntimeEnvironment.getApplication()).saveToken(savedToken)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    protected val nav: NavController get() = activity.findNavController(R.id.nav_host_fragment_content_main)

    /** Runs the main looper until [done] holds, while the app's requests run on their threads. */
    protected fun waitUntil(what: String = "the screen", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    protected fun idle() = waitUntil { true }

    protected fun <T : View> view(id: Int): T = activity.findViewById(id)

    protected fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    protected fun waitForDestination(id: Int) = waitUntil("destination") { nav.currentDestination?.id == id }

    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    protected fun AppCompatActivity.title(): String = supportActionBar?.title.toString()
}
