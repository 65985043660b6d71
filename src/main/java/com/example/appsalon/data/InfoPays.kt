/*
 * Read-only record with a required id and three text fields that default to empty strings.
 */
package com.example.appsalon.data

data class InfoPays(
    val id: String,
    val pays: String = "",
    val region: String = "",
    val fob: String = ""
)
