/*
 * Response body with an Integer response_code and a String valid_udder, mapped by Gson; its
 * constructors follow the Kotlin default-argument pattern, where a bitmask picks which arguments
 * fall back to defaults.
 */
package com.jalsazo.dvaracattlehealth.models.Response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Data {
   @SerializedName("response_code")

   public Integer responseCode;

   @SerializedName("valid_udder")
   public String validUdder;

   public final Integer getResponseCode() {
      return responseCode;
   }

   public final void setResponseCode(Integer responseCode) {
      this.responseCode = responseCode;
   }

   public final String getValidUdder() {
      return this.validUdder;
   }

   public final void setValidUdder(String validUdder) {
      this.validUdder = validUdder;
   }

   // Bits in mask select which arguments fall back to their defaults
   public Data(Integer responseCode, String validUdder, int mask, DefaultConstructorMarker marker) {
      // With mask 3 (binary 11) both bits are set, so both fields become null whatever is passed;
      // with mask 1 only responseCode becomes null and validUdder is kept. The marker argument is
      // never read.
      this((mask & 1) != 0 ? null : responseCode, (mask & 2) != 0 ? null : validUdder);
   }

   public Data(Integer responseCode, String validUdder) {
      this.responseCode = responseCode;
      this.validUdder = validUdder;
   }

   public Data() {
      // Passes mask 3, so both fields start null.
      this(null, null, 3, null);
   }
}
