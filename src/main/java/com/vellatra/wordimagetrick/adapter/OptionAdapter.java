/*
 * Renders the letter keys a player picks from, one card per OptionModel, sized from the screen
 * width and styled by each key's selected and disabled state. Taps go to an OptionClickInterface
 * with the letter, the bound position and the selected flag. A grid-wide disable flag, set through
 * isDisable, overrides every key. Like setStringList, that setter triggers a full rebind, and
 * isDisabledView reads the flag back.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.model.OptionModel;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private final Activity context;
    private List<OptionModel> stringList;
    /**
     * Grid-wide switch, separate from each OptionModel's own isDisable field.
     */
    private boolean isDisable = false;
    private OptionClickInterface optionClickInterface;

    public OptionAdapter(Activity ctx, List<OptionModel> strings) {
        this.context = ctx;
        this.stringList = strings;
    }

    public void setOptionsClickListener(OptionClickInterface optionsClickListener) {
        this.optionClickInterface = optionsClickListener;
    }

    public void setStringList(List<OptionModel> strings) {
        this.stringList = strings;
        notifyDataSetChanged();

    }

    public void isDisable(boolean isDisable) {
        this.isDisable = isDisable;
        notifyDataSetChanged();
    }

    public boolean isDisabledView() {
        return isDisable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OptionModel optionModel = stringList.get(position);
        Display display = context.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        // The side is four fifths of the screen width split over seven keys: for a width of 1080
        // pixels, 1080 - 216 = 864, and 864 / 7 is about 123.4, which truncates to 123 pixels.
        float itemWidth = width - (width / 5f);
        itemWidth = itemWidth / 7f;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemWidth);
        // The margins are raw pixels, not dp, so the gaps do not scale with screen density.
        params.setMargins(10, 20, 10, 10);
        holder.cell.setLayoutParams(params);


        holder.textView.setVisibility(View.VISIBLE);
        Log.e("stringList===", "---" + stringList.get(position).isSelected);
        // Both states set white text; they differ only in the background drawable.
        if (!optionModel.isSelected) {
            holder.textView.setBackgroundResource(R.drawable.selctor_key);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            Log.e("stringListstringList===", "---" + stringList.get(position).s);
            holder.textView.setBackgroundResource(R.drawable.unselctor_key);
            holder.textView.setTextColor(Color.WHITE);
        }

        // Alpha is set in both branches so that a recycled card does not keep the dimming of a
        // disabled key.
        if (optionModel.isDisable) {
            holder.cell.setAlpha(0.5f);
        } else {
            holder.textView.setText(null);
            holder.cell.setAlpha(255f);
        }

        // The text is set after the state branches, so the null set above is overwritten on every
        // bind.
        holder.textView.setText(optionModel.s);

        // Listeners are attached only while the adapter is enabled and the key has text. Any
        // listener left from an earlier bind of the recycled holder is removed first, and a
        // disabled key gets an empty listener.
        holder.cell.setOnClickListener(null);
        if (!isDisable) {
            if (!TextUtils.isEmpty(optionModel.s)) {
                if (!optionModel.isDisable) {
                    holder.cell.setOnClickListener(v -> {
                        if (optionClickInterface != null) {
                            // The lambda captures optionModel and position from this bind; the
                            // full rebinds triggered by the setters keep them current.
                            optionClickInterface.onOptionClick(optionModel.s, position, optionModel.isSelected);
                        }
                    });
                } else {
                    // Setting even an empty listener makes the key clickable, so a tap on it is
                    // consumed but reaches no callback.
                    holder.cell.setOnClickListener(v -> {
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        CardView cell;

        ViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.cardView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * isSelected carries the key's state at bind time, so the caller knows whether the tap
     * places the letter or takes it back.
     */
    public interface OptionClickInterface {
        void onOptionClick(String value, int position, boolean isSelected);
    }
}
