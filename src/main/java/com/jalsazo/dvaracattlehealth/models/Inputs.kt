/*
 * Describes a Gson-parsed input entry with question, type, subtype, length limits, next and
 * dbStoreNode strings.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

/**
 * Length limits are held as nullable strings and need converting before numeric use.
 */
data class Inputs(
    @SerializedName("next")
    val next: String? = null,
    @SerializedName("dbStoreNode")
    val dbStoreNode: String? = null,
    @SerializedName("inputType")
    val inputType: String? = null,
    @SerializedName("subInputType")
    val subInputType: String? = null,
    @SerializedName("minInputLength")
    val minInputLength: String? = null,
    @SerializedName("maxInputLength")
    val maxInputLength: String? = null,
    @SerializedName("inputQuestion")
    val inputQuestion: String? = null
)
