/*
 * Keeps a token and two JSON cache strings in one private SharedPreferences file; each write uses
 * apply, which queues the disk write instead of blocking.
 */
package com.example.appsalon.data

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "app_salon_prefs",
        Context.MODE_PRIVATE
    )

    fun saveToken(token: String) {
        // Trimming here means surrounding whitespace never reaches getToken.
        prefs.edit().putString("airtable_token", token.trim()).apply()
    }

    fun getToken(): String {
        return prefs.getString("airtable_token", "") ?: ""
    }

    fun clearToken() {
        prefs.edit().remove("airtable_token").apply()
    }

    fun saveFournisseursCache(json: String) {
        prefs.edit().putString("cache_fournisseurs", json).apply()
    }

    fun getFournisseursCache(): String {
        // Before any save, both cache getters return empty JSON array text, not an empty string.
        return prefs.getString("cache_fournisseurs", "[]") ?: "[]"
    }

    fun saveProduitsCache(json: String) {
        prefs.edit().putString("cache_produits", json).apply()
    }

    fun getProduitsCache(): String {
        return prefs.getString("cache_produits", "[]") ?: "[]"
    }
}
