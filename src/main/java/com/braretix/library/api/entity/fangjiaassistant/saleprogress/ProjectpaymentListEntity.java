/*
 * Carries only the inherited code and message; no data field is declared.
 */
package com.braretix.library.api.entity.fangjiaassistant.saleprogress;

import com.braretix.library.api.entity.BaseApiEntity;

/**
 * 项目回款列表（无调用方读取其内容）
 */
public class ProjectpaymentListEntity extends BaseApiEntity {
    public ProjectpaymentListEntity() {
    }

    public ProjectpaymentListEntity(String msg) {
        super(msg);
    }
}
