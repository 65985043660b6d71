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

    @Test
    fun upLeavesAScreenForTheOneBefore() {
        launch()
        waitForDestination(R.id.DashboardFragment)
        click(R.id.button_go_products)
        waitForDestination(R.id.ProductsFragment)
        assertEquals(activity.getString(R.string.products_title), activity.title())
        activity.onSupportNavigateUp()
        waitForDestination(R.id.DashboardFragment)
    }
}
