/*
 * Holds a Gson-read label and url; imageCroppedUri is transient, so Gson never serializes or fills
 * it.
 */
package com.jalsazo.dvaracattlehealth.models

import com.google.gson.annotations.SerializedName

data class Photos(
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @Transient
    var imageCroppedUri: String? = null
)
