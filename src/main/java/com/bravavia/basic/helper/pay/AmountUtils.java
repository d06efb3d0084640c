/*
 * Converts integer amounts in fen (hundredths of a yuan) into yuan text and back, and also formats
 * byte counts. fen2yuan(String) is the core route. The long and comma variants strip the sign,
 * format the absolute value, group digits through priceWithComma where needed, then put the minus
 * back. changeF2Y and changeY2F are separate routes: one groups digits by hand and the others use
 * BigDecimal or plain string slicing, and they validate input differently from fen2yuan.
 */
package com.bravavia.basic.helper.pay;

import android.text.TextUtils;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * The amount util.
 */
public class AmountUtils {

    /**
     * 金额为分的格式
     */
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * The fen2yuan.
     *
     * @param cent fen
     * @return string
     */
    public static String fen2yuan(long cent) {
        boolean negative = false;
        if (cent < 0) {
            negative = true;
        }

        // The string overload rejects a minus sign, so only the absolute value is passed and the
        // sign is added back afterwards.
        String yuan = fen2yuan(String.valueOf(Math.abs(cent)));
        return (negative ? "-" : "") + yuan;
    }

    /**
     * Fen 2 yuan.
     *
     * @param text the text
     * @return the string
     * @throws IllegalArgumentException the illegal argument exception
     */
    public static String fen2yuan(String text) throws IllegalArgumentException {

        // Null or empty input gives "0", not "0.00".
        if (TextUtils.isEmpty(text)) {
            return "0";
        }

        // Rejects leading zeros other than "0" itself, and any sign or non-digit character.
        if ((text.startsWith("0") && text.length() > 1)
                || !text.matches("[0-9]+")) {
            throw new IllegalArgumentException("Invalid fen String");
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            // Inputs of up to two digits are divided as a double and printed with two decimals, so
            // "5" gives "0.05". Longer strings just get a point before the last two digits, so
            // "12345" gives "123.45".
            if (text.length() <= 2) {
                Double d = Double.parseDouble(text);
                return format.format(d / 100);
            } else {
                StringBuilder builder = new StringBuilder(text);
                builder.insert(text.length() - 2, ".");
                return builder.toString();
            }
        }
    }

    /**
     * The fen2yuanWithComma.
     *
     * @param cent fen
     * @return string
     */
    public static String fen2yuanWithComma(long cent) {
        boolean negative = false;
        if (cent < 0) {
            negative = true;
        }

        String yuanWithComma = priceWithComma(fen2yuan(Math.abs(cent)));
        return (negative ? "-" : "") + yuanWithComma;
    }

    /**
     * Fen 2 yuan with comma.
     *
     * @param text the cent
     * @return the string
     */
    public static String fen2yuanWithComma(String text) {
        return priceWithComma(fen2yuan(text));
    }

    private static String priceWithComma(String text) throws IllegalArgumentException {
        if (text == null || "".equals(text)) {
            return text;
        }

        // Requires exactly two digits after the last point; null or empty text is returned
        // unchanged.
        if (text.lastIndexOf(".") != (text.length() - 3)) {
            throw new IllegalArgumentException("Invalid price String");
        } else {
            // Six characters or fewer means at most three integer digits, so there is nothing to
            // group.
            if (text.length() <= 6) {
                return text;
            } else {
                StringBuilder builder = new StringBuilder(text);
                // samples is the number of commas and startPosition is the first comma slot. Each
                // insertion shifts the later digits by one, hence the step of 4. For "1234567.89"
                // (length 10), samples is 2 and the start is 1, giving "1,234567.89" and then
                // "1,234,567.89".
                int samples = (text.length() - 4) / 3;
                int startPosition = (text.length() - 4) % 3 + 1;
                for (int i = 0; i < samples; i++) {
                    builder.insert(startPosition, ",");
                    startPosition = startPosition + 4;
                }
                return builder.toString();
            }
        }
    }

    /**
     * 将分为单位的转换为元 （除100）
     *
     * @param amount 金额（分）
     * @return 金额（元）
     * @throws Exception 金额格式有误
     */
    public static String changeF2Y(Long amount) throws Exception {
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }

        int flag = 0;
        String amString = amount.toString();
        // The sign is removed here and restored at the end through flag.
        if (amString.charAt(0) == '-') {
            flag = 1;
            amString = amString.substring(1);
        }

        StringBuffer result = new StringBuffer();
        // One or two digits are padded, so "7" gives "0.07" and "42" gives "0.42".
        switch (amString.length()) {
            case 1:
                result.append("0.0").append(amString);
                break;
            case 2:
                result.append("0.").append(amString);
                break;
            default:
                String intString = amString.substring(0, amString.length() - 2);
                // Walks the integer digits from the right, putting a comma before the fourth,
                // seventh and later digits, then reverses the result. For 1234567 the integer part
                // "12345" is built as "543,21", reversed to "12,345", and finished as "12,345.67".
                for (int i = 1; i <= intString.length(); i++) {
                    if ((i - 1) % 3 == 0 && i != 1) {
                        result.append(",");
                    }
                    result.append(intString.substring(intString.length() - i, intString.length() - i + 1));
                }
                result.reverse().append(".").append(amString.substring(amString.length() - 2));
        }
        if (flag == 1) {
            return "-" + result.toString();
        } else {
            return result.toString();
        }
    }

    /**
     * 将分为单位的转换为元 （除100）
     *
     * @param amount 金额（分）
     * @return 金额（元）
     * @throws Exception 金额格式有误
     */
    public static String changeF2Y(String amount) throws Exception {
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        // Exact BigDecimal division with no grouping and no zero padding: "1322" gives "13.22",
        // "50" gives "0.5" and "100" gives "1". Digit strings outside the long range pass the
        // regex but make Long.valueOf throw NumberFormatException.
        return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
    }


    /**
     * 将元为单位的转换为分 （乘100）
     *
     * @param amount 金额（元）
     * @return 金额（分）
     */
    public static String changeY2F(Long amount) {
        // Multiplies whole yuan by 100, so 5 gives "500".
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }


    /**
     * 将元为单位的转换为分 （乘100）
     *
     * @param amount 金额（元）
     * @return 金额（分）
     */
    public static String changeY2F(String amount) {
        String currency = amount.replaceAll("\\$|\\￥|\\,", "");  //处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong;
        // Decimals are cut to two places, never rounded, and padded with zeros: "1,234" gives
        // "123400", "1.3" gives "130", "1." gives "100" and "1.339" gives "133".
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }


        return amLong.toString();
    }


    public static void main(String[] args) {
        // Prints "133" and then "13.22".
        SystemPrintUtil.out(AmountUtils.changeY2F("1.33"));
        try {
            SystemPrintUtil.out(AmountUtils.changeF2Y("1322"));
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Converts file size in Byte to human readable format
     *
     * @param size size in Byte
     * @return human readable size
     */
    public static String convertFileSize(long size) {
        // Uses 1024-based units. MB and KB values above 100 drop the decimal, so 153600 bytes
        // gives "150 KB" while 1536 gives "1.5 KB"; GB values always keep one decimal.
        if (size >= 1024 * 1024 * 1024) {
            float gb = (float) size / (1024 * 1024 * 1024);
            return String.format("%.1f GB", gb);
        } else if (size >= 1024 * 1024) {
            float mb = (float) size / (1024 * 1024);
            String format = "%.1f MB";
            if (mb > 100) {
                format = "%.0f MB";
            }
            return String.format(format, mb);
        } else if (size >= 1024) {
            float kb = (float) size / 1024;
            String format = "%.1f KB";
            if (kb > 100) {
                format = "%.0f KB";
            }

            return String.format(format, kb);
        } else
            return String.format("%d B", size);
    }


}
