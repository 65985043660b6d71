package com.example.appsalon

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {
    @Test
    fun opensOnLoginUnderTheToolbar() {
        launch(savedToken = "")
        assertEquals(R.id.LoginFragment, nav.currentDestination?.id)
        assertEquals(activity.getString(R.string.login_title), activity.title())
    }
}
