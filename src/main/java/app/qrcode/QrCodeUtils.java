/*
 * Renders QR codes into bitmaps with ZXing. createQrBitmap supplies defaults and calls
 * createQrBitmapWithOptions, which encodes the text into a square module matrix, paints every
 * pixel, and can pass the result to overlayCenter to draw a scaled image over the middle. Empty
 * content, a non-positive size and encoding failures yield null instead of throwing.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */
public class QrCodeUtils {

    /**
     * 给出中心图片，生成包含中心图片的二维码图片
     */
    public static Bitmap overlayCenter(Bitmap qrImage, Bitmap center, float qrImageFactor) {
        // A null QR gives null, and a null centre image returns the QR bitmap itself unchanged.
        if (qrImage == null) {
            return null;
        }

        if (center == null) {
            return qrImage;
        }

        // The factor is the fraction of the QR width and height the centre image covers;
        // out-of-range values become 0.2.
        if (qrImageFactor < 0 || qrImageFactor > 1) {
            qrImageFactor = 0.2f;
        }

        int wIcon = qrImage.getWidth(), hIcon = qrImage.getHeight();
        int wBk = center.getWidth(), hBk = center.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(wIcon, hIcon, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrImage, 0, 0, null);

        int x = wIcon / 2;
        int y = hIcon / 2;
        // Scaling about the midpoint and then drawing the image centred there makes it cover
        // factor times the QR size. Example: 500×500 QR, 50×50 image, factor 0.2: scale 2, drawn
        // at 225, so it spans 200 to 300.
        canvas.scale(wIcon * qrImageFactor / wBk, hIcon * qrImageFactor / hBk, x, y);
        canvas.drawBitmap(center, x - wBk / 2, y - hBk / 2, null);
        return bitmap;
    }

    /**
     * 创建二维码
     *
     * @param content 二维码内容
     * @param px      二维码的宽或高
     */
    public static Bitmap createQrBitmap(String content, int px) {
        // Defaults: UTF-8, error-correction level H, margin 0, black on white, no logo and no
        // overlay.
        return createQrBitmapWithOptions(content, px, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE, null, null, 0f);
    }

    /**
     * 创建二维码
     */
    public static Bitmap createQrBitmapWithOptions(String content, int px, String characterSet,
                                                   String errorCorrection, String margin, int color_black, int color_white,
                                                   Bitmap logoBitmap, Bitmap bgBitmap, float qrBitmapFactor) {
        // 内容为空或尺寸无效时不生成
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (px <= 0) {
            return null;
        }
        try {
            // Empty hint strings are left out, so ZXing falls back to its own defaults for them.
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hst.put(EncodeHintType.CHARACTER_SET, characterSet); // 设置字符编码
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrection); // 设置二维码容错率
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, px, px, hst);
            // The logo is stretched to the full code size, so each dark module takes the logo
            // pixel at the same position; light modules always use color_white.
            if (logoBitmap != null) {
                logoBitmap = Bitmap.createScaledBitmap(logoBitmap, px, px, false);
            }
            int[] pixels = new int[px * px];
            // Pixels are stored row by row at index y * px + x, matching setPixels with stride px.
            for (int y = 0; y < px; y++) {
                for (int x = 0; x < px; x++) {
                    if (matrix.get(x, y)) {
                        if (logoBitmap != null) {
                            pixels[y * px + x] = logoBitmap.getPixel(x, y);
                        } else {
                            pixels[y * px + x] = color_black;
                        }
                    } else {
                        pixels[y * px + x] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, px, 0, 0, px, px);
            // bgBitmap is drawn over the centre by overlayCenter, with qrBitmapFactor as the
            // covered fraction.
            if (bgBitmap != null) {
                return QrCodeUtils.overlayCenter(bitmap, bgBitmap, qrBitmapFactor);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
