/*
 * Shows a list of color resource ids as oval swatches in a RecyclerView and marks one of them with
 * a check. Each swatch's background comes from Constant.customViewOval applied to the resolved
 * color. The check appears on the row whose index equals Constant.getThemePosition for the
 * activity. A tap on a row passes its adapter position to the OnColorClick callback, which may be
 * null.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.utils.Constant;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    private final Activity context;
    private final List<Integer> colorList;
    private final OnColorClick onColorClick;

    public ColorAdapter(Activity ctx, List<Integer> colorList, OnColorClick onColorClick) {
        this.context = ctx;
        this.colorList = colorList;
        this.onColorClick = onColorClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // colorList holds resource ids rather than color values, so each entry is resolved through
        // ContextCompat.getColor before it is used.
        holder.cell.setBackground(Constant.customViewOval(ContextCompat.getColor(context, colorList.get(position))));

        // The check is set or cleared on every bind because holders are recycled; without the GONE
        // branch, a reused row could keep a stale check.
        if (position == Constant.getThemePosition(context)) {
            holder.img_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cell;
        ImageView img_check;

        ViewHolder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.cell);
            img_check = itemView.findViewById(R.id.img_check);

            itemView.setOnClickListener(view -> {
                if (onColorClick != null) {
                    onColorClick.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnColorClick {
        void onClick(int position);
    }
}
