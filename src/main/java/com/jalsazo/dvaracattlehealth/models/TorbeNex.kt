/*
 * Gathers string-keyed maps of questions, answers, actions, inputs and strings from one JSON
 * object.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Lookups must handle both a null map and a missing key.
 */
data class TorbeNex(
    @SerializedName("questions")
    val questions: HashMap<String, Questions>? = null,
    @SerializedName("answers")
    val answers: HashMap<String, Answers>? = null,
    @SerializedName("actions")
    val actions: HashMap<String, Actions>? = null,
    @SerializedName("inputs")
    val inputs: HashMap<String, Inputs>? = null,
    @SerializedName("strings")
    val strings: HashMap<String, String>? = null
)
