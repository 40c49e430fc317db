/*
 * Computes SHA-1 digests of strings as 40-character lowercase hex and returns fixed slices of
 * them, optionally after joining an array with a separator. Callers get one lazily created
 * instance through getInstance, which has no synchronization; the class holds no state beyond that
 * instance field.
 */
package com.calrodex.stock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * sha1摘要
 */
public class Sha1Util {

    private static Sha1Util instance =null;

    private Sha1Util(){

    }

    public static Sha1Util getInstance(){
        if(instance ==null){
            instance =new Sha1Util();
        }

        return instance;
    }

    /**
     * Masking each byte with 0xFF stops sign extension, and single digits get a leading zero, so
     * byte 0x0A becomes "0a" and every digest yields exactly 40 characters; input bytes use the
     * default charset.
     */
    private String sha1tohex(String str){
        byte[] bt = null;
        StringBuffer hex = new StringBuffer();
        try{
            MessageDigest mdT = MessageDigest.getInstance("SHA-1");
            mdT.update(str.getBytes());
            bt = mdT.digest();

            String sTemp = "";
            for (int i =0; i < bt.length; i++){
                sTemp = Integer.toHexString( 0xFF & bt[i]);
                if (sTemp.length() < 2) {
                    hex.append(0);
                }
                hex.append(sTemp);
            }

            return hex.toString();
        }
        catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * start is inclusive and end exclusive, both within 0..40 of the hex digest.
     */
    public String sha1Slice(String source, int start, int end){
        return sha1tohex(source).substring(start,end);
    }

    /**
     * Elements are separated by commas with none trailing, so {"a","b"} hashes "a,b"; the result
     * is the first 32 hex characters.
     */
    public String sha1JoinedComma(String[] rawStr){
        StringBuilder builder =new StringBuilder();
        for(int i=0;i<rawStr.length;i++){
            builder.append(rawStr[i]);
            if(i<rawStr.length-1) {
                builder.append(",");
            }
        }
        return sha1Slice(builder.toString(),0,32);
    }

    /**
     * Joins with "|" instead and returns hex characters 8 through 39, which is also 32 characters.
     */
    public String sha1JoinedPipe(String[] rawStr){
        StringBuilder builder =new StringBuilder();
        for(int i=0;i<rawStr.length;i++){
            builder.append(rawStr[i]);
            if(i<rawStr.length-1) {
                builder.append("|");
            }
        }
        return sha1Slice(builder.toString(),8,40);
    }

}
