/*
 * Persists one string to a file named "message_info" inside a given directory and reads it back. A
 * write creates or overwrites that file with the string's bytes in the platform default charset,
 * and a read decodes the whole file the same way, so a read returns what the last write stored.
 * Failures are printed to the error stream and never rethrown, except a null directory passed to
 * the reader.
 */
package com.calrodex.stock.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 消息持久化存储
 *
 */
public class MessageFileStore {

    /**
     * Size of each chunk read in readMessageInfo; it limits a single read call, not the file size.
     */
    private static int bufferSize =1024;

    /**
     * Overwrites message_info under the directory file, since FileOutputStream opens without
     * append, and returns the directory argument rather than the written file; a null msg is
     * appended to the StringBuffer as the text "null".
     */
    public static File writeMessageInfo(String msg, File file){
        File messageCacheFile = null;
        BufferedOutputStream bos = null;

        try {

            messageCacheFile = new File(file.getAbsolutePath(), "message_info");

            StringBuffer strBuff = new StringBuffer();
            bos = new BufferedOutputStream(new FileOutputStream(messageCacheFile));
            strBuff.append(msg);
            bos.write(strBuff.toString().getBytes());

            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Closing in finally releases the file handle even when the write threw.
            if(bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return  file;
    }

    /**
     * Returns the full text of message_info, or an empty string when the file is missing or a read
     * fails.
     */
    public static String readMessageInfo(File file){
        StringBuffer strBuff =new StringBuffer();
        ByteArrayOutputStream baos =null;
        FileInputStream dis = null;
        try {

           File messageCacheFile = new File(file.getAbsolutePath(), "message_info");

            baos =new ByteArrayOutputStream();
            dis = new FileInputStream(messageCacheFile);
            int len ;
            byte[] buff = new byte[bufferSize];

            // read returns -1 at end of file, and only len bytes are copied because the last chunk
            // may be partial; a 1500-byte file is read as 1024 then 476 bytes.
            while ((len = dis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            strBuff.append(baos.toString());

            return strBuff.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
        }finally{
            try {
                if(baos!=null){
                    baos.flush();
                    baos.close();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception was caught, so strBuff is still empty here.
        return strBuff.toString();
    }


}
