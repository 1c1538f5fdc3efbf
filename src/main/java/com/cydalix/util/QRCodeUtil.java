/*
 * Renders text as a square QR code PNG file with the ZXing library.
 */
package com.cydalix.util;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码图片
 */
public final class QRCodeUtil {

    private static final int SIZE = 400;

    private QRCodeUtil() {
    }

    /** 把内容生成为PNG二维码写入文件 */
    public static void getQrcode(String content, File file) throws IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // The UTF-8 hint lets non-ASCII text such as Chinese be encoded, and margin 1 keeps a
        // one-module quiet zone inside the 400 × 400 pixel image.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            MatrixToImageWriter.writeToPath(matrix, "PNG", file.toPath());
        } catch (WriterException e) {
            // Encoder errors are rethrown as IOException so that callers handle a single checked
            // type.
            throw new IOException("生成二维码失败: " + content, e);
        }
    }
}
