package com.braretix.library.analytics;

/**
 * 功能：统计入口
 * 说明：不向外部上报任何数据
 */
public class LogAgent {

    /**
     * 初始化统计（本地空实现）
     */
    public static void init() {
    }
}
