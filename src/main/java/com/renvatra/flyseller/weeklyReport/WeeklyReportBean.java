/*
 * Empty class with no fields or methods, so it holds no report data.
 */
package com.renvatra.flyseller.weeklyReport;

public class WeeklyReportBean {
}
