// Stand-in for android-gif-drawable's GifDrawable: shows the first frame only, without animation.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A GIF asset drawn as its first frame, decoded with BitmapFactory.
 */
public class GifDrawable extends BitmapDrawable {

    /**
     * Decodes the asset. Throws IOException when it is missing or cannot be decoded.
     */
    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(null, decode(assets, assetName));
    }

    private static Bitmap decode(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + assetName);
            }
            return bitmap;
        }
    }

    /**
     * Does nothing: there is no animation to loop.
     */
    public void setLoopCount(int loopCount) {
    }

    /**
     * Does nothing: the first frame is already shown.
     */
    public void start() {
    }

    /**
     * Frees the bitmap. Nothing is drawn afterwards.
     */
    public void recycle() {
        getBitmap().recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getBitmap().isRecycled()) {
            super.draw(canvas);
        }
    }
}
