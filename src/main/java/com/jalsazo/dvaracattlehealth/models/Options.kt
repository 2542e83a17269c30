/*
 * Holds one Gson-parsed option: a value, its answerText, and optional next and dbStoreNode
 * strings, each null if absent.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("answerText")
    val answerText: String? = null,
    @SerializedName("dbStoreNode")
    val dbStoreNode: String? = null
)
