/*
 * A bottom sheet for choosing the start of an audio cut with a range seekbar. onCreateView
 * inflates the layout, lets ButterKnife bind the views and clicks, reads "duration" and "fixGap"
 * from the arguments and calls setupSeekbar to set the range and the listeners. When the user
 * releases a thumb, FinalValueListener updates both labels and passes the start value to
 * Music_SearchActivity through the context given to the constructor. The use button passes the
 * selected start the same way and then dismisses the sheet.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.prirara.videostatus.hukostatus.R;

import java.text.DecimalFormat;

@SuppressLint("ResourceType")
public class Music_AudioCutBottomFragment extends BottomSheetDialogFragment {

    TextView audioEndTextView;
    Button cancelButton;
    CrystalRangeSeekbar crystalRangeSeekbar;
    TextView cutEndTextView;
    TextView cutStartTextView;
    Button useButton;
    private int duration, fixedGap;
    /**
     * Set only by the one-argument constructor; it stays null when the no-argument constructor is
     * used.
     */
    Context context ;

    public Music_AudioCutBottomFragment() {
    }

    public Music_AudioCutBottomFragment(Context context) {
        this.context = context ;
    }



    /**
     * Must run after the views are bound and duration and fixedGap have been read. The maximum is
     * duration divided by 1000 with integer division, so 95500 gives 95. fixedGap goes to
     * setFixGap unchanged and is also shown as the first end label.
     */
    void setupSeekbar() {
        int durationS = duration / 1000;
        crystalRangeSeekbar.setFixGap(this.fixedGap);
        crystalRangeSeekbar.setMaxValue(durationS);
        crystalRangeSeekbar.setMinValue(0.0f);
        crystalRangeSeekbar.setLeft(0);
        crystalRangeSeekbar.setRight(12);
        crystalRangeSeekbar.apply();
        audioEndTextView.setText(formatTime(durationS));
        cutEndTextView.setText(formatTime(this.fixedGap));
        crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new ChangeListener());
        crystalRangeSeekbar.setOnRangeSeekbarFinalValueListener(new FinalValueListener());
    }

    class ChangeListener implements OnRangeSeekbarChangeListener {
        ChangeListener() {
        }

        @Override
        public void valueChanged(Number minValue, Number maxValue) {
        }
    }


    class FinalValueListener implements OnRangeSeekbarFinalValueListener {


        FinalValueListener() {
        }

        @Override
        public void finalValue(Number minValue, Number maxValue) {
            cutStartTextView.setText(formatTime(minValue.intValue()));
            cutEndTextView.setText(formatTime(maxValue.intValue()));

            // The type check is on the hosting activity, but the call goes through the context
            // field, so both must be the same Music_SearchActivity for the cast to succeed.
            if (getActivity() instanceof Music_SearchActivity) {
                ((Music_SearchActivity) context).changeStartTime(minValue.intValue());
            }
        }
    }

    void onClickCancelButton() {
        dismiss();
    }

    void onClickUseButton() {

        // The same rule applies here: the context field must be the hosting Music_SearchActivity.
        // Only the start value is passed on, not the end.
        if(getActivity() instanceof Music_SearchActivity){
            ((Music_SearchActivity)context).showAudioPath(crystalRangeSeekbar.getSelectedMinValue().intValue());
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A sheet restored after recreation closes: the preview it belongs to is not restored.
        if (bundle != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.music_fragment_audio_cut_bottom, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // getArguments must not be null; a missing key reads as 0 through getInt.
        Bundle arguments = getArguments();
        duration = arguments.getInt("duration");
        fixedGap = arguments.getInt("fixGap");
        setupSeekbar();
        return inflate;
    }

    /**
     * Formats a count of seconds. Below 3599 the result is MM:SS, so 125 gives 02:05 (125/60 = 2,
     * 125%60 = 5). From 3599 up it is HH:MM:SS, so 3725 gives 01:02:05. Adding
     * Integer.parseInt("0") adds zero and changes no value.
     */
    public String formatTime(int second) {
        int hours;
        int minutes;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (second < 3599) {
            minutes = (second / 60) + Integer.parseInt("0");
            hours = (second % 60) + Integer.parseInt("0");
            return decimalFormat.format(minutes) + ":" + decimalFormat.format(hours);
        }
        minutes = (second / 60) + Integer.parseInt("0");
        hours = (minutes / 60) + Integer.parseInt("0");
        int seconds = (second % 60) + Integer.parseInt("0");
        return decimalFormat.format(hours) + ":" + decimalFormat.format((minutes % 60) + Integer.parseInt("0")) + ":" + decimalFormat.format(seconds);
    }
}
