/*
 * Formats log lines as thread name, caller file and line, and message, then appends them with a
 * time prefix to a text file in a fixed debug directory. Every public entry point except formatLog
 * and formatMessage does nothing unless both AppConfig.USE_LOG and AppConfig.USE_TOAST_MESSAGE are
 * true. log, logDebug and logVerbose go through formatMessage, which fills the format string, then
 * formatLog, which adds the caller position and hands the line to writeDebugLog when
 * SAVE_CONSOLE_LOG is set. writeDebugLog builds the path and the entry, and writeFile appends it.
 * log, logDebug and logVerbose ignore the returned string, so the file is where their lines end
 * up.
 */
package com.skplanet.nfc.smarttouch.common.util.log;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Logger {


    /**
     * 로그 문자열을 만든다 - Thread-Name[FileName:Line] content
     * SAVE_CONSOLE_LOG 옵션이 true일 경우 파일에도 기록한다
     * @param msg
     */
    public static String formatLog(String msg) {
        // String literals are interned, so this block shares one monitor with the one in
        // logException and with any other code locking the same literal; their formatting and
        // writing never interleave.
        synchronized ("SmartTouch") {
            String showMsg = null;

            Thread thread = Thread.currentThread();
            String threadName = thread.getName();
            // The fixed depth counts the frames between here and the caller of log, logDebug or
            // logVerbose. Calling formatMessage directly, or adding a wrapper, makes it report the
            // wrong file and line. A shallower stack (a thread's own run calling this directly)
            // takes its last frame.
            StackTraceElement[] stack = thread.getStackTrace();
            String fileName = stack[Math.min(5, stack.length - 1)].getFileName();
            int lineNumber = stack[Math.min(5, stack.length - 1)].getLineNumber();

            // Long names are cut to 25 characters to keep the column; a null file name, which a
            // frame without source information can return, prints as null.
            if (fileName != null && fileName.length() > 25) {
                fileName = fileName.substring(0, 25);
            }
            
            showMsg = String.format("%-20s[%-25s:%5d] %s\n", threadName, fileName,
                                                             lineNumber, msg);
            /* file write */
            if (AppConfig.SAVE_CONSOLE_LOG) {
                writeDebugLog(showMsg);
            }
            return showMsg;
        }
    }

    /**
     * 메시지를 토스트로 보이도록 한다
     * @param context
     * @param showMsg
     */
    public static void showToast(Context context, String showMsg) {
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            Toast.makeText(context, showMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exception을 로그로 남긴다
     * @param e
     */
    public static void logException(Exception e) {
        // Each line, first the exception's class and message and then one per stack frame, carries
        // the same caller header; the lines are written only when SAVE_CONSOLE_LOG is set.
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            if (AppConfig.USE_LOG) {
                synchronized ("SmartTouch") {
                    StackTraceElement[] stack = e.getStackTrace();
                    Thread thread = Thread.currentThread();
                    String threadName = thread.getName();
                    // A fixed frame of the current thread's stack names the reported caller, so
                    // wrapping logException in another method shifts which file and line appear.
                    String fileName = thread.getStackTrace()[4].getFileName();
                    int lineNumber = thread.getStackTrace()[4].getLineNumber();

                    if (fileName != null && fileName.length() > 25) {
                        fileName = fileName.substring(0, 25);
                    }

                    int len = stack.length;
                    String log = String.format("%-20s[%-25s:%5d] %s: %s",
                            threadName, fileName, lineNumber, e.getClass().getName(),
                            e.getMessage());

                    /* file write */
                    if (AppConfig.SAVE_CONSOLE_LOG) {
                        writeDebugLog(log);
                    }

                    for (int index = 0; index < len; index++) {
                        log = String.format("%-20s[%-25s:%5d]    at %s %s (%s:%d)",
                                threadName, fileName, lineNumber, stack[index].getClassName(),
                                stack[index].getMethodName(), stack[index].getFileName(),
                                stack[index].getLineNumber());

                        /* file write */
                        if (AppConfig.SAVE_CONSOLE_LOG) {
                            writeDebugLog(log);
                        }
                    }
                }
            }
        }
    }

    /**
     * 파일에 데이터 쓰기
     * @param path
     * @param buf
     */
    private static synchronized void writeFile(String path, byte[] buf) {
        // Synchronized on the Logger class, so appends from different threads do not interleave;
        // the lock is reentrant, which lets the null-buffer log call below come back through this
        // method on the same thread.
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            File f = null;
            FileOutputStream fos = null;
            try {
                f = new File(path);
                boolean bExist = f.exists();
                if (bExist == false) {
                    // A missing file that cannot be created drops the line silently; an
                    // IOException, such as from a missing directory, is printed and the line
                    // dropped too.
                    if (f.createNewFile() == false) {
                        return;
                    }
                }

                if (buf == null) {
                    log("-- return( buf == null )");
                    return;
                }

                // MODE_APPEND makes every write land at the end of the file; closing the
                // AutoCloseOutputStream also closes the descriptor.
                ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f,
                        ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE
                                | ParcelFileDescriptor.MODE_APPEND | ParcelFileDescriptor.MODE_WORLD_READABLE
                                | ParcelFileDescriptor.MODE_WORLD_WRITEABLE);
                fos = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                fos.write(buf, 0, buf.length);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 로그를 남긴다 - Thread-Name[FileName:Line] content
     * @param object
     */
    public static void log(Object... object) {
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            formatMessage(object);
        }
    }

    /**
     * 디버그 로그를 SD카드에 저장한다
     * @param log - 로그 항목
     */
    public static void writeDebugLog(String log) {
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            // mkdirs creates any missing parent directories; its result is not checked, so a
            // failure surfaces only as the IOException that writeFile prints.
            String logPath = "/sdcard/examplecorp/nop/smarttouch/debug";
            File file = new File(logPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // One file per value returned by TimeUtil.getTodayDate(); each entry is the time for
            // pattern hhmmss, a space, the line and CRLF.
            logPath = "/sdcard/examplecorp/nop/smarttouch/debug/SmartTouch_" + TimeUtil.getTodayDate() + ".txt";
            String realLog = TimeUtil.formatCurrentTime("hhmmss") + " " + log + "\r\n";

            /* CatLog 파일 쓰기 */
            if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
                writeFile(logPath, realLog.getBytes());
            }
        }
    }

    /**
     * 디버그 로그를 남긴다 - Thread-Name[FileName:Line] content
     * @param object
     */
    public static void logDebug(Object... object) {
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            formatMessage(object);
        }
    }

    /**
     * 상세한 디버그 로그를 남긴다 - Thread-Name[FileName:Line] content
     * @param object
     */
    public static void logVerbose(Object... object) {
        if (AppConfig.USE_LOG && AppConfig.USE_TOAST_MESSAGE) {
            formatMessage(object);
        }
    }

    public static String formatMessage(Object[] object) {
        // 서식 지정자를 모두 %s로 바꿈
        String strsrc = "" + object[0];
        strsrc = strsrc.replaceAll("%d", "%s");
        strsrc = strsrc.replaceAll("%f", "%s");
        strsrc = strsrc.replaceAll("%c", "%s");
        strsrc = strsrc.replaceAll("%b", "%s");
        strsrc = strsrc.replaceAll("%x", "%s");
        strsrc = strsrc.replaceAll("%l", "%s");

        String result = null;
        // Up to ten arguments are supported; with none the string is used without format
        // processing, so a literal percent sign survives, and eleven or more give an empty message
        // that formatLog still turns into a line.
        switch(object.length -1) {
            case 0: { result = strsrc; break; }
            case 1: { result = String.format(strsrc, "" + object[1]); break; }
            case 2: { result = String.format(strsrc, "" + object[1], "" + object[2]); break; }
            case 3: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3]); break;}
            case 4: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4]); break;}
            case 5: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5]); break; }
            case 6: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5], "" + object[6]); break; }
            case 7: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5], "" + object[6], "" + object[7]); break; }
            case 8: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5], "" + object[6], "" + object[7], "" + object[8]); break; }
            case 9: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5], "" + object[6], "" + object[7], "" + object[8], "" + object[9]); break; }
            case 10: { result = String.format(strsrc, "" + object[1], "" + object[2], "" + object[3], "" + object[4], "" + object[5], "" + object[6], "" + object[7], "" + object[8], "" + object[9], "" + object[10]); break; }
            default: { result = ""; break; }
        }

        result = formatLog(result);
        return result;
    }
}
