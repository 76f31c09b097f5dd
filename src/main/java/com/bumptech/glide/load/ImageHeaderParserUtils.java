/*
 * Finds an image's orientation or type by trying a list of header parsers in order over one
 * source: a parcel file descriptor, an InputStream or a ByteBuffer. Each public overload wraps its
 * source in a callback. The callback runs one parser and then puts the source back at its starting
 * point in a finally block, so every parser reads the same header bytes. runOrientationParsers and
 * runTypeParsers walk the list and return the first known answer. If no parser gives one, or the
 * list is empty, they return -1 or ImageType.UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;
import stream.RewindableInputStream;

/** Helper class for parsing metadata from image headers. */
public final class ImageHeaderParserUtils {
    /** Returns the orientation for the image referred to by the given parcel if one is available. */
    public static int getOrientation(
            List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool)
            throws IOException {
        // Each parser gets a new RewindableInputStream over a new FileInputStream. The stream is
        // opened on the descriptor only after rewindAndGet, so reading starts from the rewound
        // position.
        return runOrientationParsers(
                parsers,
                new OrientationCallback() {
                    @Override
                    public int parse(ImageHeaderParser parser) throws IOException {
                        RewindableInputStream is = null;
                        try {
                            is =
                                    new RewindableInputStream(
                                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            // The pool is passed to the parser as well as to the wrapper, so both
                            // draw on the same pool.
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                // The wrapper is released before the descriptor is rewound. The
                                // null check covers a constructor that threw before is was
                                // assigned.
                                is.release();
                            }
                            // Rewind so the next parser starts at the beginning.
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    /** Returns the orientation for the image referred to by the given stream if available. */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool)
            throws IOException {
        // A null stream gives the same -1 as an unknown orientation, and no parser is called.
        if (is == null) {
            return -1;
        }

        // The loop needs mark/reset between parsers. Streams without mark support are wrapped, so
        // the parsers read through the wrapper and not the caller's stream directly.
        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }

        // Mark the current position so the stream can be reset after each parser.
        is.mark(5242880);

        // The anonymous class needs an effectively final copy because is may have been reassigned
        // above.
        final InputStream finalIs = is;
        return runOrientationParsers(
                parsers,
                new OrientationCallback() {
                    @Override
                    public int parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(finalIs, byteArrayPool);
                        } finally {
                            // Reset runs even when the parser throws. The parser's exception still
                            // propagates, which ends the loop.
                            finalIs.reset();
                        }
                    }
                });
    }

    /** Returns the orientation for the image referred to by the given byte buffer if available. */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ByteBuffer buffer,
                                     final ByteArrayPool byteArrayPool)
            throws IOException {
        // A null buffer returns -1 without calling any parser.
        if (buffer == null) {
            return -1;
        }

        return runOrientationParsers(
                parsers,
                new OrientationCallback() {
                    @Override
                    public int parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(buffer, byteArrayPool);
                        } finally {
                            // rewind sets the position to zero, so every parser starts at the
                            // beginning of the buffer, whatever position it had on entry.
                            buffer.rewind();
                        }
                    }
                });
    }

    /**
     * Parsers run in list order and the first result other than -1 wins. For example, with [A
     * returns -1, B returns 6, C], the method returns 6 and C is never called. An IOException from
     * any parser stops the loop and reaches the caller.
     */
    private static int runOrientationParsers(
            List<ImageHeaderParser> parsers, OrientationCallback callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = callback.parse(parser);
            // -1 means the orientation is unknown.
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * Returns the type for the image referred to by the given parcel if available.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ByteArrayPool byteArrayPool)
            throws IOException {
        // Same descriptor handling as the orientation overload, but getType takes only the stream.
        return runTypeParsers(
                parsers,
                new TypeCallback() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        RewindableInputStream is = null;
                        try {
                            is =
                                    new RewindableInputStream(
                                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                is.release();
                            }
                            // Rewind so the next parser starts at the beginning.
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Returns the type for the image referred to by the given stream if available.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream yields UNKNOWN and no parser runs.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Wrapped for the same reason as the orientation overload: each parser must be able to
        // reset to the mark.
        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }

        // Mark the current position so the stream can be reset after each parser.
        is.mark(5242880);
        final InputStream finalIs = is;
        return runTypeParsers(
                parsers,
                new TypeCallback() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(finalIs);
                        } finally {
                            finalIs.reset();
                        }
                    }
                });
    }

    /**
     * Returns the type for the image referred to by the given byte buffer if available.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        // This overload takes no pool because the buffer is handed to getType directly.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return runTypeParsers(
                parsers,
                new TypeCallback() {
                    @Override
                    public ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(buffer);
                        } finally {
                            buffer.rewind();
                        }
                    }
                });
    }

    /**
     * UNKNOWN plays the role that -1 plays for orientation. The first other value is returned, and
     * an empty list yields UNKNOWN.
     */
    private static ImageHeaderParser.ImageType runTypeParsers(
            List<ImageHeaderParser> parsers, TypeCallback callback) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = callback.parse(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * These callbacks let one loop serve the descriptor, stream and buffer sources alike.
     */
    private interface OrientationCallback {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    private interface TypeCallback {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
    }
}
