/*
 * Holds a description and a time string for one logistics step. Both fields are set only through
 * the two-argument constructor and are null otherwise.
 */
package com.quarario.apacha.widget;

/**
 * 物流节点：一条说明文字和它的时间，由 NodeProgressView 画成时间轴上的一个节点。
 */
public class LogisticsData {
    private String context;
    private String time;

    public LogisticsData() {
    }

    public LogisticsData(String context, String time) {
        this.context = context;
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
