// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer): an asset that exists or a
// URL counts as decoded (to an empty animation); a missing asset reports onError. Results come
// on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The shared parser from Companion starts with a null context, so init must precede
 * decodeFromAssets; each result is posted to the main looper later, never delivered inside the
 * decode call.
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private final SVGAParser mShared = new SVGAParser(null);

        private Companion() {
        }

        public SVGAParser shareParser() {
            return mShared;
        }
    }

    private Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean found;
        try (InputStream in = mContext.getAssets().open(name)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        report(found, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        report(true, callback);
    }

    private static void report(boolean decoded, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (decoded) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }
}
