package com.renvatra.flyseller.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataAccuracyUtils {

    /**
     * Truncates toward zero to two decimals, for example "3.149" gives 3.14.
     */
    public static double getDoubleAccuracy(String doubleValue) {
        double value = Double.parseDouble(doubleValue);
        BigDecimal b = BigDecimal.valueOf(value);
        double f1 = b.setScale(2, RoundingMode.DOWN).doubleValue();
        return f1;
    }
}
