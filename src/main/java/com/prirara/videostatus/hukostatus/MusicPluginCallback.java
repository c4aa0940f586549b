/*
 * Receives the outcome of a music selection: a result string, or an error message.
 */
package com.prirara.videostatus.hukostatus;

public interface MusicPluginCallback {
     void onError(String str);

     void onSuccess(String str);
}
