package com.vellatra.wordimagetrick;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.adapter.ColorAdapter;
import com.vellatra.wordimagetrick.utils.Constant;

/**
 * Sound, night mode and theme colour. Each choice is stored in Constant at once; a night mode or
 * colour change recreates this screen so it shows the new theme, and back opens a fresh home
 * screen in it.
 */
public class ActivitySetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(this);
        setContentView(R.layout.activity_setting);

        TextView toolbar_textView = findViewById(R.id.toolbar_textView);
        toolbar_textView.setText(getString(R.string.setting));
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> {
            Constant.playMediaPlayer(ActivitySetting.this);
            backIntent();
        });

        SwitchCompat switch_sound = findViewById(R.id.switch_sound);
        switch_sound.setChecked(Constant.getSound(this));
        // The sound is stored before the click plays, so turning it off is silent.
        switch_sound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constant.setSound(getApplicationContext(), isChecked);
            Constant.playMediaPlayer(ActivitySetting.this);
        });

        SwitchCompat switch_night_mode = findViewById(R.id.switch_night_mode);
        switch_night_mode.setChecked(Constant.getNightMode(this));
        switch_night_mode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Constant.playMediaPlayer(ActivitySetting.this);
            Constant.setNightMode(getApplicationContext(), isChecked);
            recreate();
        });

        // Positions in Constant.getThemeList match getParentThemeList, so the tapped position is
        // what setDefaultTheme applies.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        recyclerView.setAdapter(new ColorAdapter(this, Constant.getThemeList(), position -> {
            Constant.playMediaPlayer(ActivitySetting.this);
            Constant.setThemeColor(getApplicationContext(), position);
            recreate();
        }));
    }

    /**
     * CLEAR_TOP replaces the home screen below with a new one, so it opens in the stored theme.
     */
    public void backIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }
}
