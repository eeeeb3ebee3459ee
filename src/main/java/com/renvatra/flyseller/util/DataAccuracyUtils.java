package com.renvatra.flyseller.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataAccuracyUtils {

    /**
     * Truncates toward zero to two decimals, for example "3.149" gives 3.14. Text that is no
     * number, such as a lone ".", gives 0, which every caller refuses as below 0.01.
     */
    public static double getDoubleAccuracy(String doubleValue) {
        double value;
        try {
            value = Double.parseDouble(doubleValue);
        } catch (NumberFormatException e) {
            return 0;
        }
        BigDecimal b = BigDecimal.valueOf(value);
        double f1 = b.setScale(2, RoundingMode.DOWN).doubleValue();
        return f1;
    }
}
