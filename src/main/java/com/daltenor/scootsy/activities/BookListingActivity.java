/*
 * Lists books in a two-column grid, either from a list handed over in the launching intent or by
 * fetching pages from the book-listing service as the user scrolls. The books list is the one
 * store that the adapter, the scroll listener and each fetched page share: fetchPage appends to
 * it, and showBooks hides the spinner, toggles the empty message and redraws the grid. The loading
 * and hasMore flags gate paging so that only one request is pending at a time and fetching stops
 * after a short page. Tapping a book opens its detail screen with the vendor, the item id and the
 * favourites list.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.BookListingContributor.BookListingContrbutor;
import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.fragments.BookFragmentNew;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Books of one curated row or category of the books home. A row sends its books as "ITEM";
 * otherwise the "category" is listed page by page with getBookListing. A book opens
 * ItemDetailActivity.
 */
public class BookListingActivity extends AppCompatActivity {
    /**
     * Sent as the page size and used to judge whether another page may exist: a page with fewer
     * than 10 books ends paging.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Backing list for the adapter; it only grows, so each fetched page is appended after the
     * books already shown.
     */
    private final ArrayList<Details> books = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private String vendorTypeId, category;
    /**
     * Count of pages already fetched; the request asks for page + 1, so the first call asks for
     * page "1".
     */
    private int page = 0;
    /**
     * loading blocks a second request while one is pending; hasMore starts false, so a list handed
     * over in the intent is never extended by paging.
     */
    private boolean loading, hasMore;
    private View progressBar, txt_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScoostyUtils.darkenStatusBar(this, R.color.scootsy_header);
        setContentView(R.layout.activity_book_listing);
        category = getIntent().getStringExtra("category");
        // Without a vendor type in the intent the listing asks for type "8", and item pages opened
        // from here get the same value.
        vendorTypeId = getIntent().getStringExtra("vendor_type_id") != null ? getIntent().getStringExtra("vendor_type_id") : "8";
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(category);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.progressBar);
        txt_msg = findViewById(R.id.txt_msg);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fetches the next page once the last loaded book scrolls into view, e.g. with 10
                // books when position 9 appears; this fires only if the previous page was full and
                // no request is pending.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= books.size() - 1)
                    fetchPage();
            }
        });

        // A non-empty "ITEM" list is shown as is, with no request; a missing or empty one falls
        // back to fetching the first page of the category.
        Object items = getIntent().getParcelableArrayListExtra("ITEM");
        if (items instanceof ArrayList && !((ArrayList) items).isEmpty()) {
            for (Object item : (ArrayList) items) books.add((Details) item);
            showBooks();
        } else {
            fetchPage();
        }
    }

    private void fetchPage() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        ScootsyRestClient.getInstance().getService().getBookListing(ScoostyUtils.getLatitude(this),
                ScoostyUtils.getLongitude(this), vendorTypeId, String.valueOf(page + 1), String.valueOf(PAGE_SIZE),
                "1", category, new Callback<BookListingContrbutor>() {
                    @Override
                    public void success(BookListingContrbutor contributor, Response response) {
                        loading = false;
                        ArrayList<Details> data = null;
                        // A response without main content or item data is treated as an empty
                        // page.
                        if (contributor.getMain_content() != null && contributor.getMain_content().getItem() != null)
                            data = contributor.getMain_content().getItem().getData();
                        // The page counter advances even for an empty page, and hasMore then turns
                        // false, so paging stops there.
                        page++;
                        // For example, a page of 10 books keeps paging on, while a page of 7 stops
                        // it.
                        hasMore = data != null && data.size() >= PAGE_SIZE;
                        if (data != null) books.addAll(data);
                        showBooks();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure only the loading flag is released; page is not advanced and
                        // hasMore keeps its value, so a later scroll retries the same page if more
                        // were expected.
                        loading = false;
                        showBooks();
                    }
                });
    }

    /**
     * Hides the spinner, shows the message only while nothing is loaded, and redraws the whole
     * grid.
     */
    private void showBooks() {
        progressBar.setVisibility(View.GONE);
        txt_msg.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class BookAdapter extends RecyclerView.Adapter<BookHolder> {
        @Override
        public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontalbookrow, parent, false));
        }

        @Override
        public void onBindViewHolder(BookHolder holder, int position) {
            final Details book = books.get(position);
            // Books can carry their title in name or in item_name; name wins when present.
            holder.txt_book_name.setText(book.getName() != null ? book.getName() : book.getItem_name());
            holder.txt_bk_author_name.setText(book.getBk_author_name());
            if (book.getApp_image() != null)
                Glide.with(BookListingActivity.this).load(Uri.parse(book.getApp_image())).into(holder.imageView_book);
            else {
                // Clearing the Glide request and the drawable keeps a recycled row from showing
                // the cover of the book it held before.
                Glide.with(BookListingActivity.this).clear(holder.imageView_book);
                holder.imageView_book.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BookListingActivity.this, ItemDetailActivity.class);
                    i.putExtra("vendor_id", book.getVendor_id());
                    i.putExtra("vendor_type_id", vendorTypeId);
                    // item_id is preferred, with id used for books that lack it.
                    i.putExtra("item_id", book.getItem_id() != null ? book.getItem_id() : book.getId());
                    // The favourites list passed on is the static one held by BookFragmentNew.
                    i.putExtra("fav_items_list", BookFragmentNew.fav_item_list);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    /**
     * Caches the cover and the two text views of one horizontalbookrow so binding does no view
     * lookups.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        final ImageView imageView_book;
        final TextView txt_book_name, txt_bk_author_name;

        BookHolder(View view) {
            super(view);
            imageView_book = (ImageView) view.findViewById(R.id.imageView_book);
            txt_book_name = (TextView) view.findViewById(R.id.txt_book_name);
            txt_bk_author_name = (TextView) view.findViewById(R.id.txt_bk_author_name);
        }
    }
}
