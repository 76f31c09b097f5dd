/*
 * Decodes animated WebP images, and on Android S or newer animated AVIF images, into platform
 * AnimatedImageDrawable objects for Glide. Both factories wrap a fresh instance in an adapter: one
 * reads from a ByteBuffer, the other from an InputStream. Each adapter's handles() checks the
 * header type through the parser list. Its decode() then builds an ImageDecoder.Source and hands
 * it to decodeAnimated, which wraps the drawable in a resource.
 */
package image.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {
    /**
     * Header parsers that ImageHeaderParserUtils consults to identify the image type.
     */
    private final List<ImageHeaderParser> parsers;
    /**
     * Passed only to the stream header check; the buffer check does not use it.
     */
    private final ArrayPool bitmapPool;

    private AnimatedImageDecoder(List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.bitmapPool = byteArrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> forByteBuffer(List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        return new ByteBufferDecoder(new AnimatedImageDecoder(parsers, byteArrayPool));
    }

    public static ResourceDecoder<InputStream, Drawable> forInputStream(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        return new InputStreamDecoder(new AnimatedImageDecoder(parsers, arrayPool));
    }

    /**
     * Animated WebP is accepted on every SDK level, but animated AVIF only when SDK_INT >= 31 (S).
     * Every other type, including static images and unknown formats, returns false, so handles()
     * rejects it.
     */
    private boolean isAnimatedType(ImageHeaderParser.ImageType imageType) {
        if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
            return true;
        } else return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
    }

    /**
     * DefaultOnHeaderDecodedListener configures the decode from the requested width, height and
     * options once the header is read. Any result that is not an AnimatedImageDrawable is reported
     * as an IOException rather than returned.
     */
    Resource<Drawable> decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        } else {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }
    }

    /**
     * Sniffs the stream header, using the pool for temporary byte arrays.
     */
    boolean isAnimatedStream(InputStream is) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(parsers, is, bitmapPool));
    }

    boolean isAnimatedBuffer(ByteBuffer buffer) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(parsers, buffer));
    }

    /**
     * Holds the decoded drawable directly; get() returns the same instance every time rather than
     * a copy.
     */
    private static final class AnimatedDrawableResource implements Resource<Drawable> {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }


        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            // Estimates memory as the intrinsic area times 4 bytes (ARGB_8888), doubled. For
            // example, 100x50 gives 100*50*4*2 = 40000.
            return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
        }

        @Override
        public void recycle() {
            // Stops playback and removes registered animation callbacks before the resource is
            // released.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }

    private static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        private final AnimatedImageDecoder decoder;

        ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(ByteBuffer source, Options options)
                throws IOException {
            return decoder.isAnimatedBuffer(source);
        }

        @Override
        public Resource<Drawable> decode(
                ByteBuffer source, int width, int height, Options options)
                throws IOException {
            // The buffer is handed to ImageDecoder directly, with no intermediate stream.
            ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
            return decoder.decodeAnimated(imageSource, width, height, options);
        }
    }

    private static final class InputStreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        private final AnimatedImageDecoder decoder;

        InputStreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(InputStream source, Options options)
                throws IOException {
            return decoder.isAnimatedStream(source);
        }

        @Override
        public Resource<Drawable> decode(
                InputStream source, int width, int height, Options options)
                throws IOException {
            // The whole stream is read into a buffer first, so memory grows with the encoded size.
            ByteBuffer byteBuffer = ByteBufferUtil.fromStream(source);
            ImageDecoder.Source imageSource = ImageDecoder.createSource(byteBuffer);
            return decoder.decodeAnimated(imageSource, width, height, options);
        }
    }
}
