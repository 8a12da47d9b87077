/*
 * Binds one horizontal row of books from a content block: each card shows author and title, opens
 * ItemDetailActivity on tap, and loads a cover sized from the item's width and height strings.
 * Every count and bind reads group_content_block.getItems() afresh rather than keeping a copy.
 * Image sizing and loading share one try block, so a bad size string or any other exception there
 * leaves the card blank instead of showing a stale cover.
 */
package com.daltenor.scootsy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.BookContributor.Group_Content_BLOCK;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.activities.ItemDetailActivity;
import com.daltenor.scootsy.fragments.BookFragmentNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BookHorizontalRowAdapter extends RecyclerView.Adapter<BookHorizontalRowAdapter.ViewHolder> {
    public Group_Content_BLOCK group_content_block;
    private final Context context;

    public BookHorizontalRowAdapter(Group_Content_BLOCK group_content_block, Context context) {
        this.context = context;
        this.group_content_block = group_content_block;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontalbookrow, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_bk_author_name.setText((group_content_block.getItems().get(position).getBk_author_name()));
        holder.txt_book_name.setText((group_content_block.getItems().get(position).getName()));

        // A new listener replaces the old one on every bind, so a recycled card opens the book it
        // now shows, using the position captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, ItemDetailActivity.class);
                // The extras carry the item's vendor id, the fixed vendor type "8", its item id
                // and the favourites list held statically in BookFragmentNew.
                i.putExtra("vendor_id",group_content_block.getItems().get(position).getVendor_id());
                i.putExtra("vendor_type_id","8");
                i.putExtra("item_id",group_content_block.getItems().get(position).getId());
                i.putExtra("fav_items_list", BookFragmentNew.fav_item_list);
                context.startActivity(i);
            }});
        try {
            // Both sizes arrive as strings: "300" and "450" become 300 and 450, while null or
            // non-numeric text throws and lands in the catch below.
            int width=Integer.parseInt(group_content_block.getItems().get(position).getApp_image_width());
            int height=Integer.parseInt(group_content_block.getItems().get(position).getApp_image_height());
            ScoostyUtils.setImageViewWidthRatio(holder.imageView_book,width,height,context.getResources().getDimension(R.dimen.bookthumbnailHeight));
            // The request is sized to the parsed width and height and bound to the view, so a
            // new bind replaces any earlier pending load for this view.
            Glide.with(context).asBitmap().load(Uri.parse(group_content_block.getItems().get(position).getApp_image())).apply(new RequestOptions().override(width, height)).into(holder.imageView_book);
        }
        catch (Exception e){
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // book's cover cannot arrive later. The drawable is then emptied so no old image stays
            // visible.
            Glide.with(context).clear(holder.imageView_book);
            holder.imageView_book.setImageDrawable(null);
        }




    }

    @Override
    public int getItemCount() {
        return group_content_block.getItems().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView_book;
        private final TextView txt_book_name;
        private final TextView txt_bk_author_name;
        /**
         * Same object as itemView; the bind code uses itemView instead.
         */
        public View View;

        public ViewHolder(View view) {
            super(view);

            this.View = view;
            this.imageView_book = (ImageView) itemView.findViewById(R.id.imageView_book);
            this.txt_book_name = (TextView) itemView.findViewById(R.id.txt_book_name);
            this.txt_bk_author_name = (TextView) itemView.findViewById(R.id.txt_bk_author_name);
        }
    }
}
