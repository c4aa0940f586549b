/*
 * Binds the views of music_fragment_audio_cut_bottom to Music_AudioCutBottomFragment_popular.
 * ButterKnife.bind finds this class by the fragment's class name while onCreateView runs, then
 * this constructor fills each field. An ID that is missing or of the wrong type throws an
 * exception naming that field. The close and trim buttons call onClickCancelButton and
 * onClickUseButton. The fields are set directly, so they must remain accessible from this package.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.prirara.videostatus.hukostatus.R;

public class Music_AudioCutBottomFragment_popular_ViewBinding implements Unbinder {
    public Music_AudioCutBottomFragment_popular_ViewBinding(Music_AudioCutBottomFragment_popular music_AudioCutBottomFragment_popular, View view) {
        music_AudioCutBottomFragment_popular.audioEndTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_audio_end, "field 'audioEndTextView'", TextView.class);
        View closeView = butterknife.internal.Utils.findRequiredView(view, R.id.bt_close, "field 'cancelButton' and method 'onClickCancelButton'");
        music_AudioCutBottomFragment_popular.cancelButton = butterknife.internal.Utils.castView(closeView, R.id.bt_close, "field 'cancelButton'", Button.class);
        // Debouncing makes a rapid second tap do nothing while the first is still being handled.
        closeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                music_AudioCutBottomFragment_popular.onClickCancelButton();
            }
        });
        music_AudioCutBottomFragment_popular.crystalRangeSeekbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rangeSeekbar, "field 'crystalRangeSeekbar'", CrystalRangeSeekbar.class);
        music_AudioCutBottomFragment_popular.cutEndTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_cut_end, "field 'cutEndTextView'", TextView.class);
        music_AudioCutBottomFragment_popular.cutStartTextView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_cut_start, "field 'cutStartTextView'", TextView.class);
        View trimView = butterknife.internal.Utils.findRequiredView(view, R.id.bt_trim, "field 'useButton' and method 'onClickUseButton'");
        music_AudioCutBottomFragment_popular.useButton = butterknife.internal.Utils.castView(trimView, R.id.bt_trim, "field 'useButton'", Button.class);
        // For trim, this keeps one tap from calling audioSave and finishing the activity twice.
        trimView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                music_AudioCutBottomFragment_popular.onClickUseButton();
            }
        });
    }

    /**
     * Nothing is released here: the fields and click listeners stay attached to the fragment.
     */
    @Override
    public void unbind() {
    }
}
