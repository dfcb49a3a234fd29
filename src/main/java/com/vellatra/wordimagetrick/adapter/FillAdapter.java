/*
 * Renders the answer slots of a word puzzle as a row of cards, one per FillModel, and routes taps
 * on them back to a FillItemClick listener. The caller drives the look through setters for the
 * selected index and the wrong, hint, reveal and disabled flags. Each setter stores its value and
 * calls notifyDataSetChanged, so every slot rebinds with the new state. Coloring follows a fixed
 * order: hint or reveal wins over wrong, and wrong wins over the themed default. isDisabled lets
 * the caller read back the disabled flag.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.model.FillModel;
import com.vellatra.wordimagetrick.utils.Constant;

import java.util.List;

public class FillAdapter extends RecyclerView.Adapter<FillAdapter.ViewHolder> {

    private final Activity context;
    private List<FillModel> stringList;
    /**
     * Index of the slot that gets the visible border. It starts at 0, so the first slot is
     * bordered until setSelectionItem is called, and an index outside the list borders nothing.
     */
    private int selected_position;
    /**
     * These four flags apply to the whole grid, not to single slots.
     */
    private boolean isDisable = false;
    private boolean isHintShow = false;
    private boolean isRevelLetter = false;
    private boolean isWrong = false;
    private FillItemClick fillItemClick;


    /**
     * The listener is not part of the constructor; until setFillListener is called, taps on slots
     * do nothing.
     */
    public FillAdapter(Activity ctx, List<FillModel> strings) {
        this.context = ctx;
        this.stringList = strings;
    }

    public void setSelectionItem(int selected_position) {
        this.selected_position = selected_position;
        notifyDataSetChanged();
    }

    /**
     * Stores the list reference without copying it, so later edits the caller makes to the same
     * list show up on the next bind.
     */
    public void setStringList(List<FillModel> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    public void isWrong(boolean isWrong) {
        this.isWrong = isWrong;
        notifyDataSetChanged();
    }

    public void isRevelLetter(boolean isRevelLetter) {
        this.isRevelLetter = isRevelLetter;
        notifyDataSetChanged();
    }

    public void isHint(boolean isHintShow) {
        this.isHintShow = isHintShow;
        notifyDataSetChanged();
    }

    public void isDisable(boolean isDisable) {
        this.isDisable = isDisable;
        notifyDataSetChanged();
    }

    public void setFillListener(FillItemClick fillItemClick) {
        this.fillItemClick = fillItemClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setVisibility(View.VISIBLE);
        // The text must be set here, before the click routing below, because that routing reads it
        // back from the view to decide whether the slot is empty.
        holder.textView.setText(stringList.get(position).s);

        if (selected_position == position) {
            holder.border_view.setVisibility(View.VISIBLE);
        } else {
            holder.border_view.setVisibility(View.GONE);
        }

        // Example: with isWrong and isHintShow both true, the slot shows the primary theme color
        // rather than red, because hint and reveal are checked first.
        if (isHintShow || isRevelLetter) {
            holder.cell.setCardBackgroundColor(Constant.getThemeColor(context, R.attr.colorPrimary));
            holder.textView.setTextColor(Color.WHITE);
        } else {
            if (isWrong) {
                holder.cell.setCardBackgroundColor(Color.RED);
                holder.textView.setTextColor(Color.WHITE);
            } else {
                holder.cell.setCardBackgroundColor(Constant.getThemeColor(context, R.attr.theme_cell_color));
                holder.textView.setTextColor(Constant.getThemeColor(context, R.attr.theme_text_color));
            }
        }

        // While reveal is on, every visible cell shakes. The end listener restarts the shake
        // until reveal is turned off.
        if (isRevelLetter) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            holder.cell.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is read when the animation ends, not when the slot was bound, so
                    // calling isRevelLetter(false) stops the loop after the current shake.
                    if (isRevelLetter) {
                        holder.cell.startAnimation(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // Clicks are routed by the text just set. An empty "__" slot asks to be filled. Any other
        // slot reports its letter and its FillModel.position, so the caller can return that letter
        // to the option at the index it came from. A disabled grid leaves no listener from an
        // earlier bind.
        holder.textView.setOnClickListener(null);
        if (!isDisable) {
            if (holder.textView.getText().toString().equals(Constant.EMPTY_VALUE)) {
                holder.textView.setOnClickListener(view -> {
                    if (fillItemClick != null) {
                        fillItemClick.onFillItemClick(position, isRevelLetter);
                    }
                });
            } else {
                holder.textView.setOnClickListener(view -> {
                    if (fillItemClick != null) {
                        // The text is read at tap time, while position is the one captured at
                        // bind. Every setter calls notifyDataSetChanged, which rebinds the slot
                        // and refreshes that captured value.
                        fillItemClick.onUnFillItemClick(position, holder.textView.getText().toString(), stringList.get(position).position);
                    }
                });
            }
        }
    }

    public boolean isDisabled() {
        return isDisable;
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        CardView cell;
        TextView border_view;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            border_view = itemView.findViewById(R.id.border_view);
            cell = itemView.findViewById(R.id.cardView);
        }
    }

    public interface FillItemClick {
        void onFillItemClick(int position, boolean isRevelLetter);

        void onUnFillItemClick(int position, String value, int fillPosition);
    }
}
