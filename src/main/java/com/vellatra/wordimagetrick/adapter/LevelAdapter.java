/*
 * Shows one card per ProgressModel with the level number, a progress count and up to four images
 * taken from the model's WordModel. Images are decoded with Constant.getBitmapFromAsset. When the
 * model carries no WordModel, the four views are cleared so that a recycled card shows no images.
 * A tap on a card passes the model at its current adapter position to ItemClick.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.ProgressModel;
import com.vellatra.wordimagetrick.model.WordModel;
import com.vellatra.wordimagetrick.utils.Constant;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    private final Activity context;
    /**
     * Public and held by reference, so the caller's list is the one that each bind and each click
     * reads.
     */
    public List<ProgressModel> progressModels;
    private ItemClick itemClick;
    DatabaseAccess databaseAccess;

    public LevelAdapter(Activity ctx, List<ProgressModel> strings) {
        this.context = ctx;
        this.progressModels = strings;

        databaseAccess = new DatabaseAccess(context);
    }

    public void setClickListener(ItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_level, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ProgressModel pModel = progressModels.get(position);

        // The label joins the level string resource, a space and level_no, then passes the result
        // through Constant.getTextString.
        holder.textLevelNo.setText(Constant.getTextString(context.getString(R.string.level) + " " + pModel.level_no));

        Log.e("isShow======", pModel.isShow + "----" + position);

        holder.textProgress.setText(Constant.getTextString(pModel.total + "/" + pModel.total));
        // The count reads as progress over total, for example "3/10" for a progress of 3 and a
        // total of 10.
        holder.textProgress.setText(Constant.getTextString(pModel.progress + "/" + pModel.total));

        Log.e("pModel--",""+pModel.progressId);
        WordModel wordModel = pModel.wordModel;
        // The else branch matters for recycling: without it, a card bound to a model with no
        // WordModel would keep the images from an earlier level.
        if(wordModel != null) {
            holder.imageView1.setImageBitmap(Constant.getBitmapFromAsset(context, wordModel.image));
            holder.imageView2.setImageBitmap(Constant.getBitmapFromAsset(context, wordModel.image1));
            holder.imageView3.setImageBitmap(Constant.getBitmapFromAsset(context, wordModel.image2));
            holder.imageView4.setImageBitmap(Constant.getBitmapFromAsset(context, wordModel.image3));
        } else {
            holder.imageView1.setImageDrawable(null);
            holder.imageView2.setImageDrawable(null);
            holder.imageView3.setImageDrawable(null);
            holder.imageView4.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return progressModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, imageView1, imageView2, imageView3, imageView4;
        CardView cardView;
        TextView textLevelNo, textProgress;

        private ViewHolder(View itemView) {
            super(itemView);
            textLevelNo = itemView.findViewById(R.id.textLevelNo);
            textProgress = itemView.findViewById(R.id.textProgress);
            imageView1 = itemView.findViewById(R.id.imageView1);
            imageView3 = itemView.findViewById(R.id.imageView3);
            imageView2 = itemView.findViewById(R.id.imageView2);
            imageView4 = itemView.findViewById(R.id.imageView4);
            cardView = itemView.findViewById(R.id.cell);
            imageView = itemView.findViewById(R.id.imageView);

            itemView.setOnClickListener(v -> {
                // NO_POSITION is skipped because a tap can arrive after the item was removed or
                // before layout settles, and get(-1) would throw.
                if (itemClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClick.itemClick(progressModels.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface ItemClick {
        void itemClick(ProgressModel model);
    }
}
