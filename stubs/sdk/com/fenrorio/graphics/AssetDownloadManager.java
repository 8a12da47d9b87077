// Stand-in for the LazyPay SDK's AssetDownloadManager, handing image loads on to Volley (the SDK's own copy is not in the tree).
package com.fenrorio.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AssetDownloadManager {
    private static AssetDownloadManager instance;

    private Context context;
    private ImageLoader imageLoader;

    public static synchronized AssetDownloadManager getInstance() {
        if (instance == null) {
            instance = new AssetDownloadManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    // Null until init has been given a context.
    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null && context != null) {
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
