/*
 * One static helper that subtracts two prices and returns the difference as a string with a fixed
 * number of decimals.
 */
package com.ixtalio.traight.scale.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格计算（BigDecimal，避免浮点误差）
 */
public class PriceCalculator {

    /**
     * a - b，保留scale位小数（四舍五入）
     */
    public static String subtract(double a, double b, int scale) {
        // Example: subtract(0.3, 0.1, 2) gives "0.20", because valueOf goes through
        // Double.toString. toPlainString never uses exponent notation.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b))
                .setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
