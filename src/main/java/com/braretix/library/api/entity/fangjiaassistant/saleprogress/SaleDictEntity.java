/*
 * Declares no data field, so only the base code and message are available.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 销售进度字典（无调用方读取其内容）
 */
public class SaleDictEntity extends BaseApiEntity {
    public SaleDictEntity() {
    }

    public SaleDictEntity(String msg) {
        super(msg);
    }
}
