/*
 * Static helpers that keep the game's state in one private SharedPreferences file named MyPref,
 * and hold the app's shared UI actions. Coins, levels, sound, night mode, theme index, image
 * height and current id are stored as plain values; the coin model and two string lists are stored
 * as Gson JSON. setDefaultTheme combines two stored values: night mode picks a dark or light base,
 * and the theme index picks a color overlay from getParentThemeList. A check-out flag and HH:mm:ss
 * stamp work as a pair: setCheckOut(false) records the stamp, getTimeString measures the time
 * since it through printDifference, which sets the flag back to true after three hours or on a
 * negative difference, and getPrintTime subtracts that elapsed time from a time string resource.
 * The dialogs, share, rate and feedback helpers launch platform intents and play a click sound
 * through playMediaPlayer when sound is on.
 */
package com.vellatra.wordimagetrick.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.model.AllData;
import com.vellatra.wordimagetrick.model.CoinListModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static android.content.Context.MODE_PRIVATE;

/**
 * Every member is static and every preference method opens the same MyPref file, so all keys below
 * share one namespace and must stay distinct.
 */
public class Constant {
    /**
     * English locale keeps digits and field order fixed whatever the device locale is;
     * getCurrentDate uses it.
     */
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    /**
     * Time of day only, with no date part: both the check-out stamp and the current time are
     * formatted and parsed with it, so parsed Dates fall on the same reference day and their
     * difference is always under 24 hours either way.
     */
    public static DateFormat REMINDER_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    public static String ID = "_id";
    public static String LEVEL_ID = "LEVEL__id";
    public static final String COIN_MODEL = "COIN_MODEL";
    public static final String CURRENT_ID = "CURRENT_ID";
    public static final String MyPref = "MyPref";
    public static final String IMAGE_PATH = "images/";
    public static final String EMPTY_VALUE = "__";
    public static final String SOUND = "SOUND";
    public static final String IMAGE_HEIGHT = "IMAGE_HEIGHT";
    public static final String THEME_POSITION = "THEME_POSITION";
    public static final String SHARE_IMG_PATH = "/.ShareImagePath";
    public static final String IS_VIDEO_SHOW = "isVideoShow";
    public static int REVEAL_ANSWER = 3;
    public static int REVEAL_LETTER = 2;
    public static int REMOVE_LETTER = 1;
    public static final int HINT_COIN = 25;
    public static final int ANSWER_COIN = 50;
    public static final int ADD_COIN = 30;
    public static final int ADD_VIDEO_COIN = 50;

    private static final String LEVEL = "LEVEL";
    /**
     * Holds the completed-levels list as AllData JSON, not a count.
     */
    private static final String COMPLETE_LEVEL = "complete_level_size";
    private static final String CURRENT_LEVEL = "CURRENT_LEVEL";
    private static final String NIGHT_MODE = "Night_mode";
    private static final String COINS = "Coins";
    private static final String HISTORY = "historyOfQuestion";
    private static final String IsCheckOut = "IsCheckOut";
    /**
     * Holds the HH:mm:ss string written by setCheckOutTime; it stays absent until
     * setCheckOut(false) first runs.
     */
    private static final String CheckOutTime = "CheckOutTime";



    /**
     * Serializes the whole model to JSON and overwrites the previous entry. apply() updates the
     * in-memory preferences at once and writes to disk later, so a getCoinModel call right after
     * already sees the new value.
     */
    public static void saveCoinModel(
            final Activity context,
            final CoinListModel coinListModel
    ) {
        @SuppressLint("CommitPrefEdits") SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(coinListModel);
        prefsEditor.putString(COIN_MODEL, json);
        prefsEditor.apply();
    }

    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        return DATE_FORMAT.format(date);
    }

    /**
     * With no stored entry the string is null, Gson returns null for it, and a fresh default model
     * is returned instead, so callers never receive null.
     */
    public static CoinListModel getCoinModel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(COIN_MODEL, null);
        CoinListModel coinListModel = gson.fromJson(json, CoinListModel.class);
        if (coinListModel == null)
            coinListModel = new CoinListModel();
        return coinListModel;
    }


    /**
     * Wraps the fixed-size Arrays.asList view in a new ArrayList so callers get their own
     * resizable copy of the 26 lowercase letters, which they can shuffle or remove from.
     */
    public static List<String> getAllAlphabets() {
        String[] alphabet = new String[]{"a", "b", "c", "d", "e", "f", "g", "h",
                "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
                "t", "u", "v", "w", "x", "y", "z"};
         return new ArrayList<>(Arrays.asList(alphabet));
    }

        /**
         * Loads from the assets images folder after trimming the name, so " cat.png " opens
         * "images/cat.png". If the open fails the stream stays null, and BitmapFactory then
         * returns null, so callers must handle a null bitmap. imageName itself must not be null.
         */
        public static Bitmap getBitmapFromAsset(final Context context, String imageName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(IMAGE_PATH + imageName.trim());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding happens before the close below, because the stream has to stay open while it is
        // read.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds a new drawable on each call, so views can each hold one without sharing state.
     */
    public static GradientDrawable customViewOval(int color) {
        // Initialize a new GradientDrawable instance
        GradientDrawable gd = new GradientDrawable();
        // Set a solid color for the GradientDrawable
        gd.setColor(color);
        // Specify the shape of GradientDrawable
        gd.setShape(GradientDrawable.OVAL);
        return gd;
    }

    /**
     * Defaults to true, so sound is on until the user turns it off; both click-sound helpers check
     * this before playing.
     */
    public static boolean getSound(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getBoolean(SOUND, true);
    }

    /**
     * Only writes the flag; the theme changes the next time setDefaultTheme runs for an activity.
     */
    public static void setNightMode(Context context, boolean nightMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(NIGHT_MODE, nightMode);
        prefsEditor.apply();
    }


    public static void setSound(Context context, boolean isSound) {
        SharedPreferences pref = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(SOUND, isSound);
        edit.apply();
    }

    public static void setImageSize(Context context, int isSize) {
        SharedPreferences pref = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(IMAGE_HEIGHT, isSize);
        edit.apply();
    }

    /**
     * 0 is returned when no height has been stored yet, so callers must treat 0 as unset.
     */
    public static int getImageSize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getInt(IMAGE_HEIGHT, 0);
    }

    public static void setCurrentLevelId(Context context, int id) {
        SharedPreferences pref = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(CURRENT_ID, id);
        edit.apply();
    }

    /**
     * Defaults to 1 and uses the CURRENT_ID key, which is separate from the CURRENT_LEVEL value
     * read by getCurrentLevel.
     */
    public static int getCurrentLevelId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getInt(CURRENT_ID, 1);
    }

    /**
     * Returns null until the first setCheckOut(false); getTimeString relies on this to return
     * null.
     */
    public static String getCheckOutTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getString(CheckOutTime, null);
    }

    /**
     * Seven color resources, in the same order of color names as the seven styles in
     * getParentThemeList, so a stored theme index picks matching entries from both lists.
     */
    public static List<Integer> getThemeList() {
        List<Integer> themeList = new ArrayList<>();
        themeList.add(R.color.colorPrimary);
        themeList.add(R.color.deepPurpleColorPrimary);
        themeList.add(R.color.blueColorPrimary);
        themeList.add(R.color.pinkColorPrimary);
        themeList.add(R.color.greenColorPrimary);
        themeList.add(R.color.orangeColorPrimary);
        themeList.add(R.color.grayColorPrimary);
        return themeList;
    }

    /**
     * Must run before the activity inflates its views, because setTheme only affects views created
     * after it. The stored theme index must be 0 to 6, or the get below throws
     * IndexOutOfBoundsException.
     */
    public static void setDefaultTheme(Activity activity) {
        if (getNightMode(activity))
            activity.setTheme(R.style.DarkFullScreenWindow);
        else
            activity.setTheme(R.style.LightFullScreenWindow);

        Log.e("getThemePosition", "---" + getThemePosition(activity));

        Resources.Theme theme = activity.getTheme();
        // force=true lets the overlay replace attributes already set by the base; for example
        // index 2 lays BluePrimaryTheme over whichever window style night mode selected.
        theme.applyStyle(getParentThemeList().get(getThemePosition(activity)), true);
    }

    /**
     * Defaults to false, so the light base theme is used until night mode is turned on.
     */
    public static boolean getNightMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getBoolean(NIGHT_MODE, false);
    }

    /**
     * Defaults to 0, which selects PrimaryTheme in setDefaultTheme.
     */
    public static int getThemePosition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return prefs.getInt(THEME_POSITION, 0);
    }

    public static ArrayList<Integer> getParentThemeList() {
        ArrayList<Integer> tempList = new ArrayList<>();
        tempList.add(R.style.PrimaryTheme);
        tempList.add(R.style.DeepPurplePrimaryTheme);
        tempList.add(R.style.BluePrimaryTheme);
        tempList.add(R.style.PinkPrimaryTheme);
        tempList.add(R.style.GreenPrimaryTheme);
        tempList.add(R.style.OrangePrimaryTheme);
        tempList.add(R.style.GrayPrimaryTheme);
        return tempList;
    }

    /**
     * A plain int counter under its own key, separate from the coin model JSON; a missing value
     * reads as 0.
     */
    public static int getCoins(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedPreferences.getInt(COINS, 0);
    }

    /**
     * resolveRefs=true follows attribute references through to the final value, so for a color
     * attribute data holds the ARGB int of the active theme. The result therefore depends on
     * setDefaultTheme having run first.
     */
    public static int getThemeColor(Activity activity, int color) {
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(color, typedValue, true);
        return typedValue.data;
    }

    /**
     * Stores an index into the theme lists, not a color value; setDefaultTheme reads it back, so
     * it must be 0 to 6.
     */
    public static void setThemeColor(Context context, int selectedTheme) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(THEME_POSITION, selectedTheme);
        editor.apply();
    }

    /**
     * Resolves the attribute against the current theme in the same way as getThemeColor.
     */
    public static int getPrimaryColor(final Activity context, final int themeColor) {

        final TypedValue color = new TypedValue();
        context.getTheme()
                .resolveAttribute(themeColor, color, true);
        return color.data;
    }


    /**
     * The bands are half-open: [25,30) gives 500, [15,25) gives 400, [5,15) gives 250, and
     * everything else gives 100, including 30 and above and negative values. For example 24 gives
     * 400 and 30 gives 100.
     */
    public static int getPlusScore(int countTime) {
        if (countTime < 30 && countTime >= 25)
            return 500;
        else if (countTime < 25 && countTime >= 15)
            return 400;
        else if (countTime < 15 && countTime >= 5)
            return 250;
        else
            return 100;
    }

    /**
     * Stores an absolute total, not a delta, so callers read getCoins, adjust it and pass the new
     * total.
     */
    public static void setCoins(Context context, int coins) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(COINS, coins);
        editor.apply();

    }

    public static void setLevel(Context context, int level) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LEVEL, level);
        editor.apply();
        editor.apply();

    }

    /**
     * Defaults to 0, while getCurrentLevel defaults to 1.
     */
    public static int getLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedPreferences.getInt(LEVEL, 0);
    }

    public static void setCurrentLevel(Context context, int currentLevel) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CURRENT_LEVEL, currentLevel);
        editor.apply();
        editor.apply();
    }

    public static int getCurrentLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedPreferences.getInt(CURRENT_LEVEL, 1);
    }

    /**
     * Keeps at most one decimal digit and drops a trailing zero, using DecimalFormat's default
     * HALF_EVEN rounding and the default locale's separator: 12.0 gives "12" and 7.25 gives "7.2".
     */
    public static String getFormatttingPrintedValue(double answer) {
        DecimalFormat df = new DecimalFormat("###.#");
        return df.format(answer);
    }


    /**
     * Vertical gradient from colorPrimary at the top to colorPrimaryDark at the bottom, both read
     * from the activity's current theme, so the oval follows the theme chosen in setDefaultTheme.
     */
    public static GradientDrawable customPrimaryViewOval(Activity activity) {
        int[] colors = {
                getThemeColor(activity,R.attr.colorPrimary),
                getThemeColor(activity,R.attr.colorPrimaryDark)
        };

        GradientDrawable gd = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // Specify the shape of GradientDrawable
        gd.setShape(GradientDrawable.OVAL);
        return gd;
    }


    public static String getTextString(String value) {
        return value;
    }


    /**
     * Builds the dialog from the feedback layout. Cancel plays the click and dismisses. Submit
     * needs non-empty text: otherwise it shows a toast and the dialog stays open.
     * TextUtils.isEmpty only checks length, so text made only of spaces still counts as feedback.
     */
    public static void showFeedbackDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null);
        builder.setView(view);
        final EditText edt_feedback = view.findViewById(R.id.edt_feedback);
        final TextView btn_submit = view.findViewById(R.id.btn_submit);
        final TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // requireNonNull throws at once if create() produced no window. The animation is set
        // before show() so that it also applies to the dialog's entry.
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();

        btn_cancel.setOnClickListener((View v) -> {
            playMediaPlayer(activity);
            alertDialog.dismiss();
        });
        btn_submit.setOnClickListener((View v) -> {
            playMediaPlayer(activity);
            if (!TextUtils.isEmpty(edt_feedback.getText().toString())) {
                // Dismisses first so the dialog is gone before the email app comes to the front.
                alertDialog.dismiss();
                sendFeedback(activity, edt_feedback.getText().toString());
            } else {
                Toast.makeText(activity, "" + activity.getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Tries the market: scheme first; if no app handles it, ActivityNotFoundException leads to the
     * web store listing for the same package id.
     */
    public static void rate(final Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + activity.getPackageName()
                    )));
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The body is a separator
     * line followed by OS release, brand, model and manufacturer, and then the feedback text when
     * there is any. A missing string resource or no matching app is only logged.
     */
    public static void sendFeedback(final Activity activity, final String feedback) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + activity.getResources().getString(R.string.feedback_mail))); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, activity.getResources().getString(R.string.feedback_mail));
            // From showFeedbackDialog the text is always non-empty; the else branch serves other
            // callers that pass an empty string.
            if (!TextUtils.isEmpty(feedback)) {
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------" +
                        "\n Device OS: Android " +
                        "\n Device OS version: " +
                        android.os.Build.VERSION.RELEASE + "" +
                        "\n App Version: " + "1.0" +
                        "\n Device Brand: " + android.os.Build.BRAND +
                        "\n Device Model: " + android.os.Build.MODEL +
                        "\n Device Manufacturer: " + android.os.Build.MANUFACTURER +
                        "\nfeedback : " + feedback);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------" +
                        "\n Device OS: Android " +
                        "\n Device OS version: " +
                        android.os.Build.VERSION.RELEASE + "" +
                        "\n App Version: " + "1.0" +
                        "\n Device Brand: " + android.os.Build.BRAND +
                        "\n Device Model: " + android.os.Build.MODEL +
                        "\n Device Manufacturer: " + android.os.Build.MANUFACTURER
                );
            }
            activity.startActivity(intent);
        } catch (Resources.NotFoundException | android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the framework AlertDialog rather than the appcompat one used in showFeedbackDialog.
     */
    public static void showRatingDialog(final Activity activity) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        builder.setView(view);
        final RatingBar rating_bar = view.findViewById(R.id.rating_bar);
        final TextView btn_submit = view.findViewById(R.id.btn_submit);
        final TextView tv_no = view.findViewById(R.id.tv_no);


        final android.app.AlertDialog alert_dialog = builder.create();
        //noinspection ConstantConditions
        alert_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //noinspection ConstantConditions
        alert_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;

        alert_dialog.show();


        btn_submit.setOnClickListener((View v) -> {
            playMediaPlayer(activity);
            // A rating of 3 or more opens the store and dismisses the dialog. A rating of 0 shows
            // a toast. A rating above 0 but below 3, such as 2, does nothing, and the dialog stays
            // open until "no" is tapped.
            if (rating_bar.getRating() >= 3) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + activity.getPackageName()
                            )));
                }
                alert_dialog.dismiss();
            } else if (rating_bar.getRating() <= 0) {
                Toast.makeText(activity, "" + activity.getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
            }
        });
        tv_no.setOnClickListener((View v) -> {
            playMediaPlayer(activity);
            alert_dialog.dismiss();
        });
    }


    /**
     * Shares the store link for this package plus a line separator as plain text through a system
     * chooser, with the app name as subject.
     */
    public static void share(Context context) {
        Intent sharingIntent1 = new Intent(Intent.ACTION_SEND);
        sharingIntent1.setType("text/plain");
        sharingIntent1.putExtra(Intent.EXTRA_EMAIL, context.getResources().getString(R.string.feedback_mail));
        sharingIntent1.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + System.getProperty("line.separator");
        sharingIntent1.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent1, "Share via"));
    }

    /**
     * Above API level Q it returns the public Pictures folder; at Q and below it returns the app's
     * own external files folder. getExternalFilesDir returns null when shared storage is
     * unavailable, and requireNonNull then throws.
     */
    public static String getRootDirectory(Context context) {
        String savePath;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            savePath = (Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)).toString();
        } else {
            savePath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
        }
        return savePath;
    }

    /**
     * Creates a new MediaPlayer on each click and releases it after 1000 ms. Audio still playing
     * at that point is cut off. new Handler() binds to the calling thread's Looper, so this must
     * be called from a thread that has one, such as the main thread.
     */
    public static void playMediaPlayer(Activity activity) {
        if (getSound(activity)) {
            try {
                MediaPlayer inSound = MediaPlayer.create(activity, R.raw.tick);  // create an AudioPlayer to play our sound file
                inSound.start();                        // start the sound playing
                new Handler().postDelayed(inSound::release, 1000);    // wait 1 second then release the audio resources
                Log.e("inSoundOn===", "" + inSound.isPlaying());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as playMediaPlayer, with the keyboard press sound.
     */
    public static void playKeyPlayer(Activity activity) {
        if (getSound(activity)) {
            try {
                MediaPlayer inSound = MediaPlayer.create(activity, R.raw.press_keyboard);  // create an AudioPlayer to play our sound file
                inSound.start();                        // start the sound playing
                new Handler().postDelayed(inSound::release, 1000);    // wait 1 second then release the audio resources
                Log.e("inSoundOn===", "" + inSound.isPlaying());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting false also stamps the current time, which starts the interval that getTimeString
     * measures. Setting true leaves the old stamp in place.
     */
    public static void setCheckOut(Context context, boolean checkOut) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IsCheckOut, checkOut);
        editor.apply();
        if (!checkOut) {
            setCheckOutTime(context);
        }
    }

    private static void setCheckOutTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CheckOutTime, getCurrentTime());
        editor.apply();
    }

    /**
     * Time of day only, so a stamp made before midnight compares against the next morning as a
     * negative difference in printDifference.
     */
    private static String getCurrentTime() {
        Date date = Calendar.getInstance().getTime();
        return REMINDER_FORMAT.format(date);
    }

    /**
     * Defaults to true, so the flag reads true until setCheckOut(false) has run.
     */
    public static Boolean getCheckOut(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        return sharedPreferences.getBoolean(IsCheckOut, true);
    }


    /**
     * Wraps the list in AllData so Gson writes one JSON object under HISTORY, replacing the whole
     * stored list each time.
     */
    public static void setAllData(Context context, final List<String> stringArrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        Gson gson = new Gson();
        AllData model = new AllData();
        String response;
        model.stringArrayList = stringArrayList;
        response = gson.toJson(model);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(HISTORY, response);
        editor.apply();
    }

    /**
     * A missing entry gives a null string, Gson returns null, and a new empty list is returned.
     */
    public static List<String> getAllData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(HISTORY, null);
        AllData model = gson.fromJson(json, AllData.class);
        if (model != null) {
            return model.stringArrayList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same wrapping as setAllData, stored under the completed-levels key.
     */
    public static void setCompleteLevels(Context context, final List<String> stringArrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        Gson gson = new Gson();
        AllData model = new AllData();
        String response;
        model.stringArrayList = stringArrayList;
        response = gson.toJson(model);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(COMPLETE_LEVEL, response);
        editor.apply();
    }

    /**
     * Returns a new empty list when nothing has been stored yet.
     */
    public static List<String> getCompleteLevels(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPref, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(COMPLETE_LEVEL, null);
        AllData model = gson.fromJson(json, AllData.class);
        if (model != null) {
            return model.stringArrayList;
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * Returns the time string resource minus the elapsed time from getTimeString, formatted as
     * HH:mm:ss. It needs a stored check-out time: otherwise getTimeString returns null and parsing
     * it fails. The "hh" pattern reads hours on a 12-hour clock, and leniency maps an hour of 12
     * to 0.
     */
    public static String getPrintTime(final Activity activity) {
        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = df.parse(getTimeString(activity));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = df.parse(activity.getString(R.string.time_text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException above leaves the date null, so a string that cannot be parsed ends here
        // as an AssertionError, not a checked exception.
        if (date1 == null) {
            throw new AssertionError();
        }
        if (date2 == null) {
            throw new AssertionError();
        }
        long different = date2.getTime() - date1.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;

        // Splits the milliseconds with integer division and remainder: 4,530,000 ms gives 1 hour,
        // leaving 930,000, which gives 15 minutes, leaving 30,000, which gives 30 seconds, so the
        // result is "01:15:30".
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        String str_hour = String.valueOf(elapsedHours);
        String str_min = String.valueOf(elapsedMinutes);
        String str_sec = String.valueOf(elapsedSeconds);
        // Pads only single-character values such as "5" to "05"; a negative value such as "-5" is
        // already two characters and is left as it is.
        if (str_hour.length() <= 1) {
            str_hour = "0" + str_hour;
        }
        if (str_min.length() <= 1) {
            str_min = "0" + str_min;
        }

        if (str_sec.length() <= 1) {
            str_sec = "0" + str_sec;
        }
        return str_hour + ":" + str_min + ":" + str_sec;
    }


    /**
     * Returns null when no check-out stamp is stored or when parsing fails. Otherwise it returns
     * the elapsed time since the stamp. printDifference may also switch the check-out flag to true
     * as a side effect, so calling this method changes state.
     */
    public static String getTimeString(final Context activity) {
        Date date1 = null, date2 = null;
        String different = null;
        Log.e("Constant--", getCheckOutTime(activity) + "=-==" + getCurrentTime());

        if (!TextUtils.isEmpty(getCheckOutTime(activity))) {
            Log.e("Constant12--", getCheckOutTime(activity) + "=-==" + getCurrentTime());
            try {
                // Both values go through the same time-only format, so they share a reference day
                // and their difference reflects time of day alone.
                date1 = REMINDER_FORMAT.parse(getCheckOutTime(activity));
                date2 = REMINDER_FORMAT.parse(getCurrentTime());
                if (date1 == null) {
                    throw new AssertionError();
                }
                if (date2 == null) {
                    throw new AssertionError();
                }
                different = printDifference(date1, date2, activity);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        return different;
    }

    /**
     * Turns the difference into hour, minute and second fields. Java division truncates toward
     * zero, so all fields carry the same sign. For a stamp of 23:50:00 and a current time of
     * 00:10:00 the difference is -85,200,000 ms, which gives -23 hours, -40 minutes and 0 seconds,
     * returned as "-23:-40:00".
     */
    private static String printDifference(Date startDate, Date endDate, final Context activity) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Three full hours since the stamp end the check-out state. The stamp is not cleared, so
        // later calls keep measuring from it and keep setting true until setCheckOut(false)
        // records a new one.
        if (elapsedHours >= 3) {
            setCheckOut(activity, true);
        }
        // Negative fields only appear when the current time of day is earlier than the stamp, such
        // as after midnight, and this case also ends the check-out state. More than one of these
        // checks can fire, which only repeats the same write.
        if (elapsedHours < 0) {
            setCheckOut(activity, true);
        }

        if (elapsedMinutes < 0) {
            setCheckOut(activity, true);
        }

        if (elapsedSeconds < 0) {
            setCheckOut(activity, true);
        }

        // Same padding rule as getPrintTime: single digits get a leading zero, and negative values
        // keep their sign without padding.
        String str_hour = String.valueOf(elapsedHours);
        String str_min = String.valueOf(elapsedMinutes);
        String str_sec = String.valueOf(elapsedSeconds);


        if (str_hour.length() <= 1) {
            str_hour = "0" + str_hour;
        }

        if (str_min.length() <= 1) {
            str_min = "0" + str_min;
        }

        if (str_sec.length() <= 1) {
            str_sec = "0" + str_sec;
        }
        return str_hour + ":" + str_min + ":" + str_sec;
    }
}
