/*
 * Fills a DrawerAdapter.MyViewHolder's three view fields from one inflated drawer row by looking
 * up each id and checking its type. ButterKnife.bind in the holder's constructor reaches this
 * constructor.
 */
package com.prirara.videostatus.hukostatus.effect_demo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirara.videostatus.hukostatus.R;

public class DrawerAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public DrawerAdapter$MyViewHolder_ViewBinding(DrawerAdapter.MyViewHolder myViewHolder, View view) {
        // findRequiredViewAsType throws if the id is absent from the row or the view has another
        // type; the quoted field name goes into that error message.
        myViewHolder.actionImageView = Utils.findRequiredViewAsType(view, R.id.iv_drawer_action, "field 'actionImageView'", ImageView.class);
        myViewHolder.actionNameTextView = Utils.findRequiredViewAsType(view, R.id.tv_drawer_action_name, "field 'actionNameTextView'", TextView.class);
        myViewHolder.drawerAdapter = Utils.findRequiredViewAsType(view, R.id.rv_drawer_adapter, "field 'drawerAdapter'", RelativeLayout.class);
    }

    /**
     * Clears nothing, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
