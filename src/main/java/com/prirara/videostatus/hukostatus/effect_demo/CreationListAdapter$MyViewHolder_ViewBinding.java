/*
 * Binds the three views of one creation row to the fields of CreationListAdapter.MyViewHolder.
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding", and each required
 * lookup throws if its id is missing from the row layout. unbind does nothing.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class CreationListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public CreationListAdapter$MyViewHolder_ViewBinding(CreationListAdapter.MyViewHolder target, View source) {
        target.effectImageView = Utils.findRequiredViewAsType(source, R.id.iv_theme_image, "field 'effectImageView'", WrapContentDraweeView.class);
        target.Cv_Delete = Utils.findRequiredViewAsType(source, R.id.cv_delete, "field 'Cv_Delete'", CardView.class);
        target.Cv_Share = Utils.findRequiredViewAsType(source, R.id.cv_share, "field 'Cv_Share'", CardView.class);
    }

    @Override
    public void unbind() {
    }
}
