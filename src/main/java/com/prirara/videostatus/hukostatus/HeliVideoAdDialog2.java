/*
 * Activity with the same pause behaviour as HeliVideoAdDialog. If a player exists, onPause halts
 * playback, shows ad_img instead of img_older for one second, then stops, releases and clears the
 * player. Nothing happens when player is null, and onResume only calls the superclass.
 */
package com.prirara.videostatus.hukostatus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class HeliVideoAdDialog2 extends AppCompatActivity {

     ImageView ad_img, img_older;

     SimpleExoPlayer player;

     @SuppressLint("WrongConstant")
     void playVideoAd() {
          if (this.player != null) {
               this.img_older.setVisibility(View.GONE);
               this.ad_img.setVisibility(View.VISIBLE);

               this.player.setPlayWhenReady(false);


               // Posted to the main thread's queue, so it fires after onPause has finished
               // releasing the player and only hides the image.
               new Handler().postDelayed(new Runnable() {
                    public void run() {
                         HeliVideoAdDialog2.this.ad_img.setVisibility(View.GONE);
                    }
               }, 1000);
          }

     }

     protected void onPause() {
          super.onPause();


          // Placed ahead of the release block because playVideoAd needs a non-null player to show
          // the ad image.
          playVideoAd();
          if (this.player != null) {
               this.player.stop();
               this.player.release();
               // Cleared so a second pause finds null and does not touch the released player.
               this.player = null;
          }

     }

     protected void onResume() {
          super.onResume();


     }

}
