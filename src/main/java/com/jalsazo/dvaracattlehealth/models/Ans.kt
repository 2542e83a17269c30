/*
 * Holds a Gson-parsed answer pairing an optional value with an optional next string.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

data class Ans(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("value")
    val value: String? = null
)
