/*
 * Hosts two fragments in a ViewPager, JpqFragment first and the GujiFragmentCopy page second, and
 * keeps two tab views in step with the current page. Tapping a tab moves the pager; each page
 * change marks the matching tab selected and, unless page 1 is showing, calls pausePlay on the
 * GujiFragmentCopy. The adapter hands out the instances created with the activity.
 */
package com.welvenix.jiepaiqi.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.fragments.JpqFragment;
import com.welvenix.jiepaiqi.fragments.copy.GujiFragmentCopy;

/**
 * Home screen: the metronome page and the drum page in a ViewPager, switched by two tabs.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Held in its own field as well as in pages so the page-change listener can call pausePlay on
     * it directly.
     */
    private final GujiFragmentCopy gujiFragment = new GujiFragmentCopy();
    private final Fragment[] pages = {new JpqFragment(), gujiFragment};
    /**
     * Tab i belongs to pages[i]; both the click loop and selectTab rely on this order.
     */
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager pager = findViewById(R.id.activity_home_view_pager);
        tabs = new View[]{findViewById(R.id.activity_home_jpq), findViewById(R.id.activity_home_gj)};
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the other stays at
        // most started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Leaving the drum page stops its rhythm.
                if (position != 1) {
                    gujiFragment.pausePlay();
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // page is a final copy of i, so each lambda captures its own index.
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        // The pager opens on page 0 without calling onPageSelected, so the first tab has to be
        // marked here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
