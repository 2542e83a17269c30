/*
 * Wraps a single optional Ans, read from the JSON key ans.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

data class Answers(
    @SerializedName("ans")
    val ans: Ans? = null
)
