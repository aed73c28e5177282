/*
 * Checks, reads and writes files and creates directories by path, logging each step. Every method
 * first turns a path that does not start with '/' into one under the app's data directory, so a
 * bare name like "conf.txt" resolves to a file inside that directory; a path starting with '/' is
 * used as is. Because charAt(0) runs before any try block, an empty path throws
 * StringIndexOutOfBoundsException to the caller instead of giving the method's failure value.
 */
package com.skplanet.nfc.smarttouch.common.util;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public final class FileUtil {

	/** 파일 읽기 */
	public final static int readBytes(final String strPath, final byte[] byRead) {
		Logger.formatLog(">> STUtilFile::readByte()");
		Logger.log("++ strPath=%s", strPath);

		String strPathForCompare = strPath;
		int nSize = -1;
		if (strPathForCompare.charAt(0) != '/')
			strPathForCompare = "/data/data/com.skplanet.nfc.smarttouch" + "/" + strPathForCompare;

		Logger.log("++ strPath=%s", strPathForCompare);

		try {
			File file = new File(strPathForCompare);
			FileInputStream fileInputStream = new FileInputStream(file);
			try {
				// A single read, so the result is the count actually read, at most byRead.length
				// and not necessarily the whole file; -1 here means the file was empty.
				nSize = fileInputStream.read(byRead);
			} finally {
				fileInputStream.close();
			}
		} catch (Exception ex) {
			Logger.logException(ex);
			// Any failure, such as a missing file, also gives -1, so callers cannot tell it apart
			// from an empty file.
			nSize = -1;
		}
		return nSize;
	}

	/** 파일 존재 확인 */
	public final static boolean exists(final String strFileName) {
		Logger.formatLog(">> STUtilFile::isExist()");
		Logger.log("++ strPath=%s", strFileName);

		String strPath = strFileName;
		if (strPath.charAt(0) != '/')
			strPath = "/data/data/com.skplanet.nfc.smarttouch" + "/" + strPath;

		Logger.log("++ strPath=%s", strPath);

		File fileCheck = new File(strPath);
		boolean bIsExists = fileCheck.exists();
		Logger.formatLog("-- return( " + bIsExists + " )");
		return bIsExists;
	}

	/**
	 * 파일 생성
	 * 
	 * @param strFileInfo
	 *            string value including valid path
	 * @param strFileContent
	 *            file contents
	 */
	public final static boolean createFile(final String strFileInfo, final String strFileContent) {
		Logger.formatLog(">> STUtilFile::makeFile()");
		Logger.log("++ strPath=%s", strFileInfo);

		boolean bResult = true;
		String strPath = strFileInfo;

		if (strPath.charAt(0) != '/')
			strPath = "/data/data/com.skplanet.nfc.smarttouch" + "/" + strPath;

		Logger.log("++ strPath=%s", strPath);

		try {
			// FileWriter truncates an existing file, so the content replaces it rather than
			// appending, encoded with the platform default charset.
			FileWriter fileWriter = new FileWriter(strPath);
			try {
				fileWriter.write(strFileContent);
				fileWriter.flush();
			} finally {
				// Closing in finally releases the file even when write or flush throws; the catch
				// below then turns that into false.
				fileWriter.close();
			}
		} catch (Exception ex) {
			Logger.logVerbose("++ [ERROR] File Creation Fail : " + strPath);
			Logger.logVerbose(ex.toString());
			bResult = false;
		}

		return bResult;
	}

	/** 디렉토리 생성 */
	public final static void createDirectory(final String strDirPath) {
		Logger.formatLog(">> STUtilFile::makeDir()");
		Logger.log("++ strPath=%s", strDirPath);

		String strPath = strDirPath;
		if (strPath.charAt(0) != '/')
			strPath = "/data/data/com.skplanet.nfc.smarttouch" + "/" + strPath;

		Logger.log("++ strPath=%s", strPath);
		File directory = new File(strPath);
		if (!directory.exists()) {
			// mkdirs also creates any missing parent directories; a failure is only logged, since
			// the method returns nothing.
			if (!directory.mkdirs())
				Logger.logVerbose("++ [ERROR] Directory Creation Failed....--;; : " + strPath);
		} else
			Logger.formatLog("++ Aleady Exist Directory : " + strPath);
	}
}
