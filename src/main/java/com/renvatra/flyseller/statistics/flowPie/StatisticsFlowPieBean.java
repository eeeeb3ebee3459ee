package com.renvatra.flyseller.statistics.flowPie;

// 流量扇形图
public class StatisticsFlowPieBean {
}
