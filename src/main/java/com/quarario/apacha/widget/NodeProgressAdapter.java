/*
 * Supplies a node count and the list of nodes to draw on a timeline.
 */
package com.quarario.apacha.widget;

import java.util.List;

/**
 * NodeProgressView 的数据源：节点个数和节点数据（第 0 个是最新的节点，高亮显示）。
 * getData() 至少要有 getCount() 个元素。
 */
public interface NodeProgressAdapter {

    int getCount();

    List<LogisticsData> getData();
}
