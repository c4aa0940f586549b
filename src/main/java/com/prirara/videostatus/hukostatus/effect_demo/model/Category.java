/*
 * Holds one category's name and icon string, read by Gson from the "Name" and "Icon" keys. It is
 * Serializable for Java serialization.
 */
package com.prirara.videostatus.hukostatus.effect_demo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @Expose
    @SerializedName("Name")
    String name;

    @Expose
    @SerializedName("Icon")
    String icon;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
