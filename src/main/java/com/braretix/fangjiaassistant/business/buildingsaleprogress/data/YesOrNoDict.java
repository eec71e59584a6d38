/*
 * Pairs yes and no with the codes 1 and 2 and with display names; the static valueOf(int) turns a
 * stored code back into its name.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 是否字典
 */
public enum YesOrNoDict {
    YES(1, "是"),
    NO(2, "否");

    private int code;
    private String name;

    YesOrNoDict(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 编码对应的名称，未知编码返回空串
     */
    public static String valueOf(int code) {
        String value = "";
        // Codes other than 1 or 2, including 0, match no case and return the empty string.
        switch (code) {
            case 1:
                value = YES.getName();
                break;
            case 2:
                value = NO.getName();
                break;
        }
        return value;
    }
}
