package com.example.appsalon

import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun opensOnLoginUnderTheToolbar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        assertEquals(R.id.LoginFragment, nav.currentDestination?.id)
        assertEquals("Connexion", activity.supportActionBar?.title)
    }
}
