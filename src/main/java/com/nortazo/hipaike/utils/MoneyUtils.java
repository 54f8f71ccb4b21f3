/*
 * Converts amounts held as integer fen (hundredths of a yuan) to two-decimal display strings, and
 * yuan back to fen. Display methods divide by 100 and round half up to two places with BigDecimal.
 * They then format the value either through a DecimalFormat pattern or through getFixedTwo, which
 * reformats only strings that isNum accepts. Several methods short-circuit zero or empty input to
 * "0.00".
 */
package com.nortazo.hipaike.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtils {

    public static String moneyFormat(String pattern, int money) {
        // Example: 123456 fen gives 1234.56, and the pattern "###,##0.00" turns it into
        // "1,234.56". There is no zero shortcut here, so the pattern decides how 0 looks.
        BigDecimal bg = new BigDecimal(money / 100.0).setScale(2, RoundingMode.HALF_UP);

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(bg.doubleValue());
    }

    public static String moneyFormat(int money) {
        String formatedMoney;
        if (money == 0) {
            formatedMoney = "0.00";
        } else {
            // in double: a float loses fen above 167,772.16 yuan
            BigDecimal bg = new BigDecimal(money / 100.0).setScale(2, RoundingMode.HALF_UP);

            DecimalFormat df = new DecimalFormat("###,##0.00");
            formatedMoney = df.format(bg.doubleValue());
        }

        return formatedMoney;
    }

    /**
     * 分转元保留两位小数四舍五入
     *
     * @param money
     * @return
     */
    public static String getMoneyFixTwo(int money) {
        String formatedMoney;
        if (money == 0) {
            formatedMoney = "0.00";
        } else {
            // Example: 150 fen becomes 1.5, String.valueOf gives "1.5", and getFixedTwo pads it to
            // "1.50".
            BigDecimal bg = new BigDecimal(money / 100.0).setScale(2, RoundingMode.HALF_UP);
            formatedMoney = getFixedTwo(bg.doubleValue());
        }
        return formatedMoney;
    }

    /**
     * 元转分，结果必须为整数
     *
     * @param yuan
     * @return
     */
    public static int yuanToPoints(double yuan) {
        // in decimal: 0.29 * 100 in binary is 28.999..., which UNNECESSARY rejects
        BigDecimal bg = BigDecimal.valueOf(yuan).movePointRight(2);
        // Throws ArithmeticException when yuan has more than two decimals, such as 12.345; 12.34
        // gives 1234.
        bg = bg.setScale(0, RoundingMode.UNNECESSARY);
        return bg.intValue();
    }

    public static String getMoneyFixTwo(float money) {
        String formatedMoney;
        if (money == 0) {
            formatedMoney = "0.00";
        } else {
            // the decimal value is divided exactly; a float division rounds half a fen down
            BigDecimal bg = new BigDecimal(Float.toString(money)).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
            formatedMoney = getFixedTwo(bg.doubleValue());
        }
        return formatedMoney;
    }

    /**
     * 分转钻石个数保留两位小数四舍五入
     *
     * @param diamons 钻石个数 单位为分
     * @return
     */
    public static String getDiamons(int diamons) {
        BigDecimal bad = new BigDecimal(diamons / 100.0).setScale(2, RoundingMode.HALF_UP);
        return getFixedTwo(bad.doubleValue());
    }

    public static String getDiamons(float diamons) {
        BigDecimal bad = new BigDecimal(Float.toString(diamons)).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        return getFixedTwo(bad.doubleValue());
    }

    public static String getMoneyFixTwo(String money) {
        String formatedMoney;
        if (StringUtils.isEmpty(money)) {
            formatedMoney = "0.00";
        } else {
            try {
                // Any string Float.parseFloat rejects, such as "abc", falls back to "0.00"; "150"
                // gives "1.50".
                formatedMoney = getMoneyFixTwo(Float.parseFloat(money));
            } catch (Exception e) {
                e.printStackTrace();
                formatedMoney = "0.00";
            }
        }
        return formatedMoney;
    }

    public static BigDecimal fen2Yuan(int fen) {
        // Dividing an integer by 100 always terminates, so divide without a MathContext cannot
        // throw; 150 gives 1.5.
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100));
    }

    /**
     * 除以100然后取整
     *
     * @param number
     * @return
     */
    public static String getCountFixTwo(int number) {

        // Integer division truncates toward zero: 250 gives "2" and -250 gives "-2".
        return number == 0 ? "0" : String.valueOf(number / 100);
    }

    public static String getCountFixTwo(float number) {
        String count;
        try {
            // The cast drops the fraction before dividing, so 350.9f becomes 350 and then "3".
            count = number == 0 ? "0" : getCountFixTwo((int) number);
        } catch (Exception e) {
            count = "0";
        }
        return count;
    }

    /**
     * 字符串 小数格式化，保留两位小数
     *
     * @param val
     * @return
     */
    public static String getFixedTwo(String val) {
        // Strings that isNum rejects, such as "abc" or "1e3", come back unchanged, while "3"
        // becomes "3.00". Formatting uses DecimalFormat's default HALF_EVEN rounding.
        if (TextUtils.isEmpty(val)) {
            val = "0.00";
        } else {
            if (isNum(val)) {
                DecimalFormat df = new DecimalFormat("0.00");
                val = df.format(Double.parseDouble(val));
            }
        }
        return val;
    }

    public static String getFixedTwo(float val) {
        return getFixedTwo(String.valueOf(val));
    }

    public static String getFixedTwo(int val) {
        return getFixedTwo(String.valueOf(val));
    }

    public static String getFixedTwo(double val) {
        return getFixedTwo(String.valueOf(val));
    }


    /**
     * 简单判断是否是数字 不能判断 Infinity NaN
     *
     * @param str
     * @return
     */
    public static boolean isNum(String str) {
        // Accepts an optional sign followed by digits, digits.digits or .digits, such as "-1.5"
        // and ".5". Rejects "1.", exponents and the empty string.
        return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
    }

    /**
     * 小数点后保留两位，四舍五入
     *
     * @param val
     * @return
     */
    public static float fixed2(String val) {
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float fixed2(float val) {
        // new BigDecimal(float) takes the float's exact binary value, so the rounding acts on that
        // value rather than on its printed decimal form.
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float fixed2(double val) {
        return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
