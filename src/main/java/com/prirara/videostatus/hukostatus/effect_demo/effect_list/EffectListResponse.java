/*
 * Holds the top-level JSON reply for an effect list, whose "data" array Gson maps into
 * EffectList_Class objects.
 */
package com.prirara.videostatus.hukostatus.effect_demo.effect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EffectListResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private List<EffectList_Class> data = new ArrayList<>();

    public List<EffectList_Class> getData() {
        return data;
    }

    /**
     * Returns the same list instance as getData.
     */
    public List<EffectList_Class> getItems() {
        return data;
    }

    @Override
    public String toString() {
        return "EffectList [data=" + this.data + "]";
    }
}
