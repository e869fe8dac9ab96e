/*
 * Loads images with Glide and Lottie animations from URLs into views, choosing the loader by the
 * URL's ending or by which of two URLs is present. Images go through loadImageResized or
 * loadImageWithPlaceholder, where a URL ending in dataCacheSuffix switches Glide to caching the
 * source data on disk. Animations use Lottie's URL loading, mostly with endless repeat.
 * loadAnimationWithCallback reports success or failure from either its Lottie path or its Glide
 * path to a LoadCallback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class MediaLoader {

    /**
     * Downloads the URL itself in a task given to AdTaskRunner.execute and decides by Content-Type
     * how to hand the body to Lottie; an error stream or a status other than 200 ends the task
     * without touching the view.
     */
    private static void loadAnimationFromUrl(final LottieAnimationView lottieAnimationView, final String url) {
        AdTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    httpURLConnection.connect();
                    if (httpURLConnection.getErrorStream() != null) {
                        return;
                    }
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String contentTye = httpURLConnection.getContentType();

                        // The first content-type marker selects the zip path: the body is read as
                        // a zip archive and parsed by Lottie, and the streams and connection are
                        // closed only in the success listener.
                        if (contentTye.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            final ZipInputStream zipInputStream = new ZipInputStream(inputStream);

                            // A null cache key means Lottie does not store this composition under
                            // a key.
                            LottieCompositionFactory.fromZipStream(zipInputStream, null).addListener(new LottieListener<LottieComposition>() {
                                @Override
                                public void onResult(LottieComposition lottieComposition) {
                                    lottieAnimationView.setComposition(lottieComposition);
                                    lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                                    lottieAnimationView.playAnimation();

                                    try {
                                        zipInputStream.close();
                                        inputStream.close();
                                        httpURLConnection.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (contentTye.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            lottieAnimationView.setAnimationFromUrl(url);

                            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                            lottieAnimationView.playAnimation();
                            httpURLConnection.disconnect();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * URLs with the data-cache ending get disk caching of the source but no error image. All other
     * URLs use the given image resource as both the error and the fallback drawable.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int image) {
        if (!TextUtils.isEmpty(url)) {
            if (imageView == null) {
                return;
            }

            if (url.toLowerCase().endsWith(dataCacheSuffix)) {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(image)
                        .fallback(image);
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * Warms caches without showing anything: animation URLs start a Lottie fetch whose task is
     * discarded, so failures go unnoticed, and other URLs are preloaded by Glide.
     */
    public static void preloadAnimationForView(Context context, LottieAnimationView lottieAnimationView, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (lottieAnimationView == null) {
                return;
            }

            if (url.toLowerCase().endsWith(animationSuffix)) {
                LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
            } else {
                Glide.with(context).load(url).preload();
            }
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImageResized(context, imageView, url, 0, 0);
    }

    public static void loadAnimationOrImage(LottieAnimationView lottieAnimationView, String url, String url2) {
        loadAnimationWithCallback(lottieAnimationView, url, url2, null);
    }

    /**
     * Blocks the calling thread for the whole fetch and leaves the repeat count as it is; any
     * exception is only printed.
     */
    public static void loadAnimationSync(LottieAnimationView lottieAnimationView, String url) {
        try {
            LottieResult<LottieComposition> jsonStringResult = LottieCompositionFactory.fromUrlSync(AppHelper.getApplication(), url);
            LottieComposition composition = jsonStringResult.getValue();
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure listener replaces any earlier one, but composition listeners are added, so
     * repeated calls on one view collect them. Playback repeats endlessly.
     */
    public static void loadAnimationWithListeners(LottieAnimationView lottieAnimationView, String url, LottieOnCompositionLoadedListener compositionLoadedListener, LottieListener<Throwable> resultListener) {
        if (!TextUtils.isEmpty(url)) {
            if (lottieAnimationView == null) {
                return;
            }
            lottieAnimationView.setAnimationFromUrl(url);
            if (resultListener != null) {
                lottieAnimationView.setFailureListener(resultListener);
            }
            if (compositionLoadedListener != null) {
                lottieAnimationView.addLottieOnCompositionLoadedListener(compositionLoadedListener);
            }
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
        }
    }

    public static void preloadAnimation(String url) {
        LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
    }

    public static void loadAnimationWithCallback(LottieAnimationView lottieAnimationView, String url, String url2, final LoadCallback loadCallback) {
        // A non-empty url takes the Lottie path; otherwise url2 is loaded by Glide as a plain
        // image at immediate priority. On the Lottie path a null view returns silently and the
        // callback never fires.
        if (!TextUtils.isEmpty(url)) {
            loadAnimationWithListeners(lottieAnimationView, url,
                    composition -> {
                        if (loadCallback != null) {
                            loadCallback.success();
                        }
                    },
                    new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable throwable) {
                            if (loadCallback != null) {
                                loadCallback.error();
                            }
                        }
                    });
        } else {
            Glide.with(lottieAnimationView.getContext())
                    .load(url2)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.error();
                            }
                            // Returning false lets Glide go on to put the error drawable into the
                            // view after the callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (loadCallback != null) {
                                loadCallback.success();
                            }
                            // Returning false lets Glide still set the loaded drawable on the view
                            // after success is reported.
                            return false;
                        }
                    }).into(lottieAnimationView);
        }
    }

    public static void playAnimationFromUrl(LottieAnimationView lottieAnimationView, String url) {
        loadAnimationWithListeners(lottieAnimationView, url, null, null);
    }

    /**
     * Both animation endings go to Lottie without a repeat count, so the view's own setting
     * applies; any other URL is loaded as an image with no size override.
     */
    public static void loadAnimationByExtension(Context context, LottieAnimationView lottieAnimationView, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (lottieAnimationView == null) {
                return;
            }

            if (url.toLowerCase().endsWith(animationSuffix)) {
                lottieAnimationView.setAnimationFromUrl(url);
                lottieAnimationView.playAnimation();
            } else if (url.toLowerCase().endsWith(altAnimationSuffix)) {
                lottieAnimationView.setAnimationFromUrl(url);
                lottieAnimationView.playAnimation();
            } else {
                loadImage(context, lottieAnimationView, url);
            }
        }
    }

    /**
     * The size override applies only when both sides are positive, so 200 by 0 loads without an
     * override, and loadImage passes 0 by 0 to get exactly that.
     */
    public static void loadImageResized(Context context, ImageView imageView, String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            if (imageView == null) {
                return;
            }

            if (url.toLowerCase().endsWith(dataCacheSuffix)) {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                if (width > 0 && height > 0) {
                    requestOptions.override(width, height);
                }
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                if (width > 0 && height > 0) {
                    requestOptions.override(width, height);
                }
                Glide.with(context)
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }
    }

    /**
     * Each suffix is compared against the lowercased URL, so a suffix containing uppercase
     * characters can never match.
     */
    private final static String dataCacheSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String animationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final static String altAnimationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
}
