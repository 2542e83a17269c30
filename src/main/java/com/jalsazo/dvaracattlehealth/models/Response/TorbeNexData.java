/*
 * Wraps an Integer code and a Response.Data payload for Gson. It uses the same mask-based default
 * constructors as Data.
 */
package com.jalsazo.dvaracattlehealth.models.Response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TorbeNexData {
   @SerializedName("code")
   public Integer code;
   @SerializedName("data")
   public Data data;

   public final Integer getCode() {
      return this.code;
   }

   public final void setCode(Integer code) {
      this.code = code;
   }

   public final Data getData() {
      return this.data;
   }

   public final void setData(Data data) {
      this.data = data;
   }

   // Bits in mask select which arguments fall back to their defaults
   public TorbeNexData(Integer code, Data data, int mask, DefaultConstructorMarker marker) {
      // Bit 2 gives data a fresh Data built with mask 3 (both of its fields null) rather than
      // null. The no-argument constructor passes mask 3, so it yields a null code but a non-null,
      // empty data.
      this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? new Data(null, null, 3, null) : data);
   }

   public TorbeNexData(Integer code, Data data) {
      this.code = code;
      this.data = data;
   }

   public TorbeNexData() {
      this(null, null, 3, null);
   }
}
