/*
 * Checks password format and masks phone numbers, ID numbers and names for display, using regular
 * expressions and substrings; all its methods are static and keep no state.
 */
package com.android.tianjigu.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {

  public static boolean validatePassword(String pass) {
    // The lookaheads reject an all-digit or all-letter string, and the character class allows 6 to
    // 12 ASCII letters or digits: abc123 passes, while 123456 and abcdef fail. Null or empty input
    // fails before the regex runs.
    if (!TextUtils.isEmpty(pass) && pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")) {
      return true;
    } else {
      return false;
    }
  }

  public static String settingphone(String phone){
    Pattern pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
    Matcher matcher = pattern.matcher(phone);
    // Masks the middle four digits of each run of 11 digits, so 13812345678 becomes 138****5678. A
    // string with no such run is returned unchanged.
    return matcher.replaceAll("$1****$2");
  }

  public static String encryptionID(String id){
    String regex = "(\\d{2})\\d*([0-9a-zA-Z]{2})";
    String replacement = "$1**************$2";

    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(id); // 获取 matcher 对象
    // Keeps the first two digits and the last two characters and puts exactly 14 asterisks between
    // them whatever the length, so an 18-character ID keeps its length and shorter ones grow.
    return matcher.replaceAll(replacement);
  }

  public static String encryptionRealname(String name){
      char[] chineseNameChar = name.toCharArray();
      String rName=null;
      // One character is kept as is; two become the first character plus *; three keep the first
      // and last around one *; longer names keep the first and last around two *. An empty name
      // matches no branch, so null is returned.
      if(chineseNameChar.length==1){
        rName=name;
      }
      if(chineseNameChar.length==2){
        rName = name.substring(0, 1) + "*";
      }
      if(chineseNameChar.length == 3){
        rName = name.substring(0, 1) + "*" + name.substring(chineseNameChar.length - 1);
      }
      if(chineseNameChar.length>3){
        rName = name.substring(0, 1) + "**" + name.substring(chineseNameChar.length - 1);
      }
      System.out.println(rName);
      return rName;
  }
}
