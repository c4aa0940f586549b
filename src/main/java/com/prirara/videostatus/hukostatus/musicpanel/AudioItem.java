/*
 * Plain holder for one track's name, playable URL, cover image Uri, album text and duration in a
 * list row. The adapters and the search screen read it only through the getters.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.net.Uri;

public class AudioItem {

    String name;
    String url;
    Uri imageUri;
    String album;
    int duration;

    public AudioItem(){

    }

    public String getAlbum() {
        return album;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public AudioItem(String name, String url, int duration,Uri imageUri,String album) {
        this.name = name;
        this.url = url;
        this.duration=duration;
        this.imageUri=imageUri;
        this.album=album;
    }

    /**
     * Leaves imageUri and album null and duration 0. The adapters skip cover loading when imageUri
     * is null.
     */
    public AudioItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
