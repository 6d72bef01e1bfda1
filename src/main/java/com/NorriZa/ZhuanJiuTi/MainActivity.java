/*
 * Hosts a bottom navigation bar and shows one tab at a time in nav_host, building a new fragment
 * for each selection.
 */
package com.NorriZa.ZhuanJiuTi;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.NorriZa.ZhuanJiuTi.ui.exchange.ExchangeFragment;
import com.NorriZa.ZhuanJiuTi.ui.home.HomeFragment;
import com.NorriZa.ZhuanJiuTi.ui.notifications.NotificationsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** 首页、兑换、我的三个标签 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        // On recreation the fragment manager restores the last fragment itself, so the home tab is
        // added only on a first start; otherwise it would replace the restored tab.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_home);
        }
    }

    /**
     * Any item ID other than exchange or notifications falls back to home, and every call creates
     * a new fragment, so a tab's state is not kept across switches.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_exchange) {
            fragment = new ExchangeFragment();
        } else if (itemId == R.id.navigation_notifications) {
            fragment = new NotificationsFragment();
        } else {
            fragment = new HomeFragment();
        }
        // replace drops whatever nav_host holds, and commit runs later on the main looper rather
        // than immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, fragment).commit();
    }
}
