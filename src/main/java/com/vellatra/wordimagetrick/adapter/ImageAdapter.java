/*
 * Shows a list of WordModel images as square cells whose side is derived from a height passed in
 * at construction, and reports image taps and the copy button through ItemClick. Each bind decodes
 * the image with Constant.getBitmapFromAsset, recomputes the side from the display width and tells
 * the listener that side through onHeight. Only the first row shows the copy button, and its tap
 * passes the adapter position to onCopyDialog.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.WordModel;
import com.vellatra.wordimagetrick.utils.Constant;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private final Activity context;
    public List<WordModel> stringList;
    private ItemClick itemClick;
    DatabaseAccess databaseAccess;
    /**
     * Height available to the list, in pixels. Each cell's side is this value divided by 2.8, or
     * by 2.5 on narrower screens.
     */
    int itemHeight;

    public ImageAdapter(Activity ctx, List<WordModel> strings,int itemHeight) {
        this.context = ctx;
        this.stringList = strings;
        this.itemHeight = itemHeight;

        databaseAccess = new DatabaseAccess(context);
    }

    public void setClickListener(ItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.imageView.setImageBitmap(Constant.getBitmapFromAsset(context,stringList.get(position).image));

        float cellHeightThreshold = 2.8f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screens narrower than 1080 pixels divide by the smaller 2.5, which gives a larger cell:
        // for an itemHeight of 1000 the side is 400 instead of about 357.
        if(displayMetrics.widthPixels < 1080){
            cellHeightThreshold = 2.5f;
        }

        double height = (double) itemHeight/cellHeightThreshold;

        // onHeight fires on every bind, so a listener receives the same value once for each bound
        // row and again while scrolling.
        if(itemClick != null){
            itemClick.onHeight(height);
        }
        Log.e("itemHeight-----","----"+height);
        // The double is truncated to int for both width and height, which keeps the cell square.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams((int) height, (int) height);
        parms.gravity = Gravity.CENTER_HORIZONTAL;
        parms.gravity = Gravity.CENTER;
        holder.view.setLayoutParams(parms);

        // The visibility is reset on every bind so that a recycled holder from row 0 does not
        // carry the copy button to another row.
        if (position == 0) {
            holder.btnCopy.setVisibility(View.VISIBLE);
        } else {
            holder.btnCopy.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout view;
        CardView cardView;
        TextView btnCopy;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            view = itemView.findViewById(R.id.view);
            btnCopy = itemView.findViewById(R.id.btnCopy);

            imageView.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.itemClick(stringList.get(getAdapterPosition()));
                }
            });

            btnCopy.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.onCopyDialog(getAdapterPosition());
                }
            });
        }
    }

    public interface ItemClick {
        void itemClick(WordModel wordModel);

        void onCopyDialog(int position);
        void onHeight(double height);
    }
}
