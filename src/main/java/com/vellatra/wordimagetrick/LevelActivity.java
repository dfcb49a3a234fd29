/*
 * Shows the list of quiz levels with each level's progress and opens the quiz for the level the
 * user taps, sometimes after a full-screen ad. On every resume it loads a banner and an
 * interstitial when ads are enabled, then init compares progress rows with the number of levels.
 * If they differ, AddData inserts the missing progress rows in the background and then calls
 * setAdapter; otherwise setAdapter runs at once. setAdapter reloads the progress list,
 * GetCurrentLevelData attaches a word to each entry and binds the adapter, and GetAllQuestion then
 * sums the questions across levels. The chained tasks share the progressModelLis, databaseAccess
 * and progressDialog fields, so each task depends on the one before it having set them.
 */
package com.vellatra.wordimagetrick;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.adapter.LevelAdapter;
import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.ProgressModel;
import com.vellatra.wordimagetrick.model.WordModel;
import com.vellatra.wordimagetrick.utils.ConnectionDetector;
import com.vellatra.wordimagetrick.utils.Constant;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LevelActivity extends AppCompatActivity implements LevelAdapter.ItemClick {

    RecyclerView recyclerView;
    DatabaseAccess databaseAccess;
    List<ProgressModel> progressModelLis;
    TextView text_header, tv_total_set, tv_total_question;
    RelativeLayout layout_cell;
    View view;
    ProgressDialog progressDialog;

    /**
     * Holds an interstitial that has loaded and is ready to show; it is null before loading
     * finishes, after a load fails, and after an ad is shown or fails to show.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(this);
        setContentView(R.layout.activity_level);
    }

    /**
     * Loads an interstitial with the ad unit id from resources; on failure it clears the field and
     * calls itself again, so a new load starts right after each failed one.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                requestNewInterstitial();
            }
        });

    }

    /**
     * An interstitial is requested only while ConnectionDetector reports a connection; offline,
     * mInterstitialAd stays as it was and itemClick opens the quiz directly.
     */
    private void CallNewInsertial() {

        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            requestNewInterstitial();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Ads load only when the ADS_VISIBILITY resource is exactly "YES"; the comparison is
        // case-sensitive, and Objects.equals tolerates a null value.
        if (Objects.equals(getString(R.string.ADS_VISIBILITY), "YES")) {
            adView();
            CallNewInsertial();
        }

        // init runs on every resume, not just in onCreate, so the list and counts are rebuilt each
        // time the user comes back, for example from the quiz, and show the latest progress.
        init();
    }

    private void adView() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
    }

    private void init() {
        progressDialog = new ProgressDialog(this);
        TextView toolbar_textView = findViewById(R.id.toolbar_textView);
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> {
            Constant.playMediaPlayer(LevelActivity.this);
            backIntent();
        });

        toolbar_textView.setText(getString(R.string.level));

        text_header = findViewById(R.id.text_header);
        layout_cell = findViewById(R.id.layout_cell);
        tv_total_set = findViewById(R.id.tv_total_set);
        tv_total_question = findViewById(R.id.tv_total_question);

        view = findViewById(R.id.view);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        databaseAccess = new DatabaseAccess(getApplicationContext());
        // Only the counts are compared: when the number of progress rows equals the number of
        // levels the table counts as filled. With 5 levels and 3 rows, AddData runs first and
        // calls setAdapter when it finishes.
        int size = databaseAccess.getProgressLevels().size();
        if (size == databaseAccess.getAllLevelSize()) {
            setAdapter();
        } else {
            new AddData().execute();
        }
    }

    /**
     * Reloads the progress rows into progressModelLis, which GetCurrentLevelData then reads on a
     * background thread.
     */
    public void setAdapter() {
        databaseAccess = new DatabaseAccess(getApplicationContext());
        progressModelLis = databaseAccess.getProgressLevels();
        new GetCurrentLevelData().execute();
    }

    @Override
    public void itemClick(ProgressModel progressModel) {
        // With an ad loaded, passQuiz runs from the dismiss callback, so the quiz opens only after
        // the user closes the ad. A shown ad can't show again, so it is dropped either way.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(LevelActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    passQuiz(progressModel.progressId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    mInterstitialAd = null;
                    passQuiz(progressModel.progressId);
                }
            });
        } else {
            passQuiz(progressModel.progressId);
        }
    }

    /**
     * The chosen level is passed through Constant.setCurrentLevelId rather than an intent extra;
     * the only extra sent is backIntent set to true.
     */
    public void passQuiz(int progressID) {
        Constant.playMediaPlayer(LevelActivity.this);
        Constant.setCurrentLevelId(getApplicationContext(), progressID);
        Intent intent = new Intent(LevelActivity.this, QuizActivity.class);
        intent.putExtra("backIntent", true);
        startActivity(intent);
    }

    /**
     * Starts MainActivity without finishing this activity.
     */
    public void backIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }


    /**
     * For each level number from getAllLevel, loads that level's words and inserts a progress row
     * if none exists yet. The row stores the word count, the level number, the first word's id, a
     * target taken by the level's position, and an isShow flag.
     */
    public class AddData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<String> stringList = databaseAccess.getAllLevel();
            List<String> progressList = databaseAccess.getAllProgressLevels();
            // Targets follow the level's position in stringList: 0 gets 0, 1 gets 11, 2 gets 21, 3
            // gets 35, 4 gets 51. The third level (i = 2) therefore gets 21.
            List<Integer> getTargetLevel = new ArrayList<>();
            getTargetLevel.add(0);
            getTargetLevel.add(11);
            getTargetLevel.add(21);
            getTargetLevel.add(35);
            getTargetLevel.add(51);

            for (int i = 0; i < stringList.size(); i++) {
                List<WordModel> wordModel = databaseAccess.getAllDataFromLevel(Integer.parseInt(stringList.get(i)));
                databaseAccess = new DatabaseAccess(getApplicationContext());
                Log.e("stringList----", stringList.get(i) + "-----" + wordModel.get(0).id);
                // Existing progress levels are matched as strings, so a level is skipped only when
                // its exact text is already in progressList.
                if (!progressList.contains(stringList.get(i))) {
                    int isShow = 0;
                    // Only the level at position 0 gets isShow 1; every other inserted row gets 0.
                    if (i == 0) {
                        isShow = 1;
                    }
                    databaseAccess.insertProgressData(new ProgressModel(wordModel.size(), Integer.parseInt(stringList.get(i)), wordModel.get(0).id, getTargetLevel.get(i), isShow));
                }

            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before setAdapter, because the next task shows the same
            // dialog again in its own onPreExecute.
            progressDialog.dismiss();
            setAdapter();
        }
    }


    /**
     * Looks up one word per progress entry in the background and stores it in the entry's
     * wordModel field. Back on the main thread it shows the set count, starts the question count,
     * binds the adapter and scrolls to the current level.
     */
    public class GetCurrentLevelData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected String doInBackground(Void... voids) {

            for (int i = 0; i < progressModelLis.size(); i++) {
                // The entry's progressId is used as the word id for this lookup.
                progressModelLis.get(i).wordModel = databaseAccess.getWordFromId(progressModelLis.get(i).progressId);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The number of sets shown is the number of progress rows.
            tv_total_set.setText(String.valueOf(progressModelLis.size()));
            // The question total is computed by a separate task, so the list appears without
            // waiting for it.
            new GetAllQuestion().execute();
            LevelAdapter levelAdapter = new LevelAdapter(LevelActivity.this, progressModelLis);
            recyclerView.setAdapter(levelAdapter);
            levelAdapter.setClickListener(LevelActivity.this);
            // The stored current level is treated as 1-based, so it is reduced by one to give the
            // list position: level 4 scrolls to position 3.
            recyclerView.smoothScrollToPosition(Constant.getCurrentLevel(getApplicationContext()) - 1);
        }
    }

    /**
     * Adds up the number of word ids for each entry's level_no; a level whose query throws is
     * logged and adds nothing. Levels with 10, 12 and 15 words give 37.
     */
    public class GetAllQuestion extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int total = 0;
            for (int i = 0; i < progressModelLis.size(); i++) {
                try {
                    List<Integer> wordIds = databaseAccess.getAllDataIdFromLevel(progressModelLis.get(i).level_no);
                    total = total + wordIds.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return total;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            tv_total_question.setText(String.valueOf(s));
        }
    }


}
