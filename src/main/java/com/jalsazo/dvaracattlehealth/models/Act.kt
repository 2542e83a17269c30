/*
 * Holds one Gson-parsed entry; next, action and dbStoreNode stay null when their JSON keys are
 * absent.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

data class Act(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("dbStoreNode")
    val dbStoreNode: String? = null
)
