/*
 * Stores the bytes of image protocol requests as files in an image cache directory and looks them
 * up again. The singleton's constructor picks a base directory and derives four cache paths from
 * it: root, application, applet and image. init4 creates those directories and deletes files whose
 * name timestamp is more than a week old. writeCache names each file from the image type name, the
 * absolute hash of the request's dummy and the current millisecond time. findCachePath, used by
 * readCache and isCachable, matches the same type-and-hash prefix. Requests that are not ImageProt
 * get -1, null or false.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.Context;
import android.os.Environment;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.protocol.ProtocolBase;
import com.skplanet.nfc.smarttouch.common.protocol.data.ImageProt;
import com.skplanet.nfc.smarttouch.common.util.FileUtil;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;
import com.skplanet.nfc.smarttouch.info.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public final class CacheManager {
    /**
     * Created by the first getInstance2 call and dropped by exit, after which the next
     * getInstance2 builds a new one from its context.
     */
    private static CacheManager instance = null;
    
    /**
     * Appended only to the external storage root; the internal-storage fallback uses the files
     * directory as it is.
     */
    private final String rootDir = "/skplanet/nop/smarttouch";
    
    /**
     * These four paths stay empty strings until the constructor fills them from one shared base
     * directory.
     */
    private String cacheDir = "";
    private String applicationCacheDir = "";
    private String appletCacheDir = "";
    private String imageCacheDir = "";

    /**
     * Writes the first length bytes of buffer to a new image cache file and returns length, or -1
     * if the request is not an ImageProt, the path already exists or the write throws.
     */
    public final int writeCache(byte[] buffer, int length, ProtocolBase prot) {
    	
        Logger.formatLog(">> EPCacheManager::writeCache()");
        Logger.formatLog("++ prot=" + prot.protocolName());

        Logger.formatLog(">> STCacheManager::makeCachePath()");
        Logger.formatLog("++ prot=" + prot.protocolName());

        String cachePath = null;

        if (prot instanceof ImageProt) {

            ImageProt imgProt = (ImageProt) prot;
            String path = getCacheDir2(3);

            path += "/";
            path += ImageData.imageTypeName(imgProt.getImageType());
            path += "_";
            // Math.abs leaves Integer.MIN_VALUE negative, so that hash puts a '-' into the name.
            path += Math.abs((imgProt.makeDummy().hashCode()));
            path += "_";
            // cleanOldFiles parses this millisecond stamp back out from between the last '_' and
            // the last '.', so for a name like "<type>_42_5000.dat" it reads 5000.
            path += String.valueOf((new Date()).getTime());
            path += ".dat";

            cachePath = path;
        }

        Logger.formatLog("-- return( " + cachePath + " )");
        Logger.formatLog("++ strCachePath=" + cachePath);
        
        if (cachePath != null) {
            boolean ret = FileUtil.exists(cachePath);
            Logger.formatLog("++ bFileExist=" + ret);
            if (!ret) {
                Logger.formatLog(">> STUtilFile::writeBytes()");
                Logger.log("++ strPath=%s", cachePath);
                // relative paths are resolved against the app's data directory
                if (cachePath.charAt(0) != '/') {
                    cachePath = "/data/data/com.skplanet.nfc.smarttouch" + "/" + cachePath;
                }
                Logger.log("++ strPath=%s", cachePath);
                FileOutputStream stream = null;
                try {
                    File file = new File(cachePath);
                    stream = new FileOutputStream(file);
                    stream.write(buffer, 0, length);
                    stream.close();
                } catch (Exception e) {
                    Logger.logException(e);
                    // Deleting the partly written file keeps findCachePath from matching a
                    // truncated entry later.
                    if (stream != null) {
                        try { stream.close(); } catch (Exception ignored) {}
                    }
                    new File(cachePath).delete();
                    Logger.formatLog("-- return( -1 )");
                    return -1;
                }
                Logger.log("-- return( nLen=%d )", length);
                return length;
            } 
        }

        Logger.formatLog("-- return( -1 )");
        length = -1;
        return length;
    }
    
    /**
     * Copies the first matching cached file into buffer through FileUtil.readBytes and returns
     * that call's result, or -1 when no file matches.
     */
    public final int readCache(byte[] buffer, ProtocolBase prot) {
        Logger.formatLog(">> STCacheManager::readCache()");
        Logger.formatLog("++ prot=" + prot.protocolName());

        String strCachePath = findCachePath(prot);
        Logger.log("++ strCachePath=%s", strCachePath);

        int length = -1;
        if (strCachePath != null) {
            if (FileUtil.exists(strCachePath)) {
                length = FileUtil.readBytes(strCachePath, buffer);
            }
        }

        Logger.formatLog("-- return( " + length + " )");
        return length;
    }

    private String findCachePath(ProtocolBase prot) {
        Logger.formatLog(">> STCacheManager::findCachePath()");
        Logger.formatLog("++ prot=" + prot.protocolName());

        String strCachePath = null;
        if (prot instanceof ImageProt) {
            ImageProt imgProt = (ImageProt) prot;
            // listFiles returns null for a missing or unreadable directory, and the empty array
            // turns that into a null result.
            File[] list = new File(getCacheDir2(3)).listFiles();
            if (list == null) {
                list = new File[0];
            }

            String strFileName = ImageData.imageTypeName(imgProt.getImageType());
            strFileName += "_";
            // writeCache builds the same prefix, so any earlier write for a request whose dummy
            // has the same hash matches here, whatever its timestamp.
            strFileName += Math.abs(imgProt.makeDummy().hashCode());

            for (File file : list) {
                if (file.isFile()) {
                    // This is a prefix test on the name, and the first match in listFiles order
                    // wins.
                    if (file.getName().startsWith(strFileName + "_") && file.getName().endsWith("dat")) {
                        strCachePath = file.getAbsolutePath();
                        break;
                    }
                }
            }
        }

        Logger.formatLog("-- return( " + strCachePath + " )");
        return strCachePath;
    }
	
	private CacheManager(Context context) {
	
        Logger.formatLog(">> STCacheManager::STCacheManager()");
        String strDir = "";

        // External storage is used only when its state is MEDIA_MOUNTED and its path isn't
        // rejected by StringUtil.isNull; otherwise the base becomes context.getFilesDir().
        String state = Environment.getExternalStorageState();
        if (!StringUtil.isNull(state) && state.equals(Environment.MEDIA_MOUNTED)) {
        	strDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        	if(!StringUtil.isNull(strDir)){
        		strDir += rootDir;
        	}
        }
        if(StringUtil.isNull(strDir)){
        	strDir = context.getFilesDir().getAbsolutePath();          
        }  
        
        cacheDir = strDir + "/cache";
        
        applicationCacheDir = strDir + "/cache/application";
        appletCacheDir = strDir + "/cache/applet";
        imageCacheDir = strDir + "/cache/image";
       
        Logger.formatLog("-- m_strDirCache=" + cacheDir);
        Logger.formatLog("-- m_strDirCacheApplication=" + applicationCacheDir);
        Logger.formatLog("-- m_strDirCacheApplet=" + appletCacheDir);
        Logger.formatLog("-- m_strDirCacheImage=" + imageCacheDir);
	}

	/**
	 * The context matters only when no instance exists; later calls ignore it and return the
	 * existing object.
	 */
	public static CacheManager getInstance2(Context context) {
		Logger.formatLog(">> STCacheManager::getInstance()");
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	/**
	 * This only drops the reference; cached files on disk stay in place.
	 */
	public static void exit() {
		Logger.formatLog(">> STCacheManager::exit()");
		Logger.formatLog(">> STCacheManager::release()");
		if (instance != null) {
			instance = null;
		}
	}
	
	/**
	 * Type 0 maps to root, 1 to application, 2 to applet and 3 to image; any other value returns
	 * an empty string.
	 */
	private String getCacheDir2(int nCacheType) {
		Logger.formatLog(">> STCacheManager::getCacheDir()");
		Logger.formatLog("++ nCacheType=" + nCacheType);
		String strCache = "";
		switch (nCacheType) {
		case 0: // root
			strCache = cacheDir;
			break;
		case 1: // application
			strCache = applicationCacheDir;
			break;
		case 2: // applet
			strCache = appletCacheDir;
			break;
		case 3: // image
			strCache = imageCacheDir;
			break;
		}
		
		return strCache;
	}

	/**
	 * Returns true when an earlier write for this request left a matching file.
	 */
	public final boolean isCachable(ProtocolBase prot) {
		Logger.formatLog(">> STCacheManager::isCachable()");
		Logger.formatLog("++ prot=" + prot.protocolName());

		String strCachePath = findCachePath(prot);
		boolean bCachable = false;
		if (!StringUtil.isNull(strCachePath)) {
		bCachable = true;
		}

		Logger.formatLog("-- return( bCachable=" + bCachable + " )");
		return bCachable;
	}
	
	/**
	 * This must run before writeCache, because FileOutputStream fails when the image directory
	 * doesn't exist. The root cache directory itself is not purged.
	 */
	public final void init4() {
		Logger.formatLog(">> STCacheManager::init()");
		
		FileUtil.createDirectory(cacheDir);
		FileUtil.createDirectory(applicationCacheDir);
		FileUtil.createDirectory(appletCacheDir);
		FileUtil.createDirectory(imageCacheDir);

		// Android's media scanner skips folders that contain a .nomedia file, so cached images
		// stay out of galleries.
		FileUtil.createFile(imageCacheDir + "/.nomedia", "");

		cleanOldFiles(getCacheDir2(1));
        cleanOldFiles(getCacheDir2(2));
        cleanOldFiles(getCacheDir2(3));
	}

	/**
	 * 파일 이름의 타임스탬프가 일주일보다 오래된 캐시 파일을 삭제한다.
	 * @param strCachePath 캐시 디렉터리 경로
	 * @return 디렉터리를 정상적으로 검사했으면 true
	 */
	private static boolean cleanOldFiles(String strCachePath) {

		Logger.formatLog(">> STCacheManager::findCachePath()");

		Logger.formatLog("++ strCachePath=" + strCachePath);

		boolean bPurge = false;

		// 604800000 ms is 7 × 24 × 60 × 60 × 1000, so a file is deleted when its stamp is earlier
		// than now minus that amount.
		long nLimitTime = new Date().getTime() - 604800000L;
		try {
			long nLong = 0;
			// If listFiles returns null, the loop throws; the outer catch logs the exception and
			// the method returns false.
			for (File file : new File(strCachePath).listFiles()) {
				if (file.isFile()) {
					try{
						
						// Names that lack '_' or '.' are skipped, and a stamp that isn't a number
						// is ignored for that file only.
						int nA = file.getName().lastIndexOf("_");
						int nB = file.getName().lastIndexOf(".");
						if(nA >=0 && nB >=0 ){
							nLong = Long.parseLong(file.getName().substring(nA + 1, nB));
							if (nLong < nLimitTime) {
								// 이전 데이터는 삭제
								file.delete();
							}
						}
					}catch(NumberFormatException e){}

				}
			}

			bPurge = true;
		} catch (Exception e) {
			Logger.logException(e);
		}

		Logger.formatLog("-- return( " + bPurge + " )");
		return bPurge;
	}

}
