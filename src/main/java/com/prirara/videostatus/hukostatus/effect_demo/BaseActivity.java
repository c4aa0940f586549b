/*
 * Shared base for the app's screens. It holds the effect and file path chosen for playback, opens
 * the video player with them, and can wipe the cache directory. playEffect records the choice and
 * then calls launchVideoPlayer, which passes both values through the intent. When the caller is
 * MyCreation, the player is started for a result so that screen can reload its list on return. A
 * Handler owned here has all its pending work dropped in onStop.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.prirara.videostatus.hukostatus.effect_demo.effect_list.EffectList_Class;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class BaseActivity extends AppCompatActivity {
    EffectList_Class effectList;
    String selectedPath;
    Handler handler = new Handler();
    PlayerScreen screen = PlayerScreen.NONE;
    public enum PlayerScreen {
        CREATE_VIDEO, VIDEO_PLAYER,SAVED_VIDEO,MUSIC_LIST,NONE,SELECT_IMAGE,SELECT_SINGLE_IMAGE
    }

    public void playEffect(EffectList_Class EffectList, String selectedPath) {
        this.screen = PlayerScreen.VIDEO_PLAYER;
        this.effectList = EffectList;
        this.selectedPath = selectedPath;
        launchVideoPlayer();
    }

    public void clearCache() {
        File f = new File(DensityUtils.getCacheDirectory(BaseActivity.this));
        if (f.exists()) {
            // Only direct children are removed. File.delete returns false for a non-empty
            // subdirectory, so such folders stay.
            for (File file : f.listFiles()) {
                String a = file.delete()+ "";
            }
        }
    }


    /********************************************* Jump To Next Screen ****************************************************/

    public void launchVideoPlayer() {
        Intent i = new Intent(BaseActivity.this, VideoPlayActivity.class);
        // If a VideoPlayActivity is already in the task, the activities above it are finished and
        // that instance is reused.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(IntentKeys.EXTRA_EFFECT, Parcels.wrap(effectList));
        i.putExtra(IntentKeys.EXTRA_SAVED_FILE_PATH, selectedPath);
        if(this instanceof MyCreation){
            startActivityForResult(i, MyCreation.REQUEST_CODE);
        }
        else{
            startActivity(i);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean active = true;
    public boolean ready = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every callback and message posted to this handler, so nothing
        // scheduled here runs after the screen stops.
        handler.removeCallbacksAndMessages(null);
    }

    ArrayList<EffectList_Class> effectPacks = new ArrayList<>();



}
