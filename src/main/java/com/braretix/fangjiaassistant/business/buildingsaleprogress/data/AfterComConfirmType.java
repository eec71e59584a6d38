package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

/**
 * 签约后确认内容类型：  
 */
public enum AfterComConfirmType {
	/**
	 * There are no explicit codes, so reordering these changes their ordinal() values.
	 */
	CONTRACT_EXCHANGE,// 合同流转
	PROJECT_EXCUTE,// 项目执行
	PROJECT_PAYMENT// 项目回款
}
