/*
 * Screen listing other apps by name from MBIT_StartActivity.appList, a static list that the start
 * screen fills. Tapping a row opens that app's link with an ACTION_VIEW intent. The names and the
 * taps index the same list, so its order must not change while this screen is open.
 */
package com.weltatec.mbitvideostatusmaker.MoreApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.weltatec.mbitvideostatusmaker.Activity.MBIT_StartActivity;

import common.moreapps.data.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import mbit.particlevideomaker.lyricsvideomaker.effectvideostatusmaker.R;

/**
 * Lists the apps that the start screen's ad config gave, by name; a tap opens the app's link.
 */
public class MBIT_MoreAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        List<String> names = new ArrayList<>();
        // appList must already be filled when this screen starts.
        for (AppInfo app : MBIT_StartActivity.appList) {
            names.add(app.getAppName());
        }
        ListView appList = findViewById(R.id.list_apps);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position maps straight onto appList, because names was built in the same order.
        appList.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(MBIT_StartActivity.appList.get(position).getAppLink()))));
    }
}
