/*
 * Binds the seven views of a search-result row into the matching fields of
 * Music_SearchList_Adapter.MyVieweHolder by resource id, and sets them back to null on unbind. It
 * is the binding ButterKnife.bind uses for that holder when each row holder is created. The ids
 * match those of the local-audio row, so both layouts must keep them.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class Music_SearchList_Adapter$MyVieweHolder_ViewBinding implements Unbinder {
  private Music_SearchList_Adapter.MyVieweHolder target;

  public Music_SearchList_Adapter$MyVieweHolder_ViewBinding(Music_SearchList_Adapter.MyVieweHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the inflated row lacks the id
    // or the view has another type. A layout mismatch therefore fails when the row is first
    // created rather than at a later null access.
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
    Music_SearchList_Adapter.MyVieweHolder target = this.target;
    // Unbinding twice is an error. The target reference is cleared before the holder's fields, so
    // this binding keeps no views afterwards.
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
