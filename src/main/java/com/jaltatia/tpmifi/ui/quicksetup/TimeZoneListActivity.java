/*
 * Shows the platform's time zone IDs in a list through TimeZoneAdapter, with the caller's current
 * zone selected at the start. Done returns the selected ID, and the back arrow closes without a
 * result. The activity itself handles clicks for both title buttons.
 */
package com.jaltatia.tpmifi.ui.quicksetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.quicksetup.TimeZoneAdapter;
import app.util2.LayoutUtils;

/**
 * Lists the time zones, the one in "current_time_zone" selected; Done returns the selected one as
 * "time_zone".
 */
public class TimeZoneListActivity extends BaseActivityWithFullScreen {

    private TimeZoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_zone_list);
        LayoutUtils.applyBottomInsets(findViewById(R.id.main));
        ((TextView) findViewById(R.id.title_name)).setText(R.string.quick_setup_time_zone);
        // The activity is the click listener, and onClick tells the two buttons apart by view id.
        findViewById(R.id.title_left).setOnClickListener(this);
        TextView done = findViewById(R.id.title_right_text);
        done.setVisibility(View.VISIBLE);
        done.setText(R.string.common_done);
        done.setOnClickListener(this);
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);

        List<String> zones = Arrays.asList(TimeZone.getAvailableIDs());
        // indexOf returns -1 when the extra is missing or is not a known ID, and Math.max then
        // selects the first zone.
        int selected = zones.indexOf(getIntent().getStringExtra("current_time_zone"));
        adapter = new TimeZoneAdapter(this, zones, Math.max(selected, 0));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Position 0 is already at the top and -1 has no row, so the list scrolls only for
        // positive positions.
        if (selected > 0) {
            list.scrollToPosition(selected);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            // No result is set, so the caller receives RESULT_CANCELED and keeps its old zone.
            finish();
        } else if (v.getId() == R.id.title_right_text) {
            Intent data = new Intent();
            data.putExtra("time_zone", adapter.getSelectedItem());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
