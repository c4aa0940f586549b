/*
 * A screen that lists audio in two tabs. onCreate builds an AudioPagerAdapter holding a
 * LocalAudioFragment and a PopularAudioFragment, attaches it to the ViewPager, and links the
 * TabLayout so that each tab follows a page. The back icon routes to onBackPressed, which finishes
 * the activity.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirara.videostatus.hukostatus.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceType")
public class Music_AudioListActivity extends AppCompatActivity {


    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The order of the addFragment calls sets the page order, Local at 0 and Popular at 1, and the
     * tab text set in onCreate relies on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        AudioPagerAdapter viewPagerAdapter = new AudioPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new LocalAudioFragment(), "Local");
        viewPagerAdapter.addFragment(new PopularAudioFragment(getApplicationContext()), "Popular");
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.music_activity_audio_list);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter set just above, so getTabAt(0) and
        // getTabAt(1) exist only because exactly two pages were added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Local");
        tabLayout.getTabAt(1).setText("Popular");
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Music_AudioListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * gives a page and its title; getCount reads only the fragment list.
     */
    class AudioPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public AudioPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        public void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }
    }
}
