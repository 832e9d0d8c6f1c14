/*
 * Reads a whole text file as GBK into one string, returning null if opening or reading fails and
 * closing the reader in every case.
 */
package com.brarara.sdk.decorate.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 以 GBK 编码读取文本文件，失败时返回 null
 */
public class TextFileReader {
    public static String readText(String path) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charset.forName("gbk")));
            String line = "";
            // readLine drops line breaks, so lines are joined directly: a file with lines "ab" and
            // "cd" yields "abcd".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return null;
    }
    /**
     * A null argument is ignored, and a failing close only prints its stack trace.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
