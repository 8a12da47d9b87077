/*
 * Shows a horizontal row of related items on the item detail screen, each item a string map read
 * by the keys app_image, author_name and item_name. Tapping a row opens another ItemDetailActivity
 * for that item. It forwards the item's vendor and item ids along with the current screen's
 * favourite list and show_fav flag, and starts the screen for result with request code 2.
 */
package com.daltenor.scootsy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;

public class LikeHorizontalAdapter extends RecyclerView.Adapter<LikeHorizontalAdapter.VHExpandItem> {
    private final Context context;
    /**
     * The initial empty list is overwritten by the constructor, which keeps the caller's list by
     * reference.
     */
    ArrayList<Map<String, String>> arrayList = new ArrayList<>();

    /**
     * Typed as ItemDetailActivity because the click handler casts context back to it to read
     * show_fav and to call startActivityForResult.
     */
    public LikeHorizontalAdapter(ItemDetailActivity context, ArrayList<Map<String, String>> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }


    @Override
    public VHExpandItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_book_grp, parent, false);
        return new VHExpandItem(view);
    }

    @Override
    public void onBindViewHolder(VHExpandItem holder, int position) {

        // The image URL comes from the map's app_image entry and is loaded as a bitmap with Glide
        // straight into the book image view.
        Glide.with(context).asBitmap().load(Uri.parse(arrayList.get(position).get("app_image"))).into(holder.imageView_book);

        holder.txt_bk_author_name.setText(arrayList.get(position).get("author_name"));
        holder.txt_book_name.setText(arrayList.get(position).get("item_name"));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh detail screen for the tapped item and passes the static favourites
                // list from ItemDetailActivity, so the new screen receives the current favourites.
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("vendor_id", arrayList.get(position).get("vendor_id"));
                intent.putExtra("vendor_type_id", arrayList.get(position).get("vendor_type_id"));
                intent.putExtra("item_id", arrayList.get(position).get("item_id"));
                intent.putExtra("fav_items_list", ItemDetailActivity.passed_arraylist);
                intent.putExtra("show_fav", ((ItemDetailActivity) context).show_fav);
                ((Activity) context).startActivityForResult(intent, 2);


            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class VHExpandItem extends RecyclerView.ViewHolder {
        private final ImageView imageView_book;
        private final TextView txt_book_name, txt_bk_author_name;
        public View View;

        public VHExpandItem(View view) {
            super(view);
            // Keeps the row's root view; the click listener is attached through itemView instead.
            this.View = view;

            imageView_book = (ImageView) view.findViewById(R.id.imageView_book);
            txt_book_name = (TextView) view.findViewById(R.id.txt_book_name);
            txt_bk_author_name = (TextView) view.findViewById(R.id.txt_bk_author_name);


        }
    }
}
