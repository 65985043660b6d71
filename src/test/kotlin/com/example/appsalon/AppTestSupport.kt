package com.example.appsalon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import airtable.AirtableStandIn
import com.example.appsalon.data.SessionManager
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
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
        // An exception that nothing catches ends the app on a device; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    protected fun idle() = waitUntil { true }

    /** Lets the app run for [millis], as while the stand-in answers slowly. */
    protected fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        waitUntil { System.currentTimeMillis() > end }
    }

    protected fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    protected fun text(id: Int) = view<TextView>(id).text.toString()

    protected fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    protected fun waitForDestination(id: Int) = waitUntil("destination") { nav.currentDestination?.id == id }

    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The text of [textId] in each row that [recyclerId] shows. */
    protected fun rows(recyclerId: Int, textId: Int): List<String> {
        val list = laidOut(recyclerId)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId)!!.text.toString() }
    }

    protected fun tapRow(recyclerId: Int, position: Int) {
        laidOut(recyclerId).getChildAt(position).performClick()
        idle()
    }

    /** The list with a row view for each item, however tall the screen. */
    private fun laidOut(recyclerId: Int): RecyclerView = view<RecyclerView>(recyclerId).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /** Picks [label] in a dropdown as a tap in its list does. */
    protected fun pick(dropdownId: Int, label: String) {
        val dropdown = view<AutoCompleteTextView>(dropdownId)
        val adapter = dropdown.adapter
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == label }
        val list = ListView(activity).apply { this.adapter = adapter }
        dropdown.onItemClickListener.onItemClick(list, null, position, position.toLong())
        idle()
    }

    protected fun pngBytes(): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** Answers the photo picker that the last tap opened with a small PNG file. */
    protected fun answerPicker(name: String = "carte.png"): ByteArray {
        val bytes = pngBytes()
        val file = File(activity.cacheDir, name).apply { writeBytes(bytes) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        return bytes
    }

    protected fun AppCompatActivity.title(): String = supportActionBar?.title.toString()
}
