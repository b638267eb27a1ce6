/*
 * Static helper that turns a stream's full content into one string, holding every byte in memory
 * until the end.
 */
package com.pelrinia.shucheng.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

    // 读取流的全部内容，按UTF-8转成字符串，读完后关闭流
    public static String readFromStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        // Decoding only after the loop means a multi-byte UTF-8 character split across two
        // 1024-byte reads still comes out whole.
        return baos.toString("UTF-8");
    }
}
