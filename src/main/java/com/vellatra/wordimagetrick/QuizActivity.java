/*
 * Runs one round of a four-picture word puzzle: it loads the current word from the database, shows
 * its four images, and lets the player fill one slot per answer letter by tapping shuffled option
 * letters. fillLetters and answerLetters are the shared state, and they point at each other: a
 * slot's position is the index of the option that filled it, and an option's fillPosition is the
 * slot it sits in, so every tap handler updates both sides before refreshing both adapters. The
 * SetData task must finish before any tap handler runs, because both adapters are created only in
 * its onPostExecute. A correct answer saves level progress, shows two dialogs and then restarts
 * the activity on the next word or returns to the level list. Three hints, reveal answer, remove
 * letters and reveal one letter, are paid for with coins or a rewarded ad.
 */
package com.vellatra.wordimagetrick;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.adapter.FillAdapter;
import com.vellatra.wordimagetrick.adapter.ImageAdapter;
import com.vellatra.wordimagetrick.adapter.InfoAdapter;
import com.vellatra.wordimagetrick.adapter.OptionAdapter;
import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.FillModel;
import com.vellatra.wordimagetrick.model.HintModel;
import com.vellatra.wordimagetrick.model.OptionModel;
import com.vellatra.wordimagetrick.model.ProgressModel;
import com.vellatra.wordimagetrick.model.RemoveModel;
import com.vellatra.wordimagetrick.model.WordModel;
import com.vellatra.wordimagetrick.utils.AdVideoInterface;
import com.vellatra.wordimagetrick.utils.ConnectionDetector;
import com.vellatra.wordimagetrick.utils.Constant;
import com.vellatra.wordimagetrick.utils.ExitInterface;
import com.vellatra.wordimagetrick.view.CenteredToolbar;
import com.vellatra.wordimagetrick.view.ConstantDialog;
import com.vellatra.wordimagetrick.view.MyView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The activity is itself the listener for the exit dialog, the ad-video callback and both letter
 * adapters, so those taps land in the handlers below.
 */
public class QuizActivity extends AppCompatActivity implements AdVideoInterface, ExitInterface, FillAdapter.FillItemClick, OptionAdapter.OptionClickInterface {

    /**
     * Request code shared by requestPermission and onRequestPermissionsResult; the coin screen
     * uses the separate literal 123.
     */
    int RequestPermissionCode = 1234;
    WordModel wordModel;
    DatabaseAccess databaseAccess;
    /**
     * position is the index of the selected fill slot, where the next option tap puts its letter;
     * id is the word id and levelNo the level it belongs to, both read in init.
     */
    int hintType, coin, id, levelNo, position;
    /**
     * Taken from the coin screen's result and passed back to it on the next visit.
     */
    boolean isVideoComplete = false;
    ImageView imageView, btnLevel, img_back, img_hint;
    Vibrator vibe;
    TextView toolbar_textView, textLink;
    AlertDialog dialog;
    /**
     * Height reported by the MyView callback set up in init.
     */
    float dialog_height;
    int primaryColor;
    LinearLayout btn_coin, coin_dialog_layout;
    ConnectionDetector cd;
    RecyclerView question_rec, recyclerView, quesRecyclerView;
    RelativeLayout captureLayout, singleLayout;
    CardView btn_hint, btn_remove_letter, btn_revel_letter, btn_clear, btn_dialog_ok, btn_share;
    TextView tv_coin, tv_plus_coin;
    /**
     * Lower-cased, trimmed answer; its length fixes the number of fill slots and the range that
     * getNextPosition cycles through.
     */
    String answerString;
    int random;
    /**
     * One entry per answer letter: s is Constant.EMPTY_VALUE or a placed letter, and position is
     * the index in answerLetters of the option that filled it.
     */
    List<FillModel> fillLetters = new ArrayList<>();
    /**
     * Options still eligible for the remove-letter hint, collected once by GetLetter and drained
     * by disableLetter.
     */
    List<RemoveModel> removeLetters = new ArrayList<>();
    /**
     * Option tiles in shuffled order: isSelected marks a tile placed in a slot, fillPosition names
     * that slot, and isDisable marks a tile taken away by the remove-letter hint.
     */
    List<OptionModel> answerLetters = new ArrayList<>();
    /**
     * Holds the same option objects as answerLetters right after shuffling; onRefresh rebuilds
     * answerLetters from it in that order.
     */
    List<OptionModel> hintLetters = new ArrayList<>();
    FillAdapter fillAdapter;
    OptionAdapter optionAdapter;
    /**
     * Set after the first wrong full answer and cleared by onRefresh; while set, each placement
     * moves the selection to the next slot in turn instead of the next empty one. It shares its
     * name with the isFillComplete() method, which only tests for empty slots.
     */
    boolean isFillComplete;
    /**
     * Keeps the hint buttons from opening a second hint dialog until the current one is closed or
     * its hint is granted.
     */
    boolean isDialogOpen = false;
    boolean isHint = false;
    /**
     * When true, setCoins hides the plus-coin label and addCoins adds nothing.
     */
    boolean isEdit = false;
    /**
     * Records which hints were spent; each flag is set false when its hint is granted.
     */
    HintModel hintModel;
    int pass = 1;
    /**
     * Path of the last screenshot file, set by SaveImage and read by share.
     */
    String sharePath;
    /**
     * Null until a load succeeds and again after a load fails; showRewardedInterstitialAd shows a
     * toast instead while it is null.
     */
    RewardedInterstitialAd rewardedInterstitialAd;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Leaves this word: records it with addData and finishes, then opens the level list when the
     * whole level was completed, or a fresh QuizActivity that loads the word id
     * showExcellentDialog has just stored as current.
     */
    public void setNextData(boolean isComplete) {
        Log.e("id====", "" + (id < Constant.getLevel(getApplicationContext())) + "===" + isEdit + "==" + id + "===" + Constant.getLevel(getApplicationContext()));
        addData();
        finish();
        if (isComplete) {
            startActivity(new Intent(this, LevelActivity.class));
        } else {
            startActivity(new Intent(this, QuizActivity.class));
            // Both transition animations are set to none for the new instance.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Marks the current word as played by storing the word id and Constant.getLevel joined by an
     * underscore, so id 12 with getLevel 3 gives "12_3". A key already present is not added twice,
     * but the list is written back either way.
     */
    public void addData() {
        List<String> stringList = Constant.getAllData(getApplicationContext());
        String levelId = id + "_" + Constant.getLevel(getApplicationContext());
        if (!stringList.contains(levelId)) {
            stringList.add(levelId);
        }
        Constant.setAllData(getApplicationContext(), stringList);
        Log.e("levelId-----", "----------" + levelId + "-----" + stringList.size() + "-----" + Constant.getAllData(getApplicationContext()));
    }

    /**
     * Loads one rewarded interstitial using the ad unit id in the video_reward_ads string;
     * onResume calls this on every resume while ads are enabled.
     */
    public void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(getApplicationContext(), getString(R.string.video_reward_ads),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd1) {
                        rewardedInterstitialAd = rewardedInterstitialAd1;
                        super.onAdLoaded(rewardedInterstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedInterstitialAd = null;
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    /**
     * With an ad loaded, the reward callback grants the same hint as paying coins does but charges
     * nothing, sets its button to alpha 0.5 so setClick ignores it, and closes the hint dialog.
     */
    public void showRewardedInterstitialAd(final int hintType) {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(this, rewardItem -> {
                isDialogOpen = false;
                if (hintType == Constant.REVEAL_ANSWER) {
                    hintModel.is_revel_hint = false;
                    revelHint();
                    btn_hint.setAlpha(0.5f);
                } else if (hintType == Constant.REMOVE_LETTER) {
                    hintModel.is_remove_letter = false;
                    removeLetter();
                    btn_remove_letter.setAlpha(0.5f);
                } else {
                    revelLetter();
                    hintModel.is_revel_letter = false;
                    btn_revel_letter.setAlpha(0.5f);
                }
                // dialog is the hint dialog from showHintsDialogs, which is the only caller of
                // this method.
                dialog.dismiss();
            });
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();
                    // Clears the guard when the ad closes, so the hint buttons respond again even
                    // if no reward was earned.
                    isDialogOpen = false;
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                }
            });
        } else {
            // Without a loaded ad, connectivity picks the toast: a video error when online, a
            // no-internet message otherwise.
            ConnectionDetector connectionDetector = new ConnectionDetector(QuizActivity.this);
            if (connectionDetector.isConnectingToInternet()) {
                Toast.makeText(QuizActivity.this, getString(R.string.str_video_error1), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(QuizActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cd = new ConnectionDetector(QuizActivity.this);
        // Ads load only when the ADS_VISIBILITY string resource is exactly "YES".
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            setAddViews();
        }
    }

    public void setAddViews() {
        loadRewardedVideoAd();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(QuizActivity.this);
        setContentView(R.layout.activity_quiz);
        init();
    }

    /**
     * Chooses where exit goes: LevelActivity when the starting intent carried a true backIntent
     * extra, MainActivity otherwise; this activity is not finished here.
     */
    public void backIntent() {

        Log.e("getIntent------", "" + getIntent().getBooleanExtra("backIntent", false));
        if (getIntent().getBooleanExtra("backIntent", false)) {
            startActivity(new Intent(QuizActivity.this, LevelActivity.class));
        } else {
            startActivity(new Intent(QuizActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the exit dialog answers through onExit or onNo on this
        // activity.
        ConstantDialog.showExitDialog(this, this);
    }

    /**
     * Order matters: the word id and level number are read before the toolbar title uses them, and
     * every view is looked up before setClick, setCoins and setData touch them.
     */
    private void init() {
        hintModel = new HintModel();
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The word comes from the stored current id, which showExcellentDialog moves forward
        // before the activity restarts on the next word.
        id = Constant.getCurrentLevelId(getApplicationContext());
        databaseAccess = new DatabaseAccess(getApplicationContext());
        levelNo = databaseAccess.getLevelNo(id);
        Log.e("levelNo---", id + "----" + levelNo);
        isHint = true;
        primaryColor = Constant.getPrimaryColor(this, R.attr.colorPrimary);
        Log.e("Constant", id + "====" + Constant.getCurrentLevel(getApplicationContext()));
        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new AssertionError();
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> {
            Constant.playMediaPlayer(QuizActivity.this);
            ConstantDialog.showExitDialog(QuizActivity.this, this);
        });
        getSupportActionBar().setTitle(getString(R.string.level) + " " + levelNo);
        // A toolbar keeps one navigation listener, so this one replaces the listener set just
        // above: navigation opens the exit dialog without the click sound.
        toolbar.setNavigationOnClickListener(v -> ConstantDialog.showExitDialog(QuizActivity.this, this));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // MyView reports a height through this callback; it is added at index 0 of mainLayout, so
        // it draws behind the other children.
        MyView myView = new MyView(this, QuizActivity.this, height -> {
            dialog_height = height;
            Log.e("dialog_height--", "" + dialog_height);
        });
        myView.setLayoutParams(layoutParams);
        ((RelativeLayout) findViewById(R.id.mainLayout)).addView(myView, 0);
        btnLevel = findViewById(R.id.btnLevel);
        imageView = findViewById(R.id.imageView);
        btn_coin = findViewById(R.id.btn_coin);
        captureLayout = findViewById(R.id.captureLayout);
        btn_remove_letter = findViewById(R.id.btn_remove_letter);
        btn_revel_letter = findViewById(R.id.btn_revel_letter);
        btn_hint = findViewById(R.id.btn_hint);
        btn_clear = findViewById(R.id.btn_clear);
        toolbar_textView = findViewById(R.id.toolbar_textView);
        img_back = findViewById(R.id.img_back);
        singleLayout = findViewById(R.id.singleLayout);
        textLink = findViewById(R.id.textLink);
        quesRecyclerView = findViewById(R.id.quesRecyclerView);
        // The enlarged single-image view starts hidden, so the four-image grid shows first.
        singleLayout.setVisibility(View.GONE);
        btn_share = findViewById(R.id.btn_share);
        tv_coin = findViewById(R.id.tv_coin);
        tv_plus_coin = findViewById(R.id.tv_plus_coin);
        toolbar_textView.setText(getString(R.string.level) + " " + levelNo);
        question_rec = findViewById(R.id.question_rec);
        recyclerView = findViewById(R.id.recyclerView);
        setClick();
        setCoins();
        setData(id);
    }

    /**
     * Lays the slots out in a row centred horizontally; the adapter wraps the shared fillLetters
     * list and sends slot taps to this activity.
     */
    private void setFillAdapter() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        question_rec.setLayoutManager(layoutManager);
        fillAdapter = new FillAdapter(this, fillLetters);
        question_rec.setAdapter(fillAdapter);
        fillAdapter.setFillListener(this);
    }

    /**
     * Loads the word for the given id and sets up the round; a null word leaves the screen
     * untouched. The slot and option lists are cleared here and rebuilt by the SetData task, which
     * also creates both adapters.
     */
    public void setData(int id) {
        // Selection starts at the first slot.
        position = 0;
        databaseAccess = new DatabaseAccess(getApplicationContext());
        wordModel = databaseAccess.getWordFromId(id);
        if (wordModel != null) {
            final List<WordModel> stringList = new ArrayList<>();
            // Pairs each of the four images with a link: image with link1, image1 with link2,
            // image2 with link3, image3 with link4.
            stringList.add(new WordModel(wordModel.image, wordModel.link1));
            stringList.add(new WordModel(wordModel.image1, wordModel.link2));
            stringList.add(new WordModel(wordModel.image2, wordModel.link3));
            stringList.add(new WordModel(wordModel.image3, wordModel.link4));
            quesRecyclerView.setVisibility(View.VISIBLE);
            final LinearLayout layout = findViewById(R.id.layout);
            int imageSize = Constant.getImageSize(getApplicationContext());
            quesRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            // The tile size is cached through Constant; while it is still zero or below, the
            // layout is measured once it has been laid out and its height stored before the grid
            // is built. Later words reuse the stored value and build the grid at once.
            if (imageSize <= 0) {
                ViewTreeObserver observer = layout.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d("Log", "Height: " + layout.getHeight());
                        Constant.setImageSize(getApplicationContext(), layout.getHeight());
                        setHeight(stringList, Constant.getImageSize(getApplicationContext()));
                        //this is necessary to avoid duplicate calls
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            } else {
                setHeight(stringList, Constant.getImageSize(getApplicationContext()));
            }

            // Tapping the enlarged image returns to the four-image grid.
            singleLayout.setOnClickListener(v -> {
                quesRecyclerView.setVisibility(View.VISIBLE);
                singleLayout.setVisibility(View.GONE);
            });
            if (!TextUtils.isEmpty(wordModel.image)) {
                imageView.setImageBitmap(Constant.getBitmapFromAsset(QuizActivity.this, wordModel.image));
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Lower-cased and trimmed, so a word stored as " Apple" gives "apple" and five slots.
            answerString = wordModel.word.toLowerCase().trim();
            Log.e("answerString===", "" + answerString);
            fillLetters.clear();
            answerLetters.clear();
            hintLetters.clear();
            // The lists are filled off the main thread; both adapters are created only in its
            // onPostExecute.
            new SetData().execute();
        }
    }

    /**
     * Builds the four-image grid with tiles of the given size. Tapping a tile shows it alone with
     * its link1 text after a (C) prefix; onHeight makes the single view a square twice the
     * reported height, so 300 gives 600 by 600, the size of the 2 by 2 grid.
     */
    void setHeight(List<WordModel> stringList, int height) {
        ImageAdapter imageAdapter = new ImageAdapter(this, stringList, height);
        quesRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setClickListener(new ImageAdapter.ItemClick() {
            @Override
            public void itemClick(WordModel wordModel) {
                Log.e("wordModel=====", wordModel + "");
                quesRecyclerView.setVisibility(View.GONE);
                singleLayout.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(Constant.getBitmapFromAsset(getApplicationContext(), wordModel.image));
                textLink.setText(Constant.getTextString("(C)" + wordModel.link1));
            }

            @Override
            public void onHeight(double height) {
                double itemHeight = (height) * 2;
                Log.e("itemHeight-----1", "----" + itemHeight);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) itemHeight, (int) itemHeight);
                singleLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onCopyDialog(int position) {
                // The copy callback ignores the tapped index and lists all four entries.
                showInfoDialog(QuizActivity.this, stringList);
            }
        });
    }

    /**
     * Shows the given entries through InfoAdapter in a dialog with a transparent window, so only
     * the layout's own background shows, and a close button that dismisses it.
     */
    public void showInfoDialog(Activity activity, List<WordModel> wordModels) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_info, null);
        builder.setView(view);
        ImageView btn_close = view.findViewById(R.id.btn_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        InfoAdapter infoAdapter = new InfoAdapter(QuizActivity.this, wordModels);
        recyclerView.setAdapter(infoAdapter);
        btn_close.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    /**
     * Selects the tapped slot unless slots are locked. With isRevel true, the pending
     * reveal-letter hint is spent on this slot: the correct letter is written in, the option
     * carrying that letter is moved here from wherever it was, and both adapters unlock.
     */
    @Override
    public void onFillItemClick(int pos, boolean isRevel) {
        Constant.playKeyPlayer(QuizActivity.this);
        if (!fillAdapter.isDisabled()) {
            fillAdapter.setSelectionItem(pos);
            position = pos;
            if (isRevel) {
                fillAdapter.isRevelLetter(false);
                optionAdapter.isDisable(false);
                fillAdapter.isDisable(false);
                // A letter the player placed in this slot gives its option back first.
                if (!fillLetters.get(pos).s.equals(Constant.EMPTY_VALUE)) {
                    answerLetters.get(fillLetters.get(pos).position).isSelected = false;
                }
                // The letter must be written before getOptionPosition runs, since that search
                // matches on this slot's letter; for answer "tree" and slot 2 this writes "e".
                fillLetters.get(pos).s = String.valueOf(answerString.charAt(pos));
                // Tying the slot to a concrete option tile lets a later un-fill free the right
                // one.
                final int optionPosition = getOptionPosition(pos);
                Log.e("optionPosition===", optionPosition + "===" + answerLetters.get(optionPosition).isSelected);
                fillLetters.get(pos).position = optionPosition;
                // If the matching option is already placed in another slot, that slot is blanked
                // and the option moves to the revealed slot.
                if (answerLetters.get(optionPosition).isSelected) {
                    fillLetters.set(answerLetters.get(optionPosition).fillPosition, new FillModel(Constant.EMPTY_VALUE));
                }
                fillAdapter.setStringList(fillLetters);
                // After a reveal the selection moves on in the same way as after an option tap.
                if (isFillComplete) {
                    position = getNextPosition();
                } else {
                    position = getFillPosition();
                }
                fillAdapter.setSelectionItem(position);
                // The option is marked only after the check above, which needs its old isSelected
                // and fillPosition.
                answerLetters.get(optionPosition).isSelected = true;
                answerLetters.get(optionPosition).fillPosition = pos;
                optionAdapter.setStringList(answerLetters);
            }
        }
    }

    /**
     * Returns the index of the first free option whose letter matches the revealed slot. With
     * every match already placed it returns the last match, and 0 when nothing matches.
     */
    public int getOptionPosition(int pos) {
        int optionPosition = 0;
        for (int i = 0; i < answerLetters.size(); i++) {
            // Callers write the revealed letter into the slot first, so options are compared
            // against that letter.
            if (answerLetters.get(i).s.contains(fillLetters.get(pos).s)) {
                optionPosition = i;
                if (!answerLetters.get(i).isSelected) {
                    break;
                }
            }
        }
        return optionPosition;
    }

    /**
     * Tapping a filled slot takes its letter back: fillPosition here is the option index stored in
     * the slot. That option is freed, the slot blanked and made the selected slot.
     */
    @Override
    public void onUnFillItemClick(int pos, String s, int fillPosition) {
        Constant.playKeyPlayer(QuizActivity.this);
        answerLetters.get(fillPosition).isSelected = false;
        optionAdapter.setStringList(answerLetters);
        fillLetters.set(pos, new FillModel(Constant.EMPTY_VALUE));
        fillAdapter.setStringList(fillLetters);
        Log.e("pos---", "" + fillPosition);
        position = pos;
        fillAdapter.setSelectionItem(pos);
    }

    /**
     * pos is the option index and isSelected its state before the tap. A free option goes into the
     * selected slot, displacing any letter already there; a placed option is taken back out
     * through notSelected. Once no slot is empty, the word is checked.
     */
    @Override
    public void onOptionClick(String s, int pos, boolean isSelected) {
        Constant.playKeyPlayer(QuizActivity.this);
        // Read before the lock check; the selected slot is where the tapped letter goes.
        final FillModel fillModel = fillLetters.get(position);
        Log.e("isSelected===", "" + isSelected);
        // The option adapter is locked while the answer is revealed, while a reveal-letter hint
        // waits for a slot tap, during the wrong-answer pause and after a correct answer.
        if (!optionAdapter.isDisabledView()) {
            if (!isSelected) {
                Log.e("fillLetters-----", "" + fillModel.position);
                // Frees the option that was in this slot so it can be tapped again.
                if (!fillModel.s.equals(Constant.EMPTY_VALUE)) {
                    answerLetters.get(fillModel.position).isSelected = false;
                }
                fillLetters.set(position, new FillModel(s, pos));
                answerLetters.get(pos).isSelected = true;
                answerLetters.get(pos).fillPosition = position;
                fillAdapter.setStringList(fillLetters);
                optionAdapter.setStringList(answerLetters);
                Log.e("isFillComplete-----", (position == 0 && isFillComplete) + "===" + position);

                // After a wrong full answer, the selection steps to the next slot in turn;
                // otherwise it seeks the next empty slot.
                if (isFillComplete) {
                    Log.e("isFillComplete12---", "" + position);
                    position = getNextPosition();
                } else {
                    position = getFillPosition();
                }

                Log.e("FillCompleteposition--", isFillComplete + "--" + position);
                Log.e("position-----", "" + position);
                fillAdapter.setSelectionItem(position);
                // This calls the method, not the field of the same name: true when no slot holds
                // EMPTY_VALUE.
                if (isFillComplete()) {
                    String filledWord = getAnswerFromArray();
                    if (filledWord.equalsIgnoreCase(answerString)) {
                        fillAdapter.setStringList(fillLetters);
                        fillAdapter.setSelectionItem(-1);
                        fillAdapter.isDisable(true);
                        optionAdapter.isDisable(true);
                        // Both adapters lock and the selection is cleared so nothing can change
                        // while the result dialogs run.
                        position = 0;
                        showExcellentDialog(true, QuizActivity.this);
                    } else {
                        // Wrong answer: the slots show the wrong state and both adapters lock, the
                        // phone vibrates for 500 ms, and a second later the letters return
                        // unlocked for editing. Placed letters are kept.
                        fillAdapter.isWrong(true);
                        fillAdapter.isDisable(true);
                        optionAdapter.isDisable(true);
                        fillAdapter.isHint(false);
                        fillAdapter.setSelectionItem(-1);
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            v.vibrate(500);
                        }
                        // The Handler is made on the main thread, so the restore runs there after
                        // 1000 ms.
                        new Handler().postDelayed(() -> {
                            fillAdapter.setSelectionItem(position);
                            fillAdapter.setStringList(fillLetters);
                            fillAdapter.isDisable(false);
                            optionAdapter.isDisable(false);
                            fillAdapter.isHint(false);
                            fillAdapter.isWrong(false);
                        }, 1000);

                        // With every slot full there is no empty slot to seek, so later placements
                        // step to the next slot in turn until onRefresh clears this.
                        isFillComplete = true;
                        wrongSnackBar();
                    }
                }
            } else {
                Log.e("pos======", "" + pos);
                notSelected(pos);
            }
        }
    }

    /**
     * Moves the selection one slot forward and wraps after the last one: with a five-letter
     * answer, 4 becomes 0. Updates the position field as well as returning it.
     */
    public int getNextPosition() {
        if (position < answerString.length() - 1) {
            position += 1;
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Takes a placed option back: its slot, read from fillPosition before anything changes, is
     * blanked and becomes the selected slot.
     */
    public void notSelected(int pos) {
        final OptionModel optionModel = answerLetters.get(pos);
        answerLetters.get(pos).isSelected = false;
        optionAdapter.setStringList(answerLetters);
        fillLetters.set(optionModel.fillPosition, new FillModel(Constant.EMPTY_VALUE));
        fillAdapter.setStringList(fillLetters);
        position = optionModel.fillPosition;
        fillAdapter.setSelectionItem(position);
    }

    /**
     * Finds the first empty slot at or after the current position and selects it. When none is
     * found, it falls back to getNextPosition, which may land on a filled slot: with slots _ b c d
     * and position 1, the scan of 1 to 3 finds nothing and 2 is returned.
     */
    public int getFillPosition() {
        int nextPosition = 0;
        // A stale position beyond the last slot is set back to the first slot before scanning.
        if (position > answerString.length() - 1) {
            position = 0;
        }
        for (int i = position; i < fillLetters.size(); i++) {
            if (fillLetters.get(i).s.equals(Constant.EMPTY_VALUE)) {
                nextPosition = i;
                position = i;
                return nextPosition;
            }
        }
        return getNextPosition();
    }

    /**
     * Joins the slot letters in order into one string, using a throwaway TextView as the buffer;
     * slots t r e e give "tree".
     */
    private String getAnswerFromArray() {
        final TextView textView = new TextView(getApplicationContext());
        for (int i = 0; i < fillLetters.size(); i++) {
            textView.append(fillLetters.get(i).s);
        }
        return textView.getText().toString();
    }

    /**
     * Stops at the first empty slot; an empty slot list counts as complete.
     */
    public boolean isFillComplete() {
        boolean isFill = true;
        for (int i = 0; i < fillLetters.size(); i++) {
            if (fillLetters.get(i).s.equalsIgnoreCase(Constant.EMPTY_VALUE)) {
                isFill = false;
                break;
            }
        }
        return isFill;
    }


    /**
     * Seven columns; SetData caps the options at 14 when the answer is short, which fills two
     * rows.
     */
    private void setOptionAdapter() {
        Log.e("answerLetters--", "" + answerLetters.size());
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 7);
        recyclerView.setLayoutManager(layoutManager);
        optionAdapter = new OptionAdapter(this, answerLetters);
        recyclerView.setAdapter(optionAdapter);
        optionAdapter.setOptionsClickListener(this);
    }

    /**
     * Reloads the coin count from storage into the coin field and the toolbar label, and sets the
     * reward label to the plus sign, a space and Constant.ADD_COIN.
     */
    public void setCoins() {
        coin = Constant.getCoins(getApplicationContext());
        tv_coin.setText(String.valueOf(coin));
        if (isEdit) {
            tv_plus_coin.setVisibility(View.GONE);
        }
        tv_plus_coin.setText(Constant.getTextString(getString(R.string.addition_sign) + getString(R.string.space) + Constant.ADD_COIN));
    }

    public void wrongSnackBar() {
        Snackbar.make(captureLayout, getString(R.string.wrong), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Runs on a correct answer. Progress is saved first, then the result dialog shows for two
     * seconds before showNextDialog. progress is the index of the current word among the level's
     * word ids: with 10 ids, progress 3 becomes 4 and the next id is wordIds.get(4); at progress 9
     * the level counts as complete, wraps to index 0 and isShow is set to 1.
     */
    public void showExcellentDialog(boolean isTrue, Activity activity) {
        // The progress row is looked up by level number, not by word id.
        ProgressModel progressModel = databaseAccess.getAllProgressLevelsFromId(levelNo);
        List<Integer> wordIds = databaseAccess.getAllDataIdFromLevel(progressModel.level_no);
        Log.e("databaseAccess-------1", "" + progressModel.progress);
        final int updateProgress = progressModel.progress + 1;

        Log.e("databaseAccess-------1", "" + updateProgress);
        String s;
        boolean isComplete = false;
        if (progressModel.progress < wordIds.size() - 1) {
            s = getString(R.string.next_level);
            progressModel.progress = updateProgress;
            progressModel.progressId = wordIds.get(updateProgress);
        } else {
            isComplete = true;
            s = getString(R.string.level_complete);
            progressModel.progress = 0;
            progressModel.progressId = wordIds.get(0);
            progressModel.isShow = 1;
        }
        Log.e("isComplete====", isComplete + "-----" + progressModel.progress + "-----" + progressModel.progressId);
        // The id the next QuizActivity loads in init is stored here, before either button of the
        // next dialog is pressed.
        Constant.setCurrentLevelId(getApplicationContext(), progressModel.progressId);
        Log.e("databaseAccess-----", progressModel.progress + "----" + progressModel.progressId);
        databaseAccess.updateLevel(progressModel);
        Constant.setDefaultTheme(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_excellent, null);
        builder.setView(view);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_back);
        RelativeLayout excellent_dialog = view.findViewById(R.id.excellent_dialog);
        ImageView dialog_image = view.findViewById(R.id.dialog_image);
        TextView dialog_text = view.findViewById(R.id.dialog_text);
        RelativeLayout round_image = view.findViewById(R.id.round_image);
        dialog_image.setBackgroundResource(R.drawable.ic_tag_faces_black_24dp);
        if (drawable == null) {
            throw new AssertionError();
        }
        // isTrue picks the look: green with a smile and the excellent text, or red with a sad face
        // and the wrong text.
        if (isTrue) {
            drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.green), PorterDuff.Mode.SRC_IN);
            dialog_text.setText(getString(R.string.excellent));
            dialog_image.setBackgroundResource(R.drawable.ic_tag_faces_black_24dp);
        } else {
            dialog_image.setBackgroundResource(R.drawable.ic_mood_bad_black_24dp);
            drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red), PorterDuff.Mode.SRC_IN);
            dialog_text.setText(getString(R.string.wrong));
        }
        round_image.setBackground(drawable);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Not cancelable, so back cannot skip it; the delayed task below closes it.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        excellent_dialog.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_from_top));
        dialog_image.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));
        Handler handler = new Handler();
        final boolean finalIsComplete = isComplete;
        // After 2000 ms the result dialog closes and the next dialog opens with the text chosen
        // above.
        handler.postDelayed(() -> {
            dialog.dismiss();
            excellent_dialog.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_out));
            showNextDialog(QuizActivity.this, s, finalIsComplete);
        }, 2000);
    }

    /**
     * Offers home or continue. A completed level's number is added to the stored completed levels
     * as soon as the dialog opens, whichever button is pressed. Home records the word and opens
     * the level list without adding coins; OK adds coins and moves on through setNextData.
     */
    public void showNextDialog(Activity activity, String s, boolean isComplete) {
        Constant.setDefaultTheme(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_earn_coin, null);
        builder.setView(view);
        CardView btn_home = view.findViewById(R.id.btn_home);
        CardView btn_ok = view.findViewById(R.id.btn_ok);
        TextView textView1 = view.findViewById(R.id.textView1);
        textView1.setText(s);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        if (isComplete) {
            List<String> stringList = Constant.getCompleteLevels(getApplicationContext());
            String level = String.valueOf(levelNo);
            if (!stringList.contains(level)) {
                stringList.add(level);
            }
            Constant.setCompleteLevels(getApplicationContext(), stringList);
        }
        btn_home.setOnClickListener(v -> {
            addData();
            finish();
            startActivity(new Intent(QuizActivity.this, LevelActivity.class));
        });
        btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            Constant.playMediaPlayer(activity);
            addCoins();
            setNextData(isComplete);
        });
    }

    /**
     * Adds the Constant.ADD_COIN coins that the label set in setCoins promises.
     */
    public void addCoins() {
        // Rereads the stored count rather than the coin field, then refreshes the labels through
        // setCoins.
        if (!isEdit) {
            coin = Constant.getCoins(getApplicationContext());
            Constant.setCoins(getApplicationContext(), coin + Constant.ADD_COIN);
            setCoins();
        }
    }

    /**
     * Request 123 is the coin screen started from btn_coin; its result carries whether a video
     * reward was watched. Coins are shown again after any result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            isVideoComplete = Objects.requireNonNull(data).getBooleanExtra(Constant.IS_VIDEO_SHOW, false);
            Log.e("isVideoComplete---", "" + isVideoComplete);
        }
        setCoins();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires the toolbar and hint buttons. Each hint button opens its dialog only while no hint
     * dialog is open and its alpha is not 0.5, the value set once that hint was granted, so each
     * hint works once per activity instance.
     */
    private void setClick() {
        img_back.setOnClickListener(view -> {
            Constant.playMediaPlayer(QuizActivity.this);
            ConstantDialog.showExitDialog(QuizActivity.this, QuizActivity.this);
        });
        btnLevel.setOnClickListener(v -> {
            startActivity(new Intent(QuizActivity.this, LevelActivity.class));
        });
        // Clear empties every slot through onRefresh.
        btn_clear.setOnClickListener(view -> {
            onRefresh();
        });
        // Started for a result with code 123 and the current video flag, which onActivityResult
        // reads back.
        btn_coin.setOnClickListener(view -> {
            Constant.playMediaPlayer(QuizActivity.this);
            Intent intent = new Intent(QuizActivity.this, ActivityCoin.class);
            intent.putExtra(Constant.IS_VIDEO_SHOW, isVideoComplete);
            startActivityIfNeeded(intent, 123);
            overridePendingTransition(0, 0);
        });

        btn_hint.setOnClickListener(view -> {
            if (!isDialogOpen && btn_hint.getAlpha() != 0.5) {
                hintType = Constant.REVEAL_ANSWER;
                Constant.playMediaPlayer(QuizActivity.this);
                showHintsDialogs(hintType);
            }
        });
        btn_remove_letter.setOnClickListener(view -> {
            if (!isDialogOpen && btn_remove_letter.getAlpha() != 0.5) {
                hintType = Constant.REMOVE_LETTER;
                Constant.playMediaPlayer(QuizActivity.this);
                showHintsDialogs(hintType);
            }
        });
        btn_revel_letter.setOnClickListener(view -> {
            if (!isDialogOpen && btn_revel_letter.getAlpha() != 0.5) {
                hintType = Constant.REVEAL_LETTER;
                Constant.playMediaPlayer(QuizActivity.this);
                showHintsDialogs(hintType);
            }
        });
        // Sharing runs only below Android 13: it asks for the storage permissions if either is
        // missing, otherwise saves the screenshot and shares it. On newer versions the tap only
        // plays the click sound.
        btn_share.setOnClickListener(view -> {
            Constant.playMediaPlayer(QuizActivity.this);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (!checkPermission(getApplicationContext())) {
                    requestPermission();
                } else {
                    new SaveImageTask().execute();
                }
            }
        });
    }

    /**
     * Resets the round: every slot back to EMPTY_VALUE, the selection to the first slot,
     * isFillComplete off, and answerLetters rebuilt from hintLetters in the shuffled order. Only
     * isSelected is cleared, so tiles taken by the remove-letter hint stay disabled. Nothing
     * happens while the options are locked.
     */
    public void onRefresh() {
        if (!optionAdapter.isDisabledView()) {
            for (int i = 0; i < fillLetters.size(); i++) {
                fillLetters.set(i, new FillModel(Constant.EMPTY_VALUE));
            }
            isFillComplete = false;
            position = 0;
            answerLetters.clear();
            answerLetters.addAll(hintLetters);
            for (int i = 0; i < hintLetters.size(); i++) {
                hintLetters.get(i).isSelected = false;
            }
            optionAdapter.setStringList(answerLetters);
            fillAdapter.setStringList(fillLetters);
            fillAdapter.setSelectionItem(position);
        }
    }

    /**
     * Asks for both storage permissions under RequestPermissionCode; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    /**
     * Opens the dialog for one hint type. Reveal answer costs Constant.ANSWER_COIN, the other two
     * Constant.HINT_COIN. The dialog is kept in the dialog field so the ad reward can close it,
     * and any dismissal clears isDialogOpen.
     */
    public void showHintsDialogs(int hintType) {
        isDialogOpen = true;
        Constant.setDefaultTheme(QuizActivity.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
        LayoutInflater inflater = LayoutInflater.from(QuizActivity.this);
        View view = inflater.inflate(R.layout.dialog_hint, null);
        builder.setView(view);
        TextView text_header = view.findViewById(R.id.text_header);
        TextView text_coin = view.findViewById(R.id.text_coin);
        TextView textUseCoin = view.findViewById(R.id.textUseCoin);
        CardView btn_use_coin = view.findViewById(R.id.btn_use_coin);
        CardView btn_show_video = view.findViewById(R.id.btn_show_video);
        coin_dialog_layout = view.findViewById(R.id.coinLayout);
        LinearLayout layout = view.findViewById(R.id.layout);
        img_hint = view.findViewById(R.id.img_hint);
        int coins;
        if (hintType == Constant.REVEAL_ANSWER) {
            coins = Constant.ANSWER_COIN;
            text_header.setText(getString(R.string.reveal_answer));
            img_hint.setImageResource(R.drawable.ic_bomb);
            textUseCoin.setText(getString(R.string.use_coin_1));
            img_hint.setRotation(-20);
        } else if (hintType == Constant.REMOVE_LETTER) {
            coins = Constant.HINT_COIN;
            img_hint.setRotation(-20);
            text_header.setText(getString(R.string.remove_letter));
            img_hint.setImageResource(R.drawable.ic_alphabets);
            textUseCoin.setText(getString(R.string.use_coin_2));
        } else {
            coins = Constant.HINT_COIN;
            img_hint.setRotation(0);
            text_header.setText(getString(R.string.reveal_letter));
            img_hint.setImageResource(R.drawable.ic_light_bulb);
            textUseCoin.setText(getString(R.string.use_coin_2));
        }
        text_coin.setText(Constant.getTextString(coins + " " + getString(R.string.coins)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        ImageView btn_close = view.findViewById(R.id.btn_close);
        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        param.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(param);
        dialog.setOnDismissListener(dialog1 -> {
            isDialogOpen = false;
        });
        // Without enough coins, the use-coin button gets no listener and the label shows an error;
        // the video button is still wired below.
        if (!ConstantDialog.isCoinsAvailable(QuizActivity.this, coins)) {
            text_coin.setText(getString(R.string.coins_error));
        } else {
            btn_use_coin.setOnClickListener(useCoinView -> {
                Constant.playMediaPlayer(QuizActivity.this);
                if (hintType == Constant.REVEAL_ANSWER) {
                    hintModel.is_revel_hint = false;
                    btn_hint.setAlpha(0.5f);
                    revelHint();
                } else if (hintType == Constant.REMOVE_LETTER) {
                    hintModel.is_remove_letter = false;
                    removeLetter();
                    btn_remove_letter.setAlpha(0.5f);
                } else {
                    revelLetter();
                    hintModel.is_revel_letter = false;
                    btn_revel_letter.setAlpha(0.5f);
                }
                // Coins are charged after the hint is applied and written straight to storage; the
                // coin field is not updated here.
                Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) - coins);
                tv_coin.setText(String.valueOf(Constant.getCoins(getApplicationContext())));
                isDialogOpen = false;
                dialog.dismiss();
            });
        }
        btn_show_video.setOnClickListener(showVideoView -> {
            Constant.playMediaPlayer(QuizActivity.this);
            showRewardedInterstitialAd(hintType);
        });
        btn_close.setOnClickListener(v -> {
            dialog.dismiss();
            isDialogOpen = false;
            Constant.playMediaPlayer(QuizActivity.this);
        });
    }

    /**
     * True only when both read and write external storage are granted.
     */
    public boolean checkPermission(Context context) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RequestPermissionCode) {
            // Saving starts when the first requested permission, read access, is granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new SaveImageTask().execute();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Renders captureLayout at its current size into an ARGB_8888 bitmap, writes it under
     * Constant's root directory plus SHARE_IMG_PATH with a millisecond timestamp as the name, and
     * records the path in sharePath. Write errors are only printed. Two media-scan broadcasts
     * follow, one for the storage root and one for the new file.
     */
    private void SaveImage() {
        String root = Constant.getRootDirectory(getApplicationContext()) + Constant.SHARE_IMG_PATH;
        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);
        File saveFile1 = new File(dir, System.currentTimeMillis() + ".jpg");
        sharePath = String.valueOf(saveFile1);
        Log.e("saved path", sharePath);
        if (saveFile1.exists()) {
            saveFile1.delete();
        }
        try {
            final OutputStream output = new FileOutputStream(saveFile1);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile1)));
    }

    /**
     * Shows the whole answer in the slots for five seconds with both adapters locked and hint
     * styling on, then restores the player's list and calls onRefresh, which empties every slot.
     * The display uses a separate list, so fillLetters is untouched until that reset.
     */
    public void revelHint() {
        List<FillModel> dummyAnswerList = new ArrayList<>();
        for (int i = 0; i < answerString.length(); i++) {
            dummyAnswerList.add(new FillModel(String.valueOf(answerString.charAt(i))));
        }
        fillAdapter.isDisable(true);
        optionAdapter.isDisable(true);
        fillAdapter.isHint(true);
        fillAdapter.setStringList(dummyAnswerList);
        fillAdapter.setSelectionItem(-1);
        new Handler().postDelayed(() -> {
            fillAdapter.setSelectionItem(position);
            fillAdapter.setStringList(fillLetters);
            fillAdapter.isDisable(false);
            optionAdapter.isDisable(false);
            fillAdapter.isHint(false);
            onRefresh();
        }, 5000);
    }

    /**
     * Arms the reveal-letter hint: the slot adapter enters reveal mode and the options lock, and
     * onFillItemClick spends the hint on the next slot tap that arrives with isRevel true.
     */
    public void revelLetter() {
        fillAdapter.isRevelLetter(true);
        optionAdapter.isDisable(true);
    }

    /**
     * Disables up to three options. The first call collects candidates in GetLetter; when
     * candidates are already cached they are used straight away.
     */
    public void removeLetter() {
        if (removeLetters.size() > 0) {
            disableLetter();
        } else {
            new GetLetter().execute();
        }
    }

    /**
     * Sends the saved screenshot through a chooser, exposed as a content URI from the FileProvider
     * whose authority is the package name plus ".provider".
     */
    public void share(Context context) {
        File file1 = new File(sharePath);
        Intent sharingIntent1 = new Intent(Intent.ACTION_SEND);
        sharingIntent1.setType("image/png");
        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file1);
        sharingIntent1.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        sharingIntent1.putExtra(Intent.EXTRA_EMAIL, context.getResources().getString(R.string.feedback_mail));
        sharingIntent1.putExtra(Intent.EXTRA_STREAM, photoURI);
        sharingIntent1.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(sharingIntent1, "Share via"));
    }

    /**
     * Callback from AdVideoInterface; it only reopens the hint buttons.
     */
    @Override
    public void getLivesClick() {
        isDialogOpen = false;
    }

    /**
     * Exit confirmed in the exit dialog: click sound, then backIntent.
     */
    @Override
    public void onExit() {
        Constant.playMediaPlayer(QuizActivity.this);
        backIntent();
    }

    /**
     * Exit declined: only the click sound plays.
     */
    @Override
    public void onNo() {
        Constant.playMediaPlayer(QuizActivity.this);
    }

    /**
     * Collects remove-letter candidates into removeLetters on a background thread: options that
     * are not placed, not already disabled, and have isRemove set. Its result list is always
     * empty; onPostExecute then disables letters on the main thread.
     */
    public class GetLetter extends AsyncTask<Void, Void, List<Integer>> {

        @Override
        protected List<Integer> doInBackground(Void... voids) {
            Log.e("answerLettersrandom---", "" + answerLetters.get(random).isDisable);
            for (int i = 0; i < answerLetters.size(); i++) {
                Log.e("cndition----", (!answerLetters.get(i).isSelected) + "--" + (!answerLetters.get(i).isDisable) + "--" + answerLetters.get(i).isRemove);
                if (!answerLetters.get(i).isSelected && !answerLetters.get(i).isDisable && answerLetters.get(i).isRemove) {
                    Log.e("answerLetters-----", "" + answerLetters.get(i).s);
                    final OptionModel optionModel = answerLetters.get(i);
                    removeLetters.add(new RemoveModel(optionModel.s, i));
                }
            }
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<Integer> integers) {
            super.onPostExecute(integers);
            Log.e("cndition124563----", "" + removeLetters.size());
            disableLetter();
        }
    }

    /**
     * Picks a random candidate, disables its option and drops it from removeLetters, up to three
     * times, so a candidate is never picked twice. With nine candidates three tiles go and six
     * remain for a later call; with two, both go. Afterwards both adapters are unlocked.
     */
    public void disableLetter() {
        final Random r = new Random();
        // With no candidates nothing changes, including the adapter locks.
        if (removeLetters.size() > 0) {
            int randomPosition = r.nextInt(removeLetters.size());
            Log.e("randomPosition1====", randomPosition + "{===" + answerLetters.get(randomPosition).isDisable);
            RemoveModel removeModel = removeLetters.get(randomPosition);
            answerLetters.get(removeModel.position).isDisable = true;
            removeLetters.remove(removeModel);
            optionAdapter.setStringList(answerLetters);
            if (removeLetters.size() > 0) {
                randomPosition = r.nextInt(removeLetters.size());
                removeModel = removeLetters.get(randomPosition);
                answerLetters.get(removeModel.position).isDisable = true;
                removeLetters.remove(removeModel);
            }
            Log.e("randomPosition1====", randomPosition + "{===" + answerLetters.get(randomPosition).isDisable);
            if (removeLetters.size() > 0) {
                randomPosition = r.nextInt(removeLetters.size());
                removeModel = removeLetters.get(randomPosition);
                answerLetters.get(removeModel.position).isDisable = true;
                removeLetters.remove(removeModel);
            }
            Log.e("randomPosition1====", randomPosition + "{===" + answerLetters.get(randomPosition).isDisable);
            optionAdapter.setStringList(answerLetters);
            Log.e("randomPosition1====", randomPosition + "{===" + answerLetters.get(randomPosition).isDisable);
            optionAdapter.setStringList(answerLetters);
            fillAdapter.isDisable(false);
            optionAdapter.isDisable(false);
        }
    }

    /**
     * Builds the round's lists: one option and one empty slot per answer letter, then extra
     * letters. It runs off the main thread, and the adapters are created only in onPostExecute.
     */
    public class SetData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... inputs) {
            List<String> alphaBetList = new ArrayList<>();
            for (int i = 0; i < answerString.length(); i++) {
                // A letter that appears twice in the answer gets two options and two slots: "tree"
                // gives t, r, e, e.
                answerLetters.add(new OptionModel(String.valueOf(answerString.charAt(i)), false));
                alphaBetList.add(String.valueOf(answerString.charAt(i)));
                fillLetters.add(new FillModel(Constant.EMPTY_VALUE));
            }
            List<String> allAlphaBetList = Constant.getAllAlphabets();
            for (int i = 0; i < allAlphaBetList.size(); i++) {
                // Extra letters come from Constant.getAllAlphabets in that list's order, skipping
                // any already in the answer or already added.
                if (!alphaBetList.contains(allAlphaBetList.get(i))) {
                    // Adds while there are 13 or fewer options, so the list stops at 14: a
                    // five-letter word gets nine extra letters, and a word of 14 or more letters
                    // gets none.
                    if (answerLetters.size() <= 13) {
                        alphaBetList.add(allAlphaBetList.get(i));
                        answerLetters.add(new OptionModel(allAlphaBetList.get(i), false, true));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Shuffling happens on the main thread before hintLetters copies the order that
            // onRefresh restores.
            Collections.shuffle(answerLetters);
            Log.e("answerLetters", "" + answerLetters.size());
            hintLetters.addAll(answerLetters);
            setOptionAdapter();
            setFillAdapter();
        }
    }

    /*
     ***************** Share Image *******************
     */


    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Saves the screenshot in the background; onPostExecute then shares it on the main thread
         * when sharePath is not empty.
         */
        @Override
        protected Bitmap doInBackground(String... f_url) {
            SaveImage();
            return null;
        }


        @Override
        protected void onPostExecute(Bitmap file_url) {
            if (!TextUtils.isEmpty(sharePath)) {
                share(getApplicationContext());
            }
        }
    }

}
