/*
 * Gson model for an ads response: the JSON keys info, msg and status_code fill adsList, msg and
 * status_code. Each info entry becomes an Info whose app fields are all read as strings.
 */
package com.pelnotra.free.download.Object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsData {

    /**
     * SerializedName fixes the JSON key, so renaming these fields does not change parsing.
     */
    @SerializedName("info")
    public List<Info> adsList;

    @SerializedName("msg")
    public String msg;

    @SerializedName("status_code")
    public String status_code;

    public class Info {

        @SerializedName("app_id")
        public String app_id;

        @SerializedName("app_name")
        public String app_name;

        @SerializedName("app_package_name")
        public String app_package_name;

        @SerializedName("app_send")
        public String app_send;

        @SerializedName("app_created")
        public String app_created;

        @SerializedName("app_icon")
        public String app_icon;

    }
}
