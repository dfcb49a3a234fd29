package com.vellatra.wordimagetrick.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.utils.AdVideoInterface;
import com.vellatra.wordimagetrick.utils.Constant;
import com.vellatra.wordimagetrick.utils.ExitInterface;

import java.util.Objects;

import info.hoang8f.widget.FButton;

/**
 * Dialogs and coin checks shared by the quiz and coin screens.
 */
public final class ConstantDialog {

    private ConstantDialog() {
    }

    /**
     * Asks whether to leave. The dialog is not cancellable, so only its two buttons close it:
     * "yes" calls onExit and "no" calls onNo, each after dismissing.
     */
    public static void showExitDialog(Activity activity, ExitInterface exitInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null);
        builder.setView(view);
        FButton btn_yes = view.findViewById(R.id.btn_yes);
        FButton btn_no = view.findViewById(R.id.btn_no);

        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.setCancelable(false);
        // The layout supplies the visible background.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        btn_yes.setOnClickListener(v -> {
            dialog.dismiss();
            exitInterface.onExit();
        });
        btn_no.setOnClickListener(v -> {
            dialog.dismiss();
            exitInterface.onNo();
        });
    }

    /**
     * True when the stored coins cover the price; an exact match is enough.
     */
    public static boolean isCoinsAvailable(Activity activity, int coins) {
        int total = Constant.getCoins(activity);
        Log.e("isCoinsAvailable---", total + "----" + coins);
        return total >= coins;
    }

    /**
     * Tells the player how many coins were won, e.g. "You won 50 coins". The home button of the
     * shared layout is hidden; OK dismisses the dialog and then calls getLivesClick. Not
     * cancellable.
     */
    public static void showGetLivesDialogs(Activity activity, int coins, AdVideoInterface adVideoInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_earn_coin, null);
        builder.setView(view);
        CardView btn_home = view.findViewById(R.id.btn_home);
        CardView btn_ok = view.findViewById(R.id.btn_ok);
        TextView textView1 = view.findViewById(R.id.textView1);
        textView1.setText(activity.getString(R.string.you_won) + " " + coins + " " + activity.getString(R.string.coins));
        btn_home.setVisibility(View.GONE);

        final AlertDialog dialog = builder.create();

        dialog.show();
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            adVideoInterface.getLivesClick();
        });
    }
}
