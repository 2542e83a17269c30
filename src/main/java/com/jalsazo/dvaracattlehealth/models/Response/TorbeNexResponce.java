package com.jalsazo.dvaracattlehealth.models.Response;

import com.google.gson.annotations.SerializedName;

public class TorbeNexResponce {
    @SerializedName("Data")
    public Data data;

    /**
     * This inner Data hides Response.Data inside this class. Being non-static, each instance needs
     * an enclosing TorbeNexResponce.
     */
    public class Data {
        /**
         * Primitive int, so an unset code reads 0, while Response.Data keeps null.
         */
        public int response_code;
        public String valid_udder;

        public int getResponse_code() {
            return response_code;
        }

        public String getValid_udder() {
            return valid_udder;
        }

        public void setResponse_code(int response_code) {
            this.response_code = response_code;
        }

        public void setValid_udder(String valid_udder) {
            this.valid_udder = valid_udder;
        }
    }
}
