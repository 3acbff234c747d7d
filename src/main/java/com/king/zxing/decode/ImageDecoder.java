/*
 * Decodes a barcode from an image file with ZXing. The file is first read at a reduced sample size
 * and turned into an RGB luminance source. That source is then tried with up to four binarizer and
 * source variants until one decode succeeds. decodeWithDefaults adds UTF-8 and TRY_HARDER hints,
 * decodeWithHints keeps only the text, decodeWithDefaultSize fixes the 450 by 800 sampling bounds,
 * and decodeImage does the decoding. Exceptions are caught inside decodeImage, so a failed decode
 * comes back as null.
 */
package com.king.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片解码器
 *
 */
public final class ImageDecoder {

    // 从path路径中获取图片信息，并将options按比例进行缩放
    private static Bitmap decodeSampledBitmap(String path, int width, int height) {
        // 首先不加载图片，仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时，不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时的options仅仅包含了图片的宽和高等信息
        BitmapFactory.decodeFile(path, options);

        // 源图片的宽度
        int srcWidth = options.outWidth;
        // 源图片的高度
        int srcHeight = options.outHeight;

        // 计算采样率
        int scaleX = 1;
        int scaleY = 1;
        // Each factor is the integer part of the size ratio and stays 1 when that side already
        // fits; a 1080 by 1920 photo against 450 by 800 gives scaleX (int) 2.4 = 2 and scaleY
        // (int) 2.4 = 2.
        if (srcWidth > width) {
            scaleX = (int) ((float) srcWidth / (float) width);
        }
        if (srcHeight > height) {
            scaleY = (int) ((float) srcHeight / (float) height);
        }
        // The larger factor makes the tighter side fit; BitmapFactory only shrinks and rounds
        // inSampleSize down to a power of two, so a factor of 6 samples by 4.
        int scale = Math.max(scaleX, scaleY);

        // 设置采样率
        options.inSampleSize = scale > 0 ? scale : 1;
        // 设为false，表示加载图片
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded this returns null, toLuminanceSource then fails on it, and
        // the outer catch in decodeImage ends the call.
        return BitmapFactory.decodeFile(path, options);
    }

    // 将Bitmap转换为ZXing需要的亮度源
    private static RGBLuminanceSource toLuminanceSource(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are copied row by row, with the bitmap width as stride, into one packed ARGB
        // array; 540 by 960 gives 518,400 ints, which RGBLuminanceSource reduces to luminance
        // values.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        return new RGBLuminanceSource(width, height, pixels);
    }

    /**
     * 得到解码结果
     *
     * @param path 图片路径
     * @return 解码结果
     */
    public static String decodeWithDefaults(String path) {
        Map<DecodeHintType, Object> hints = new HashMap();
        //设置二维码内容的编码
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        //优化精度
        hints.put(DecodeHintType.TRY_HARDER, true);
        return decodeWithHints(path, hints);
    }

    /**
     * 得到解码后的结果
     *
     * @param path  图片路径
     * @param hints ZXing参数，详见{@link DecodeHintType}
     * @return 解码结果
     */
    public static String decodeWithHints(String path, Map<DecodeHintType, ?> hints) {
        // A null Result, meaning every attempt failed or an exception was caught, becomes a null
        // string.
        Result result = decodeWithDefaultSize(path, hints);
        if (result != null) {
            return result.getText();
        } else {
            return null;
        }
    }

    /**
     * 解码，将图片大小进行指定
     *
     * @param path   图片路径
     * @param width  待解码图片宽度
     * @param height 待解码图片高度
     * @param hints  ZXing参数，详见{@link DecodeHintType}
     * @return 结果
     */
    public static Result decodeImage(String path, int width, int height, Map<DecodeHintType, ?> hints) {
        Result result = null;
        try {
            // One reader serves every attempt, and each decode call passes the same hints.
            MultiFormatReader multiFormatReader = new MultiFormatReader();

            LuminanceSource luminanceSource = toLuminanceSource(decodeSampledBitmap(path, width, height));
            if (luminanceSource == null) return null;

            // The flag records that the previous attempt threw, so each later attempt runs only
            // after all earlier ones have failed.
            boolean isInvertedException = false;

            // 优先解码原始图片
            try {
                HybridBinarizer gb = new HybridBinarizer(luminanceSource);
                BinaryBitmap bb = new BinaryBitmap(gb);
                // ZXing's decode throws, for example NotFoundException, rather than returning null
                // when no code is found, so a throw is the signal to try the next variant.
                result = multiFormatReader.decode(bb, hints);
            } catch (Exception e) {
                isInvertedException = true;
            }

            // 未识别到时，用 invert() 得到的亮度源再识别
            if (isInvertedException) {
                try {
                    // invert() swaps dark and light, which suits codes printed light on a dark
                    // background.
                    LuminanceSource invertedSource = luminanceSource.invert();
                    HybridBinarizer gb = new HybridBinarizer(invertedSource);
                    BinaryBitmap bb = new BinaryBitmap(gb);
                    result = multiFormatReader.decode(bb, hints);
                    // Clearing the flag on success keeps both GlobalHistogramBinarizer attempts
                    // from running.
                    isInvertedException = false;
                } catch (Exception e) {
                    isInvertedException = true;
                }
            }

            // 仍未识别到时，换用另一种二值化器
            boolean isReversedException = false;
            // This attempt is built on the original luminanceSource, not on the one returned by
            // invert().
            if (isInvertedException) {
                try {
                    // GlobalHistogramBinarizer picks one threshold from a histogram of the whole
                    // image, rather than the local block thresholds of HybridBinarizer.
                    GlobalHistogramBinarizer gb = new GlobalHistogramBinarizer(luminanceSource);
                    BinaryBitmap bb = new BinaryBitmap(gb);
                    result = multiFormatReader.decode(bb, hints);
                } catch (Exception e) {
                    isReversedException = true;
                }
            }

            // 最后在支持时对亮度源调用 rotateCounterClockwise() 后再识别一次
            if (isReversedException && luminanceSource.isRotateSupported()) {
                try {
                    luminanceSource.rotateCounterClockwise();
                    GlobalHistogramBinarizer gb = new GlobalHistogramBinarizer(luminanceSource);
                    BinaryBitmap bb = new BinaryBitmap(gb);
                    result = multiFormatReader.decode(bb, hints);
                } catch (Exception e) {
                }
            }
            // Reached only when no outer exception occurred. The outer catch returns without
            // calling reset().
            multiFormatReader.reset();
            return result;
        } catch (Exception e) {
            ZXingLog.warn(e.getMessage());
            // Returns whatever result was set before the exception, which is null when no attempt
            // succeeded.
            return result;
        }
    }


    /**
     * 解码，将图片大小进行指定
     *
     * @param path 图片路径
     * @param hints ZXing参数，详见{@link DecodeHintType}
     * @return 结果
     */
    public static Result decodeWithDefaultSize(String path, Map<DecodeHintType, ?> hints) {
        // 450 and 800 only bound the sampling factor: a larger image is shrunk by a whole factor,
        // and a smaller one is decoded at full size, never scaled up.
        return decodeImage(path, 450, 800, hints);
    }

}
