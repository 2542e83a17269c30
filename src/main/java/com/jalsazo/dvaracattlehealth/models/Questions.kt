package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * A chat question and the options offered under it. Parsed by Gson, so a missing key stays null.
 */
data class Questions(
    @SerializedName("ques")
    val ques: String? = null,
    @SerializedName("options")
    val options: ArrayList<Options>? = null
)
