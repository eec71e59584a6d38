/*
 * Holds the database file name, database name and schema version as shared constants.
 */
package com.braretix.fangjiaassistant.constant;

public class Config {

	public static final String DB_FILE_NAME = "fangjiaassistant_db";
	public static final String DB_NAME = "fangjiaassistant.db";
	public static final int DB_VERSION = 1;
}
