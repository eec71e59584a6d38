/*
 * Checks email addresses, 11-digit phone numbers, alphanumeric text and passwords with precompiled
 * regexes; null input always gives false.
 */
package com.melbetor.library.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // 11位手机号，1开头，第二位3-9
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Only ASCII letters and digits, at least one character.
     */
    private static final Pattern NUMBER_OR_LETTER = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        // e.g. 13912345678 passes, while 12012345678 and 1391234567 fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isNumberOrLetter(String str) {
        return str != null && NUMBER_OR_LETTER.matcher(str).matches();
    }

    /**
     * 密码：至少6位，只含字母和数字（与修改密码的规则一致）
     */
    public static boolean pswValid(String psw) {
        // e.g. abc123 passes; abc12 is too short and abc-123 has a symbol.
        return isNumberOrLetter(psw) && psw.length() >= 6;
    }
}
