/*
 * Binds the seven views of a local-audio row into the matching fields of
 * Music_LocalAudioListAdapter.MyViewHolder by resource id, and sets them back to null on unbind.
 * It is the binding that ButterKnife.bind, called in the holder's constructor, uses for that
 * holder. The lookups run once per created row, so every row layout must carry all seven ids.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class Music_LocalAudioListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private Music_LocalAudioListAdapter.MyViewHolder target;

  public Music_LocalAudioListAdapter$MyViewHolder_ViewBinding(Music_LocalAudioListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name given here, when the id is missing
    // from the inflated row or the view has another type. A layout mismatch therefore fails as
    // soon as the first row is created, not at some later use of a null field.
    target.audioAlbumTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_album, "field 'audioAlbumTextView'", TextView.class);
    target.audioBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.ic_background_image, "field 'audioBackgroundImageView'", ImageView.class);
    target.audioImageCardView = Utils.findRequiredViewAsType(source, R.id.cv_play_pause, "field 'audioImageCardView'", CardView.class);
    target.audioNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'audioNameTextView'", TextView.class);
    target.audioPauseImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_pause, "field 'audioPauseImageView'", ImageView.class);
    target.audioPlayImageView = Utils.findRequiredViewAsType(source, R.id.ic_action_play, "field 'audioPlayImageView'", ImageView.class);
    target.useCardView = Utils.findRequiredViewAsType(source, R.id.cv_use, "field 'useCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    Music_LocalAudioListAdapter.MyViewHolder target = this.target;
    // A second unbind is rejected with an exception. The target reference is dropped before the
    // holder's fields are cleared, so this binding never keeps the holder alive.
    if (target == null) throw new IllegalStateException("Views already unbound");
    this.target = null;

    target.audioAlbumTextView = null;
    target.audioBackgroundImageView = null;
    target.audioImageCardView = null;
    target.audioNameTextView = null;
    target.audioPauseImageView = null;
    target.audioPlayImageView = null;
    target.useCardView = null;
  }
}
