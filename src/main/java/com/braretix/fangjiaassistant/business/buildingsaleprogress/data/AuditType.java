/*
 * Audit states, each carrying an integer code from 1 to 4 read through getCode.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress.data;

public enum AuditType {
	UNDER_AUDIT(1),
	AUDIT_PASS(2),
	AUDIT_FAIL(3),
	AUDITED(4);

	private int code;

	AuditType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
