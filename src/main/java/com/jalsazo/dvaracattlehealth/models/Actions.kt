/*
 * Wraps a nullable Act list, read from the JSON key acts, with an optional actionText.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Actions(
    @SerializedName("acts")
    val actions: ArrayList<Act>? = null,
    @SerializedName("actionText")
    val actionText: String? = null
)
