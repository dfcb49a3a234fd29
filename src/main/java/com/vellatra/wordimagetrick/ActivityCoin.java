/*
 * Runs a coin-reward screen with a spinning wheel and a rewarded-ad button, both of which add to
 * the coin total stored through Constant. init builds the wheel from the spin_value and rainbow
 * arrays, wires the buttons and starts GetVideoCount, which finds or creates today's entry in the
 * stored per-date list and sets videoCount. onResume loads a rewarded interstitial ad into a field
 * that showRewardedInterstitialAd later reads. After a spin or an ad reward, a ConstantDialog is
 * shown with this activity as its AdVideoInterface, and getLivesClick lowers videoCount, saves it
 * with AddVideoCount, then rereads it with GetVideoCount. While Constant.getCheckOut is false,
 * addRunnable refreshes a countdown once a second, and leaving the screen always goes through
 * backIntent and exitAnimation.
 */
package com.vellatra.wordimagetrick;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vellatra.wordimagetrick.luckyWheelView.LuckyWheelView;
import com.vellatra.wordimagetrick.luckyWheelView.model.LuckyItem;
import com.vellatra.wordimagetrick.model.CoinListModel;
import com.vellatra.wordimagetrick.model.CoinModel;
import com.vellatra.wordimagetrick.utils.AdVideoInterface;
import com.vellatra.wordimagetrick.utils.ConnectionDetector;
import com.vellatra.wordimagetrick.utils.Constant;
import com.vellatra.wordimagetrick.view.CenteredToolbar;
import com.vellatra.wordimagetrick.view.ConstantDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityCoin extends AppCompatActivity implements AdVideoInterface {

    ConnectionDetector cd;
    TextView btn_watch;
    ImageView btn_close;
    TextView textView;
    TextView btn_count_down;
    TextView btn_start;
    LinearLayout main_layout;
    LinearLayout child_layout;
    LuckyWheelView luckyWheelView;
    /**
     * Remaining videos for the current date. GetVideoCount sets it on a background thread and
     * getLivesClick lowers it.
     */
    int videoCount;
    /**
     * Starts from the caller's IS_VIDEO_SHOW extra and becomes true once an ad reward is earned.
     * After that the watch button only shows a toast, and exitAnimation hands the value back to
     * the caller.
     */
    boolean isVideoComplete;
    /**
     * True from a start tap until the wheel reports its selected index. While true, backIntent
     * refuses to leave and further start taps are ignored.
     */
    boolean isStart = false;

    /**
     * Built on the thread that creates the activity, so addRunnable's view updates run on the UI
     * thread.
     */
    Handler addHandler = new Handler();

    /**
     * Spin sound. It is released when the wheel stops, when the screen exits, or before a new one
     * is created.
     */
    MediaPlayer roundPlayer;

    /**
     * Null until a load succeeds, and set back to null when a load fails.
     */
    RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Wheel labels that are also parsed with Integer.parseInt on selection, so each entry must be
     * a decimal integer or the listener throws NumberFormatException.
     */
    String[] spinValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(this);
        setContentView(R.layout.activity_coin);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after an ad is dismissed, so a new ad
        // is requested each time.
        cd = new ConnectionDetector(this);
        setAddViews();
    }

    public void setAddViews() {
        loadRewardedVideoAd();
    }

    public void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; until a callback arrives, showRewardedInterstitialAd sees
        // whatever the field held before.
        RewardedInterstitialAd.load(getApplicationContext(), getString(R.string.video_reward_ads),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                        rewardedInterstitialAd = rewardedAd;
                        super.onAdLoaded(rewardedInterstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    private void init() {

        // Defaults to false when the caller sets no extra.
        isVideoComplete = getIntent().getBooleanExtra(Constant.IS_VIDEO_SHOW, false);

        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // The up arrow needs the toolbar installed as the action bar; without one, init stops with
        // an AssertionError.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        } else {
            throw new AssertionError();
        }
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationOnClickListener(view -> {
            Constant.playMediaPlayer(this);
            backIntent();
        });

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        getSupportActionBar().setTitle(getString(R.string.coin));

        float density = getResources().getDisplayMetrics().density;
        // Only logged; nothing else reads this width.
        float dpWidth = (outMetrics.widthPixels / density) + 100;
        Log.e("dpWidth---", "" + dpWidth);

        btn_watch = findViewById(R.id.btn_watch);
        textView = findViewById(R.id.textView);
        btn_count_down = findViewById(R.id.btn_count_down);
        btn_start = findViewById(R.id.btn_start);
        btn_close = findViewById(R.id.btn_close);
        luckyWheelView = findViewById(R.id.luckyWheel);
        main_layout = findViewById(R.id.main_layout);
        child_layout = findViewById(R.id.layout);

        child_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_dialog));
        main_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));

        // A dimmed watch button marks a reward already claimed on this visit.
        if (isVideoComplete) {
            btn_watch.setAlpha(0.5f);
        }

        spinValues = getResources().getStringArray(R.array.spin_value);

        int[] rainbowColors = getResources().getIntArray(R.array.rainbow);
        List<LuckyItem> data = new ArrayList<>();
        // rainbowColors is read with the same index, so the rainbow array needs at least as many
        // entries as spin_value, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < spinValues.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = spinValues[i];
            luckyItem.icon = R.drawable.circle;
            luckyItem.color = rainbowColors[i];
            data.add(luckyItem);
        }

        luckyWheelView.setData(data);
        luckyWheelView.setRound(10);
        // The wheel reports the index it landed on. Clearing isStart allows exit again, and
        // setting the flag false makes setCheckViews hide the wheel and start the countdown. For
        // example, a landed entry of "50" with 120 stored coins saves 170.
        luckyWheelView.setLuckyRoundItemSelectedListener(index -> {
            isStart = false;
            Constant.setCheckOut(this, false);
            Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) + Integer.parseInt(spinValues[index]));
            btn_start.setText(getString(R.string.done));
            setCheckViews();
            ConstantDialog.showGetLivesDialogs(this, Integer.parseInt(spinValues[index]), ActivityCoin.this);
            if (roundPlayer != null) {
                roundPlayer.release();
                roundPlayer = null;
            }
        });
        btn_start.setOnClickListener(v -> {
            // Taps during a spin do nothing. When the flag is false, the tap leaves the screen
            // instead of spinning.
            if (!isStart) {
                if (Constant.getCheckOut(getApplicationContext())) {
                    isStart = true;
                    playRoundPlayer(this);
                    int index = getRandomIndex();
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                    btn_start.setText(getString(R.string.loading));
                } else {
                    backIntent();
                }
            }
        });

        setClick();
        setCheckViews();
        btn_close.setOnClickListener(view -> {
            Constant.playMediaPlayer(this);
            onBackPressed();
        });

        // A tap on the backdrop outside the dialog closes the screen through the same path as
        // back.
        main_layout.setOnClickListener(v -> onBackPressed());

        // Consume touches so taps inside the dialog don't reach the outer layout
        child_layout.setOnTouchListener((v, event) -> true);

        // Runs the stored-list lookup off the UI thread; the labels update in onPostExecute.
        new GetVideoCount().execute();
    }

    private int getRandomIndex() {
        Random rand = new Random();
        // nextInt(length) yields 0 to length - 1. For example, 8 wheel entries give a target
        // index from 0 to 7.
        return rand.nextInt(spinValues.length);
    }

    /**
     * Plays the slide-down and fade-out animations, then delivers the result when the fade ends.
     * COIN_MODEL carries videoCount - 1, so 3 remaining videos send 2.
     * overridePendingTransition(0, 0) suppresses a second system transition after the custom one.
     */
    public void exitAnimation() {
        child_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down));
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        main_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearRunnable();
                Intent intent = new Intent();
                intent.putExtra(Constant.IS_VIDEO_SHOW, isVideoComplete);
                intent.putExtra("COIN_MODEL", videoCount - 1);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows the wheel and start button when the flag is true. Otherwise it hides them, shows the
     * countdown and posts addRunnable after 10 ms.
     */
    public void setCheckViews() {
        Log.e("Constant----", "" + Constant.getCheckOut(getApplicationContext()));
        if (Constant.getCheckOut(getApplicationContext())) {
            btn_count_down.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);
            luckyWheelView.setVisibility(View.VISIBLE);
        } else {
            addHandler.postDelayed(addRunnable, 10);
            btn_count_down.setVisibility(View.VISIBLE);
            btn_start.setVisibility(View.INVISIBLE);
            luckyWheelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the countdown loop and frees the spin sound. A repeated call does nothing further,
     * because removeCallbacks ignores absent callbacks and the player check skips a null player.
     */
    public void clearRunnable() {
        if (addHandler != null) {
            addHandler.removeCallbacks(addRunnable);
        }
        if (roundPlayer != null) {
            roundPlayer.release();
            roundPlayer = null;
        }
    }

    private void setClick() {
        btn_watch.setOnClickListener(v -> {
            // Taps are ignored once videoCount reaches 0 or below.
            if (videoCount > 0) {
                Constant.playMediaPlayer(this);
                if (!isVideoComplete) {
                    showRewardedInterstitialAd();
                } else {
                    Toast.makeText(this, "" + getString(R.string.video_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showRewardedInterstitialAd() {
        if (rewardedInterstitialAd != null) {
            // The reward listener sets isVideoComplete so a second tap only shows a toast. It then
            // adds Constant.ADD_VIDEO_COIN to the stored coins and opens the dialog, whose
            // callback is getLivesClick.
            rewardedInterstitialAd.show(ActivityCoin.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isVideoComplete = true;
                    Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) + Constant.ADD_VIDEO_COIN);
                    ConstantDialog.showGetLivesDialogs(ActivityCoin.this, Constant.ADD_VIDEO_COIN, ActivityCoin.this);
                }
            });

            // Every override here only forwards to the superclass.
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } else {
            // No ad is loaded, so the toast tells an ad failure apart from a lack of connection.
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {
                Toast.makeText(this, getString(R.string.str_video_error1), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Leaving is refused while a spin is running; otherwise the sound and countdown are stopped
     * before the exit animation begins.
     */
    public void backIntent() {
        if (!isStart) {
            if (roundPlayer != null) {
                roundPlayer.release();
                roundPlayer = null;
            }
            clearRunnable();
            exitAnimation();
        } else {
            Toast.makeText(this, "" + getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * Reschedules itself every 1000 ms while the flag is false and rewrites the countdown text
     * from Constant.getPrintTime. Once the flag turns true, it stops and restores the wheel
     * through setCheckViews.
     */
    Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            if (!Constant.getCheckOut(getApplicationContext())) {
                btn_count_down.setText(Constant.getTextString(getString(R.string.check_after) + getString(R.string.space) + Constant.getPrintTime(ActivityCoin.this) + getString(R.string.space)
                        + getString(R.string.time)));
                addHandler.postDelayed(addRunnable, 1000);
            } else {
                clearRunnable();
                setCheckViews();
            }
        }
    };

    /**
     * Plays only when Constant.getSound is true. The previous player is released before a new one
     * replaces it, and only OutOfMemoryError is caught.
     */
    public void playRoundPlayer(Activity activity) {
        if (Constant.getSound(activity)) {
            try {
                if (roundPlayer != null) {
                    roundPlayer.release();
                }
                roundPlayer = MediaPlayer.create(activity, R.raw.tack_voice);
                roundPlayer.start();
                Log.e("inSoundOn---", "" + roundPlayer.isPlaying());
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roundPlayer != null) {
            roundPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending addRunnable posts so the loop stops once the activity is destroyed.
        clearRunnable();
    }

    /**
     * Looks for today's entry with date.contains(current date), and the first match wins. A null
     * list, an empty list and a list with no match for today all produce videoCount 3 and a new
     * entry for today. For example, a stored entry for today with 1 gives videoCount 1. The list
     * is saved back on every run.
     */
    public class GetVideoCount extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            CoinListModel coinListModel = Constant.getCoinModel(getApplicationContext());
            List<CoinModel> coinModels = coinListModel.coinModels;
            // Each day without a saved entry starts with three videos
            if (coinModels != null) {
                if (coinModels.size() > 0) {
                    boolean isAdd = true;
                    for (int i = 0; i < coinModels.size(); i++) {
                        if (coinModels.get(i).date.contains(Constant.getCurrentDate())) {
                            isAdd = false;
                            videoCount = coinModels.get(i).videoCount;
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
            coinListModel.coinModels = coinModels;
            Constant.saveCoinModel(ActivityCoin.this, coinListModel);
            return videoCount;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Reads the videoCount field that doInBackground set, which holds the same value as
            // the returned integer.
            textView.setText(String.valueOf(videoCount));
            if (videoCount > 0) {
                btn_watch.setText(Constant.getTextString(getString(R.string.watch)));
            } else {
                btn_watch.setText(Constant.getTextString(getString(R.string.check_tomorrow)));
            }
        }
    }

    /**
     * Called through AdVideoInterface by the dialog this activity opens. The count is lowered
     * before saving, so 3 becomes 2; AddVideoCount stores 2 and GetVideoCount then displays it.
     */
    @Override
    public void getLivesClick() {
        Log.e("videoCount---", "" + videoCount);
        videoCount = videoCount - 1;
        new AddVideoCount().execute();
    }

    /**
     * Writes the current videoCount into today's entry, found by the same date match. It saves
     * only when the list is non-empty, and then reruns GetVideoCount to refresh the labels.
     */
    public class AddVideoCount extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            CoinListModel coinListModel = Constant.getCoinModel(getApplicationContext());
            List<CoinModel> coinModels = coinListModel.coinModels;
            if (coinModels.size() > 0) {
                for (int i = 0; i < coinModels.size(); i++) {
                    if (coinModels.get(i).date.contains(Constant.getCurrentDate())) {
                        coinModels.get(i).videoCount = videoCount;
                        break;
                    }
                }
                Constant.saveCoinModel(ActivityCoin.this, coinListModel);
            }
            return videoCount;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            new GetVideoCount().execute();
        }
    }

}
