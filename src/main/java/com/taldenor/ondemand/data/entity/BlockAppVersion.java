/*
 * Gson target for the "block_app_version" list of version strings; the getter returns null when
 * that key is absent.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlockAppVersion {


    @SerializedName("block_app_version")
    private ArrayList<String> blockAppVersion = null;

    public ArrayList<String> getBlockAppVersion() {
        return blockAppVersion;
    }

}
