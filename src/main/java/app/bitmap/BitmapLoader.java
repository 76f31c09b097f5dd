/*
 * Turns the current frame of a GIF decoder into a Bitmap resource tied to the given pool, so the
 * frame bitmap goes back to the pool when the resource is recycled.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;

public final class BitmapLoader implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool pool;

    public BitmapLoader(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        // Width, height and options are ignored: the frame comes at whatever size the decoder
        // produces.
        return BitmapResource.obtain(source.getNextFrame(), pool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every decoder source regardless of options.
        return true;
    }
}
