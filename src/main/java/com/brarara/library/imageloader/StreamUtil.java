package com.brarara.library.imageloader;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {


    /**
     * 复制字节流
     *
     * @param is
     * @param os
     */
    public static void copy(InputStream is, OutputStream os){
        try{
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until end of stream. Errors are rethrown unchecked, so the
            // caller learns of a partial copy.
            while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
