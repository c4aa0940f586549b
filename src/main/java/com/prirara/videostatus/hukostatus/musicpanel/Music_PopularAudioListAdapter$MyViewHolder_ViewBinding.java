/*
 * Binds the six views of a server-audio row into the matching fields of
 * Music_PopularAudioListAdapter.MyViewHolder by resource id, and sets them back to null on unbind.
 * It is the binding ButterKnife.bind uses for that holder. Unlike the local row, this row has no
 * album text view.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class Music_PopularAudioListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private Music_PopularAudioListAdapter.MyViewHolder target;

  public Music_PopularAudioListAdapter$MyViewHolder_ViewBinding(Music_PopularAudioListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the inflated layout or the
    // view has a different type. A layout mismatch therefore fails when the row is created.
    target.audioBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.ic_background_image, "field 'audioBackgroundImageView'", ImageView.class);
    target.audioImageCardView = Utils.findRequiredViewAsType(source, R.id.cv_play_pause, "field 'audioImageCardView'", CardView.class);
    target.audioNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'audioNameTextView'", TextView.class);
    target.audioPauseImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_pause, "field 'audioPauseImageView'", ImageView.class);
    target.audioPlayImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_play, "field 'audioPlayImageView'", ImageView.class);
    target.useCardView = Utils.findRequiredViewAsType(source, R.id.cv_use, "field 'useCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    Music_PopularAudioListAdapter.MyViewHolder target = this.target;
    // Unbinding twice is an error. The target reference is cleared before the fields, so this
    // binding holds no view afterwards.
    if (target == null) throw new IllegalStateException("Views already unbound");
    this.target = null;

    target.audioBackgroundImageView = null;
    target.audioImageCardView = null;
    target.audioNameTextView = null;
    target.audioPauseImageView = null;
    target.audioPlayImageView = null;
    target.useCardView = null;
  }
}
