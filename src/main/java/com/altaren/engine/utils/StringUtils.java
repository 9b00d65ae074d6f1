package com.altaren.engine.utils;

import android.text.TextUtils;

import com.altaren.engine.base.AppContext;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    /**
     * 通过资源id获取资源内容
     *
     * @param resId id of the string resource
     * @return String of the resource
     */
    public static String getResString(int resId) {
        return AppContext.getInstance().getContext().getResources().getString(resId);
    }

    public static boolean isBlank(String str) {
        // Trimming happens before both comparisons, so "  null " and "   " count as blank.
        return TextUtils.isEmpty(str)
                || "".equals(str.trim())
                || "null".equals(str.trim());
    }

    public static String md5(String data){
        // This empty string is returned if the digest or the UTF-8 encoding is unavailable.
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data.getBytes("UTF-8"));
            byte[] hash = messageDigest.digest();
            StringBuffer out = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF turns the signed byte into 0–255, and one-digit values get a
                // leading zero, e.g. 0x0A gives "0a", so every byte yields two hex characters.
                if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
                    out.append("0").append(Integer.toHexString(0xFF & hash[i]));
                } else {
                    out.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            md5 = out.toString();
        } catch (NoSuchAlgorithmException|UnsupportedEncodingException e) {}
        return md5;
    }


    public static String encodeUnicode(String str){
        StringBuffer utfString = new StringBuffer();
        for(int i=0;i<str.length();i++){
            String hexS = Integer.toHexString(str.charAt(i));
            if(hexS.length() <= 2){
                hexS = "00" + hexS;
            }
            utfString.append("\\u"+ hexS);
        }
        return utfString.toString();
    }

    public static String decodeUnicode(String str) {
        if(str == null){
            str = "";
        }
        if(str.contains("\\u")){
            StringBuffer unicodeBytes = new StringBuffer();
            String[] hexVals = str.split("\\\\u");
            for (int i = 1; i < hexVals.length; i++) {
                int hex = Integer.parseInt(hexVals[i], 16);
                unicodeBytes.append((char) hex);
            }
            str = unicodeBytes.toString();
        }
        return str;
    }
}
