package app.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import decode.DecodeOptions;
import decode.Decoder;
import frames.FrameSource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;

/**
 * Decoder that wraps the source's next frame as a pooled bitmap resource.
 */
public final class BitmapLoader implements Decoder<FrameSource, Bitmap> {
    private final BitmapPool pool;

    public BitmapLoader(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Resource<Bitmap> decode(FrameSource source, int width, int height, DecodeOptions options) {
        return BitmapResource.obtain(source.nextFrame(), pool);
    }

    @Override
    public boolean handles(FrameSource source, DecodeOptions options) {
        return true;
    }
}
