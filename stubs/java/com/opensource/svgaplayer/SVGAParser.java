// Stand-in for the SVGA animation player's parser: checks that the named asset exists and
// reports the result on the main thread. The animation itself is not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** playCallback would get the animation's audio files; the stand-in has none to report. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean found;
        try {
            context.getAssets().open(name).close();
            found = true;
        } catch (IOException e) {
            found = false;
        }
        final boolean ok = found;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }
}
