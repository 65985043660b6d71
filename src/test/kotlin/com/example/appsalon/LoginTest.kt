package com.example.appsalon

import android.widget.EditText
import com.example.appsalon.data.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestSupport() {
    private fun logIn(typed: String) {
        view<EditText>(R.id.edit_token).setText(typed)
        click(R.id.button_login)
    }

    @Test
    fun goodTokenIsSavedAndOpensTheDashboard() {
        launch(savedToken = "")
        assertEquals(R.id.LoginFragment, nav.currentDestination?.id)
        logIn("  $token ")
        waitForDestination(R.id.DashboardFragment)
        assertEquals(token, SessionManager(activity).getToken())
    }

    @Test
    fun blankAndRefusedTokensStayOnLogin() {
        launch(savedToken = "")
        logIn("   ")
        assertEquals("Token Airtable requis", lastToast())
        logIn("patWrongToken")
        waitUntil("the refusal") { lastToast() == "Token invalide" }
        assertEquals(R.id.LoginFragment, nav.currentDestination?.id)
        assertEquals("", SessionManager(activity).getToken())
    }
}
