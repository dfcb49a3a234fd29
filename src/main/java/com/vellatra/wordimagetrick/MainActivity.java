/*
 * Runs the home screen: it shows how many levels are complete and how many questions are solved,
 * shows a coin-screen count, and opens the quiz, the level list, settings, the coin screen,
 * rating, feedback and the privacy policy. onCreate binds the views, stores the level count in
 * Constant, then either runs AddData to fill missing progress rows before SetData or runs SetData
 * directly. SetData sums the question totals and writes both counters. GetVideoCount separately
 * reads the per-day coin records, adds an entry for today with 3 if none matches, and shows the
 * count on btn_coin. A result returned from another activity can overwrite that text.
 */
package com.vellatra.wordimagetrick;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.CoinListModel;
import com.vellatra.wordimagetrick.model.CoinModel;
import com.vellatra.wordimagetrick.model.ProgressModel;
import com.vellatra.wordimagetrick.model.WordModel;
import com.vellatra.wordimagetrick.utils.Constant;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    ImageView btnCoin;
    TextView btn_coin;
    FButton btn_start;
    List<ProgressModel> progressModelLis;
    TextView textSolvedQuestion, totalLevel;
    ImageView btn_privacy_policy, btn_feedback, btn_rate, btn_setting;
    RelativeLayout btn_level;
    DatabaseAccess databaseAccess;
    /**
     * Written by GetVideoCount on its background thread and read in its onPostExecute to fill
     * btn_coin.
     */
    int videoCount;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(this);
        setContentView(R.layout.activity_main);
        init();
        setClick();
        databaseAccess = new DatabaseAccess(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Only the counts are compared: fewer or more progress rows than levels sends the flow
        // through AddData, which then starts SetData.
        if (databaseAccess.getProgressLevels().size() != databaseAccess.getAllLevelSize()) {
            new AddData().execute();
        } else {
            new SetData().execute();
        }
        new GetVideoCount().execute();
    }

    /**
     * Any result that carries an intent sets btn_coin to the COIN_MODEL extra, or to 0 when that
     * extra is absent; requestCode and resultCode are not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            btn_coin.setText(String.valueOf(data.getIntExtra("COIN_MODEL", 0)));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setClick() {
        btn_start.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            Intent intent = new Intent(this, QuizActivity.class);
            intent.putExtra(Constant.ID, Constant.getCurrentLevel(getApplicationContext()));
            // backIntent false is sent here, where LevelActivity.passQuiz sends true.
            intent.putExtra("backIntent", false);
            startActivity(intent);

        });

        btn_setting.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            startActivity(new Intent(this, ActivitySetting.class));
        });

        btnCoin.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            startActivity(new Intent(MainActivity.this, ActivityCoin.class));
            // Passing 0 for both animations opens the coin screen with no transition.
            overridePendingTransition(0, 0);
        });

        btn_rate.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            Constant.showRatingDialog(MainActivity.this);
        });

        btn_feedback.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            Constant.showFeedbackDialog(MainActivity.this);
        });

        btn_privacy_policy.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            // The privacy policy address comes from a string resource and opens in whatever app
            // handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.PRIVACY_POLICY_LINK)));
            startActivity(browserIntent);
        });

        btn_level.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
            startActivity(intent);
        });


        // This listener replaces the one set above for btn_start, so a tap starts QuizActivity
        // with the current level in Constant.ID and no backIntent extra.
        btn_start.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            Intent intent = new Intent(this, QuizActivity.class);
            intent.putExtra(Constant.ID, Constant.getCurrentLevel(getApplicationContext()));
            startActivity(intent);

        });

        // Replaces the btn_setting listener set above; both open ActivitySetting.
        btn_setting.setOnClickListener(view -> {
            Constant.playMediaPlayer(MainActivity.this);
            startActivity(new Intent(this, ActivitySetting.class));
        });

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Builds the exit dialog from a custom layout. Because it is not cancelable, Back and outside
     * taps don't close it, only its two buttons do. Yes calls finishAffinity, which finishes this
     * activity and those below it in the task that share its affinity.
     */
    public void showExitDialog() {
        Constant.setDefaultTheme(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_exit_app, null);
        builder.setView(view);
        FButton btn_yes = view.findViewById(R.id.btn_yes);
        FButton btn_no = view.findViewById(R.id.btn_no);

        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.setCancelable(false);
        // The transparent window background lets the dialog layout's own background show instead
        // of the default frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        btn_yes.setOnClickListener(v -> {
            dialog.dismiss();
            ActivityCompat.finishAffinity(MainActivity.this);
        });
        btn_no.setOnClickListener(v -> dialog.dismiss());
    }


    private void init() {
        btn_start = findViewById(R.id.btnPlay);
        btn_setting = findViewById(R.id.btn_setting);
        btn_coin = findViewById(R.id.btn_coin);
        btnCoin = findViewById(R.id.btnCoin);
        btn_privacy_policy = findViewById(R.id.btn_privacy_policy);
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_rate = findViewById(R.id.btn_rate);
        btn_level = findViewById(R.id.btn_level);
        textSolvedQuestion = findViewById(R.id.textSolvedQuestion);
        totalLevel = findViewById(R.id.totalLevel);

        databaseAccess = new DatabaseAccess(getApplicationContext());
        // The level count is saved in Constant before any of the background tasks start.
        Constant.setLevel(getApplicationContext(), databaseAccess.getLevelSize());
    }

    /**
     * Fills progress rows the same way as the level screen: level number, word count, first word
     * id, a target by position (0, 11, 21, 35, 51) and isShow 1 only for the first level. When it
     * finishes it starts SetData so the counters reflect the new rows.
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
            List<Integer> getTargetLevel = new ArrayList<>();
            getTargetLevel.add(0);
            getTargetLevel.add(11);
            getTargetLevel.add(21);
            getTargetLevel.add(35);
            getTargetLevel.add(51);

            for (int i = 0; i < stringList.size(); i++) {
                List<WordModel> wordModel = databaseAccess.getAllDataFromLevel(Integer.parseInt(stringList.get(i)));
                // A new DatabaseAccess is created on each pass, and the next level's words and the
                // insert both go through it.
                databaseAccess = new DatabaseAccess(getApplicationContext());
                Log.e("stringList----", stringList.get(i) + "-----" + wordModel.get(0).id);
                if (!progressList.contains(stringList.get(i))) {
                    int isShow = 0;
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
            progressDialog.dismiss();
            new SetData().execute();
        }
    }


    /**
     * Loads the progress rows on the main thread in onPreExecute and sums their total fields in
     * the background; totals 10, 12 and 15 give 37. The sum becomes the denominator of the solved
     * counter.
     */
    public class SetData extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            databaseAccess = new DatabaseAccess(getApplicationContext());
            progressModelLis = databaseAccess.getProgressLevels();
            progressDialog.show();
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int process = 0;
            for (int i = 0; i < progressModelLis.size(); i++) {
                process = process + progressModelLis.get(i).total;
            }
            return process;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Completed levels come from the list kept in Constant, shown against the count of all
            // levels: 2 completed of 5 reads as "2/5" after the levels label.
            totalLevel.setText(Constant.getTextString(getString(R.string.levels) + " " + Constant.getCompleteLevels(getApplicationContext()).size() + "/" + databaseAccess.getAllLevelSize()));
            // Solved questions are the size of Constant.getAllData, shown over the summed totals,
            // for example "14/37".
            textSolvedQuestion.setText(Constant.getTextString(getString(R.string.solved) + " " + Constant.getAllData(getApplicationContext()).size() + "/" + s.toString()));
        }
    }

    /**
     * Finds the coin entry whose date contains today's date string and takes its videoCount. If
     * the list is null it is created, and if it is empty or has no match an entry for today with 3
     * is added, so the count is 3 in each of those cases.
     */
    public class GetVideoCount extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            CoinListModel coinListModel = Constant.getCoinModel(getApplicationContext());
            List<CoinModel> coinModels = coinListModel.coinModels;
            if (coinModels != null) {
                if (coinModels.size() > 0) {
                    boolean isAdd = true;
                    for (int i = 0; i < coinModels.size(); i++) {
                        if (coinModels.get(i).date.contains(Constant.getCurrentDate())) {
                            videoCount = coinModels.get(i).videoCount;
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        videoCount = 3;
                        coinModels.add(new CoinModel(Constant.getCurrentDate(), 3));
                    }
                } else {
                    videoCount = 3;
                    coinModels.add(new CoinModel(Constant.getCurrentDate(), 3));
                }
            } else {
                coinModels = new ArrayList<>();
                videoCount = 3;
                coinModels.add(new CoinModel(Constant.getCurrentDate(), 3));
            }
            // The list, possibly new, is set back on the same model object returned by
            // Constant.getCoinModel.
            coinListModel.coinModels = coinModels;
            return videoCount;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Shows the videoCount field, which holds the same value as the returned integer.
            btn_coin.setText(String.valueOf(videoCount));
        }
    }
}
