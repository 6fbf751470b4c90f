/*
 * History screen with three tabs in a ViewPager. Each tab's fragment passes its RecyclerView back
 * through the interface callbacks, and the activity attaches a scroll listener to it. The
 * listeners add each tab's vertical scroll into recyclerViewScroll, which decides whether the
 * scroll-to-top FAB shows for the current tab. The grid menu item switches tabs 0 and 1 between
 * one and two columns, saving the choice in SharedPreferences under "switch1" and "switch2"; it is
 * hidden on tab 2.
 */
package com.evtenor.arknigthsgacha;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.evtenor.arknigthsgacha.ui.main.PlaceholderFragment;
import com.evtenor.arknigthsgacha.ui.main.ResultListFragment;
import com.evtenor.arknigthsgacha.ui.main.SectionsPagerAdapter;

public class GachaResultActivity extends AppCompatActivity implements ResultListFragment.ResultListFragmentInterface, PlaceholderFragment.PlaceholderFragmentInterface {
    /**
     * Null until onCreateOptionsMenu runs, which is why onPageSelected checks it before use.
     */
    private Menu mOptionsMenu;

    SectionsPagerAdapter sectionsPagerAdapter;
    ViewPager viewPager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;
    RecyclerView recyclerView1, recyclerView2, recyclerView3;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton fabResult;
    CoordinatorLayout coordinatorLayout;
    /**
     * Net vertical scroll in pixels for each tab, indexed by ViewPager position; set back to 0
     * whenever that tab is sent to the top.
     */
    int[] recyclerViewScroll = {0, 0, 0};

    /**
     * Used when a tab has no stored column count, so tabs start with a single column.
     */
    final int defaultSpanCount = 1;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gacharesultmenu, menu);
        mOptionsMenu= menu;
        // "switch" + (position + 1) maps tab 0 to "switch1" and tab 1 to "switch2", the same keys
        // PlaceholderFragmentRecyclerView tells apart.
        if (sharedPreferences.getInt("switch" + (viewPager.getCurrentItem() + 1), defaultSpanCount) == 1) {
            mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.singlegrid);
        }
        else if (sharedPreferences.getInt("switch" + (viewPager.getCurrentItem() + 1), defaultSpanCount) == 2) {
            mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.doublegrid);
        }
        // The page may already be tab 2, e.g. after a rotation, with no onPageSelected to come
        mOptionsMenu.findItem(R.id.grid).setVisible(viewPager.getCurrentItem() != 2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.grid) {
            // Define editor
            sharedPreferencesEditor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();

            // Toggle rule: stored 1 becomes 2 columns, stored 2 becomes 1, and the icon shows the
            // new state. A fresh GridLayoutManager is built each time because one layout manager
            // cannot be shared by two RecyclerViews.
            if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
                //Single <=> Double
                if (sharedPreferences.getInt("switch" + (viewPager.getCurrentItem() + 1), defaultSpanCount) == 1) {
                    layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
                    sharedPreferencesEditor.putInt("switch" + (viewPager.getCurrentItem() + 1), 2);
                    mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.doublegrid);
                    sharedPreferencesEditor.apply();
                }
                else if (sharedPreferences.getInt("switch" + (viewPager.getCurrentItem() + 1), defaultSpanCount) == 2) {
                    layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
                    sharedPreferencesEditor.putInt("switch" + (viewPager.getCurrentItem() + 1), 1);
                    mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.singlegrid);
                    sharedPreferencesEditor.apply();
                }
            }

            // The list jumps to the top because its layout changed, so the tracked offset and the
            // FAB are reset to match.
            if (viewPager.getCurrentItem() == 0) {
                recyclerView1.setLayoutManager(layoutManager);
                recyclerView1.scrollToPosition(0);
            }
            else if (viewPager.getCurrentItem() == 1) {
                recyclerView2.setLayoutManager(layoutManager);
                recyclerView2.scrollToPosition(0);
            }
            recyclerViewScroll[viewPager.getCurrentItem()] = 0;
            fabResult.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gacha_result);

        // Force light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Setting the adapter before setupWithViewPager lets the tabs take their titles from it.
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this, getIntent());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        // Define preferences
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        fabResult = findViewById(R.id.fabResult);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // Give action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("History");

        // Allow back arrow preference
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Hide FAB
        fabResult.setVisibility(View.GONE);

        // Scrolls the current tab's list to the top, then resets its offset and hides the FAB, the
        // same reset the grid toggle performs.
        fabResult.setOnClickListener(v -> {
            // FAB Scroll to top
            if (viewPager.getCurrentItem() == 0) {
                recyclerView1.scrollToPosition(0);
            }
            else if (viewPager.getCurrentItem() == 1) {
                recyclerView2.scrollToPosition(0);
            }
            else if (viewPager.getCurrentItem() == 2) {
                recyclerView3.scrollToPosition(0);
            }
            recyclerViewScroll[viewPager.getCurrentItem()] = 0;
            fabResult.setVisibility(View.GONE);
        });

        // When page changes
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mOptionsMenu == null) {
                    // A restored pager selects its page before the menu exists;
                    // onCreateOptionsMenu then sets the icon for that page
                }
                else if (position == 0 || position == 1) {
                    if (sharedPreferences.getInt("switch" + (position + 1), defaultSpanCount) == 1) {
                        mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.singlegrid);
                    }
                    else if (sharedPreferences.getInt("switch" + (position + 1), defaultSpanCount) == 2) {
                        mOptionsMenu.findItem(R.id.grid).setIcon(R.drawable.doublegrid);
                    }
                    mOptionsMenu.findItem(R.id.grid).setVisible(true);
                }
                else {
                    mOptionsMenu.findItem(R.id.grid).setVisible(false);
                }

                // Uses a lower threshold (50) than the scroll listener (150). A tab scrolled 100
                // px shows the FAB when selected and hides it at its next scroll event if it stays
                // under 150.
                if (recyclerViewScroll[position] > 50) {
                    fabResult.setVisibility(View.VISIBLE);
                }
                else {
                    fabResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setBackgroundImage();
    }

    /**
     * index fixes which slot this list adds its scroll into. Visibility, however, is judged by the
     * slot of the page currently shown.
     */
    public RecyclerView.OnScrollListener getOnScrollListener(int index) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive downward and negative upward, so the sum is the net offset from
                // the top as long as it started at 0.
                recyclerViewScroll[index] += dy;
                if (recyclerViewScroll[viewPager.getCurrentItem()] > 150) {
                    fabResult.setVisibility(View.VISIBLE);
                }
                else {
                    fabResult.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void ResultListFragmentRecyclerView(RecyclerView recyclerView) {
        this.recyclerView3 = recyclerView;
        // Tab 2's list goes into slot 2; setOnScrollListener replaces any listener set earlier
        // rather than adding another.
        recyclerView3.setOnScrollListener(getOnScrollListener(2));
    }

    @Override
    public void PlaceholderFragmentRecyclerView(RecyclerView recyclerView, String gridKey) {
        // Only "switch1" and "switch2" are handled, mapping to slots 0 and 1; any other key is
        // ignored.
        if (gridKey.equals("switch1")) {
            this.recyclerView1 = recyclerView;
            recyclerView1.setOnScrollListener(getOnScrollListener(0));
        }
        else if (gridKey.equals("switch2")) {
            this.recyclerView2 = recyclerView;
            recyclerView2.setOnScrollListener(getOnScrollListener(1));
        }
    }

    /**
     * Same scaling as the fragments' version, targeting coordinatorLayout, so it must run after
     * that view is found in onCreate.
     */
    public void setBackgroundImage() {
        // get width size
        int width = getResources().getDisplayMetrics().widthPixels;

        // decode bitmap from resources and calculate ratio between height and width
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.rhodesisland);
        float ratio = original.getHeight() / (float)original.getWidth();

        // new width will be on 68%
        int bgWidth = (int)(width * (0.68));
        // set new height by ratio
        int bgHeight = (int)(bgWidth * ratio);

        Resources resource = getResources();
        Bitmap scaled = Bitmap.createScaledBitmap(original, bgWidth, bgHeight, true);
        BitmapDrawable drawable = new BitmapDrawable(resource, scaled);
        drawable.setGravity(Gravity.CENTER);
        coordinatorLayout.setBackground(drawable);
    }
}
