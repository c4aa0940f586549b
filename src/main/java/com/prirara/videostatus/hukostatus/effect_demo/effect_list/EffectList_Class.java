/*
 * Holds one effect entry from the JSON reply. Gson fills it through the @SerializedName keys, the
 * Parcelable wrapper in this package reads and writes its fields directly, and the adapters read
 * it through getters. All values are Strings except id, so numeric-looking fields such as Likes,
 * width and height must be parsed by whoever uses them. The fields are package-private so the
 * wrapper can reach them without going through the setters.
 */
package com.prirara.videostatus.hukostatus.effect_demo.effect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Also Serializable, so it can go into a Bundle or Intent directly. Parcelling instead goes
 * through EffectList_Class$$Parcelable.
 */
public class EffectList_Class implements Serializable {
    @Expose
    @SerializedName("BG_Color")
    String BG_Color;
    @Expose
    @SerializedName("Cat_id")
    String Cat_id;
    /**
     * The key is taken as spelled here, so renaming it would stop the value from being filled.
     */
    @Expose
    @SerializedName("Catagory")
    String Catagory;
    /**
     * Kept as text, but EffectSearchAdapter parses it with Integer.parseInt, so a non-numeric or
     * out-of-range value throws there.
     */
    @Expose
    @SerializedName("Likes")
    String Likes;
    /**
     * The search filter matches against this, lower-cased, and a null value throws during
     * filtering.
     */
    @Expose
    @SerializedName("Name")
    String Name;
    @Expose
    @SerializedName("No_Of_Images")
    String No_Of_Images;
    @Expose
    @SerializedName("Notification_on_home")
    String Notification_on_home;
    /**
     * Passed straight to Glide as the thumbnail source.
     */
    @Expose
    @SerializedName("Thumb_image")
    String Thumb_image;
    @Expose
    @SerializedName("Unity_assets")
    String Unity_assets;
    @Expose
    @SerializedName("created_at")
    String created_at;
    @Expose
    @SerializedName("deleted_at")
    String deleted_at;
    @Expose
    @SerializedName("green_video")
    String green_video;
    @Expose
    @SerializedName("height")
    String height;
    /**
     * The only primitive field: when the key is missing it stays 0, not null, and the wrapper
     * parcels it with writeInt.
     */
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("is_music")
    String is_music;
    @Expose
    @SerializedName("is_text")
    String is_text;
    @Expose
    @SerializedName("limit")
    String limit;
    @Expose
    @SerializedName("order_by")
    String order_by;
    @Expose
    @SerializedName("search")
    String search;
    @Expose
    @SerializedName("skip")
    String skip;
    @Expose
    @SerializedName("uniq_id")
    String uniq_id;
    @Expose
    @SerializedName("updated_at")
    String updated_at;
    /**
     * The key is taken as spelled here, so it must match the incoming JSON.
     */
    @Expose
    @SerializedName("vedio_url")
    String vedio_url;
    @Expose
    @SerializedName("width")
    String width;

    public String getBG_Color() {
        return BG_Color;
    }

    public String getCat_id() {
        return Cat_id;
    }

    public String getCatagory() {
        return Catagory;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public String getGreen_video() {
        return green_video;
    }

    public String getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getIs_music() {
        return is_music;
    }

    public String getIs_text() {
        return is_text;
    }

    /**
     * Returns the raw text. Callers do any numeric conversion, as the search adapter does with its
     * 1000 threshold.
     */
    public String getLikes() {
        return Likes;
    }

    public String getLimit() {
        return limit;
    }

    public String getName() {
        return Name;
    }

    public String getNo_Of_Images() {
        return No_Of_Images;
    }

    public String getNotification_on_home() {
        return Notification_on_home;
    }

    public String getOrder_by() {
        return order_by;
    }

    public String getSearch() {
        return search;
    }

    public String getSkip() {
        return skip;
    }

    public String getThumb_image() {
        return Thumb_image;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public String getUnity_assets() {
        return Unity_assets;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public String getWidth() {
        return width;
    }

    public void setBG_Color(String BG_Color) {
        this.BG_Color = BG_Color;
    }

    public void setCat_id(String Cat_id) {
        this.Cat_id = Cat_id;
    }

    public void setCatagory(String Catagory) {
        this.Catagory = Catagory;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setGreen_video(String green_video) {
        this.green_video = green_video;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_music(String is_music) {
        this.is_music = is_music;
    }

    public void setIs_text(String is_text) {
        this.is_text = is_text;
    }

    public void setLikes(String Likes) {
        this.Likes = Likes;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNo_Of_Images(String No_Of_Images) {
        this.No_Of_Images = No_Of_Images;
    }

    public void setNotification_on_home(String Notification_on_home) {
        this.Notification_on_home = Notification_on_home;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setThumb_image(String Thumb_image) {
        this.Thumb_image = Thumb_image;
    }

    public void setUniq_id(String uniq_id) {
        this.uniq_id = uniq_id;
    }

    public void setUnity_assets(String Unity_assets) {
        this.Unity_assets = Unity_assets;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * The wrapper's read and Gson both build instances through this no-argument constructor and
     * then set fields one by one, so every field starts as null or 0 until filled.
     */
    public EffectList_Class() {
    }
}
