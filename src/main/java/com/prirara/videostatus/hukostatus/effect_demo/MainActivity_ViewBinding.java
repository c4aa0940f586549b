/*
 * Binds MainActivity's drawer layout, please-wait overlay and search button to its fields, and
 * wires the menu button to target.onClickMenuDrawer. ButterKnife locates this class by the
 * target's class name plus "_ViewBinding". Each required lookup throws if its id is absent from
 * the layout, and unbind leaves the fields set.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirara.videostatus.hukostatus.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.drawerLayout = (DrawerLayout) Utils.findRequiredViewAsType(source, R.id.dl_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rl_pleasewait = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_pleasewait, "field 'rl_pleasewait'", RelativeLayout.class);
        target.search_btn=Utils.findRequiredViewAsType(source,R.id.search_btn,"field 'search_btn'", FloatingActionButton.class);
        // The debounced listener drops a second click posted before the first has been handled, so
        // rapid taps open the drawer once.
        Utils.findRequiredView(source, R.id.ib_menu_drawer, "method 'onClickMenuDrawer'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMenuDrawer();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
