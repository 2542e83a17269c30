/*
 * Stand-in for Glide's RequestBuilder (com.github.bumptech.glide, an AAR not served here): loads
 * one model into an ImageView. A resource id is set directly; a file path, file:// or content://
 * Uri is decoded with BitmapFactory at once; an http(s) URL is fetched on a background thread and
 * set on the main looper. The placeholder shows until then, and stays if the load fails. A newer
 * request into the same view wins over an older one still loading.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request per view; results of older ones are dropped. */
    private static final Map<ImageView, RequestBuilder<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private Object model;
    private int placeholderId;
    private boolean centerCrop;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        if (string == null || string.startsWith("http://") || string.startsWith("https://")) {
            model = string;
        } else {
            model = string.contains("://") ? Uri.parse(string) : Uri.fromFile(new File(string));
        }
        return this;
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        model = "http".equals(scheme) || "https".equals(scheme) ? uri.toString() : uri;
        return this;
    }

    public RequestBuilder<TranscodeType> load(File file) {
        model = file == null ? null : Uri.fromFile(file);
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        if (model instanceof Integer) {
            try {
                view.setImageResource((Integer) model);
            } catch (RuntimeException e) {
                // an unknown resource leaves the placeholder
            }
        } else if (model instanceof Uri) {
            try (InputStream in = context.getContentResolver().openInputStream((Uri) model)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                // unreadable: the placeholder stays
            }
        } else if (model instanceof String) {
            String url = (String) model;
            Handler main = new Handler(Looper.getMainLooper());
            NETWORK.execute(() -> {
                Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    main.post(() -> {
                        synchronized (CURRENT) {
                            if (CURRENT.get(view) != this) {
                                return;
                            }
                        }
                        view.setImageBitmap(bitmap);
                    });
                }
            });
        }
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
