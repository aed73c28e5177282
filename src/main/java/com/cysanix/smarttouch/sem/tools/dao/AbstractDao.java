package com.cysanix.smarttouch.sem.tools.dao;

import sdk.core.util.common.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the request and body objects exchanged with the SEMS server.
 */
public abstract class AbstractDao {
	/**
	 * Logs every instance field of p_oObject, its own and inherited, as name and value.
	 */
	public void dump(Object p_oObject) {
		for (Class<?> oClass = p_oObject.getClass(); oClass != null; oClass = oClass.getSuperclass()) {
			for (Field oField : oClass.getDeclaredFields()) {
				if (Modifier.isStatic(oField.getModifiers())) {
					continue;
				}
				try {
					oField.setAccessible(true);
					DebugLog.debug("++ %s : [%s]", oField.getName(), oField.get(p_oObject));
				} catch (Exception e) {
					DebugLog.error(e);
				}
			}
		}
	}
}
