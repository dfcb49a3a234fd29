/*
 * Lists attribution lines for a level's images, one row per WordModel, parsed from its link1
 * field. Each row is titled by its one-based index and shows an author and, if one is present, a
 * source. The divider view is hidden on the last row. Rows take no clicks here, and
 * setClickListener only stores the listener.
 */
package com.vellatra.wordimagetrick.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellatra.wordimagetrick.R;
import com.vellatra.wordimagetrick.data.DatabaseAccess;
import com.vellatra.wordimagetrick.model.WordModel;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private final Activity context;
    public List<WordModel> stringList;
    private ItemClick itemClick;
    DatabaseAccess databaseAccess;

    public InfoAdapter(Activity ctx, List<WordModel> strings) {
        this.context = ctx;
        this.stringList = strings;

        databaseAccess = new DatabaseAccess(context);
    }

    public void setClickListener(ItemClick itemClickListener) {
        this.itemClick = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // link1 is read as author/source with an optional dot suffix: for "abc/xyz.com" the author
        // is abc and the source is xyz. An empty link1 still splits into one empty part, which
        // gives "Author: ".
        String[] separated = stringList.get(position).link1.split("/");
        if (separated.length > 0) {
            holder.textAuthor.setText("Author: " + separated[0]);
        }

        Log.e("separated---","" + separated.length );
        // The source is cleared first so that a recycled row without a second part shows no
        // leftover source.
        holder.textSource.setText(null);
        if (separated.length > 1) {
            // The dot is escaped because split takes a regex; an unescaped "." would match every
            // character and leave no parts.
            String[] separated1 = separated[1].split("\\.");
            if(separated1.length > 0){
                holder.textSource.setText("Source: " + separated1[0]);
            }
        }

        holder.textTitle.setText("Image " + (position + 1) + ":");


        if (position == stringList.size() - 1) {
            holder.view1.setVisibility(View.GONE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textTitle, textAuthor, textSource, textLicence;
        View view1;

        private ViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view1);
            textTitle = itemView.findViewById(R.id.textTitle);
            textAuthor = itemView.findViewById(R.id.textAuthor);
            textSource = itemView.findViewById(R.id.textSource);
            textLicence = itemView.findViewById(R.id.textLicence);
        }
    }

    public interface ItemClick {
        void itemClick(WordModel wordModel);

        void onCopyDialog(int position);
        void onHeight(double height);
    }
}
