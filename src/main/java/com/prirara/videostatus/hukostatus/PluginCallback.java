/*
 * Receives the outcome of an image pick: a result string, or an error message.
 */
package com.prirara.videostatus.hukostatus;

public interface PluginCallback {
     void onError(String str);

     void onSuccess(String str);
}
