/*
 * Serializes a StatisticsListData into the JSON body of the statistics registration request.
 * toJsonBody walks the list's entries and writes the date, MDN and execute count for each. It then
 * adds three arrays built by static helpers, which put the same indentation string before every
 * line. setStatistics must be called before toJsonBody. parseJsonBody reads nothing and returns
 * null, and makeDummy2 supplies a canned reply with only a header.
 */
package com.skplanet.nfc.smarttouch.common.protocol.statistics;

import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.statistics.DeleteAppletData;
import com.skplanet.nfc.smarttouch.statistics.DownloadApplicationData;
import com.skplanet.nfc.smarttouch.statistics.NFCActionData;
import com.skplanet.nfc.smarttouch.statistics.StatisticsData;
import com.skplanet.nfc.smarttouch.statistics.StatisticsListData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 통계등록 Protocol
 */
public final class STUpsertStatisticsList extends JsonProtocol {

	/**
	 * Stays null until setStatistics is called. toJsonBody reads it without a null check, so it
	 * must be set before the body is built.
	 */
	protected StatisticsListData statistics = null;

	/**
	 * 통계등록 Protocol
	 */
	public STUpsertStatisticsList() {
		Logger.formatLog(">> STUpsertStatisticsListProt::STUpsertStatisticsListProt()");
		// Identifies this request type to JsonProtocol.
		protocolId = 13;
	}

	/**
	 * @param statistics
	 *            통계 정보를 설정한다.
	 */
	public final void setStatistics(final StatisticsListData statistics) {
		this.statistics = statistics;
	}

	/**
	 * 다운된 응용프로그램 정보를 JSON형태로 구성하기 위한 함수
	 *
	 * @param headerString
	 *            각 줄 앞에 붙일 들여쓰기 문자열
	 * @param data
	 *            통계 정보
	 * @return down_app 정보를 구성한 JSON문자열
	 */
	private static String toJsonDownApp(final String headerString, final StatisticsData data) {
		Logger.formatLog(">> STUpsertStatisticsListProt::toJsonDownApp()");

		// For a list of three apps, indices 0 and 1 close with "}," and index 2, the last, with
		// "}", so no trailing comma appears. An empty list yields only the opening and closing
		// bracket lines.
		int i = 0;
		StringBuffer sb = new StringBuffer();

		sb.append(headerString + "\"down_app\" : [                                                   \r\n");

		ArrayList<DownloadApplicationData> downloadApplications = data.getDownloadApplications();
		// Each application becomes an object with pkg_name and application_name written as quoted
		// strings.
		for (i = 0; i < downloadApplications.size(); i++) {
			DownloadApplicationData downloadApplication = downloadApplications.get(i);

			sb.append(headerString + "    {                                                                          \r\n");
			sb.append(headerString + "        \"pkg_name\"         : \"" + downloadApplication.getPkgName() + "\", \r\n");
			sb.append(headerString + "        \"application_name\" : \"" + downloadApplication.getApplicationName() + "\" \r\n");

			if (i == downloadApplications.size() - 1) {
				sb.append(headerString + "    }                                                                      \r\n");
			} else {
				sb.append(headerString + "    },                                                                     \r\n");
			}
		}
		sb.append(headerString + "]                                                                                  \r\n");
		return sb.toString();
	}

	/**
	 * Builds the "delete_applet" array for one statistics entry, prefixing every line with
	 * headerString. The closing-brace comma rule matches toJsonDownApp.
	 */
	private static String toJsonDeleteApplet(final String headerString, final StatisticsData data) {
		Logger.formatLog(">> STUpsertStatisticsListProt::toJsonDeleteApplet()");

		int i = 0;
		StringBuffer sb = new StringBuffer();

		sb.append(headerString + "\"delete_applet\" : [                                                      \r\n");

		ArrayList<DeleteAppletData> deleteApplets = data.getDeleteApplets();
		// Each applet becomes an object with applet_id and applet_name written as quoted strings.
		for (i = 0; i < deleteApplets.size(); i++) {
			DeleteAppletData deleteApplet = deleteApplets.get(i);

			sb.append(headerString + "    {                                                                  \r\n");
			sb.append(headerString + "        \"applet_id\"   : \"" + deleteApplet.getAppletId() + "\", \r\n");
			sb.append(headerString + "        \"applet_name\" : \"" + deleteApplet.getAppletName() + "\" \r\n");

			if (i == deleteApplets.size() - 1) {
				sb.append(headerString + "    }                                                              \r\n");
			} else {
				sb.append(headerString + "    },                                                             \r\n");
			}

		}
		sb.append(headerString + "]                                                                          \r\n");

		return sb.toString();
	}

	/**
	 * Builds the "nfc_action" array for one statistics entry in the same layout as the other two
	 * helpers. The action count is written unquoted, so it appears as a JSON number.
	 */
	private static String toJsonNFCAction(final String headerString, final StatisticsData data) {
		Logger.formatLog(">> STUpsertStatisticsListProt::toJsonNFCAction()");

		int i = 0;
		StringBuffer sb = new StringBuffer();

		sb.append(headerString + "\"nfc_action\" : [                                                               \r\n");

		ArrayList<NFCActionData> nfcActions = data.getNfcActions();
		for (i = 0; i < nfcActions.size(); i++) {
			NFCActionData nfcAction = nfcActions.get(i);

			sb.append(headerString + "    {                                                                        \r\n");
			sb.append(headerString + "        \"nfc_action_name\"  : \"" + nfcAction.getActionName() + "\", \r\n");
			sb.append(headerString + "        \"nfc_action_count\" :   " + nfcAction.getActionCount() + "    \r\n");

			// Only the final element closes without a comma.
			if (i == nfcActions.size() - 1) {
				sb.append(headerString + "    }                                                                    \r\n");
			} else {
				sb.append(headerString + "    },                                                                   \r\n");
			}

		}
		sb.append(headerString + "]                                                                                \r\n");

		return sb.toString();
	}

	@Override
	public final BaseData parseJsonBody(final JSONObject baseJsonObject) {
		Logger.formatLog(">> STUpsertStatisticsListProt::parseJsonBody()");
		// The reply body carries nothing to read, so null is returned for every input.
		return null;
	}

	@Override
	public final String toJsonBody() {
		Logger.formatLog(">> STUpsertStatisticsListProt::toJsonBody()");

		StringBuffer sb = new StringBuffer();

		sb.append("    \"body\": {                                                               \r\n");

		sb.append("        \"statistics\": [                                                     \r\n");

		// Each entry becomes one object in the statistics array.
		ArrayList<StatisticsData> statisticsList = statistics.getEntries();
		for (int i = 0; i < statisticsList.size(); i++) {
			StatisticsData statisticsData = statisticsList.get(i);

			sb.append("            {                                                             \r\n");
			sb.append("                \"date\"          : \"" + statisticsData.getDate() + "\",         \r\n");
			sb.append("                \"mdn\"           : \"" + statisticsData.getMdn() + "\",         \r\n");
			// execute_count is unquoted and so is sent as a number, while date and mdn are quoted
			// strings.
			sb.append("                \"execute_count\" :   " + statisticsData.getExecuteCount() + ",    \r\n");

			sb.append(toJsonDownApp("                ", statisticsData));
			// The comma separating two arrays is added with indentation but no line break. It
			// therefore begins the line of the next array key, which JSON accepts as whitespace.
			sb.append("                ,");

			sb.append(toJsonDeleteApplet("                ", statisticsData));
			sb.append("                ,");

			sb.append(toJsonNFCAction("                ", statisticsData));

			// For two entries, the first closes with "}," and the second with "}", which keeps the
			// array free of a trailing comma.
			if (i != statisticsList.size() - 1) {
				sb.append("            },                                                        \r\n");
			} else {
				sb.append("            }                                                         \r\n");
			}
		}

		// With an empty entry list, the statistics array is written as its brackets alone.
		sb.append("        ]                                                                     \r\n");

		sb.append("    }                                                                         \r\n");

		return sb.toString();
	}

	@Override
	public final String makeDummy2() {
		Logger.formatLog(">> STUpsertStatisticsListProt::makeDummy()");

		StringBuffer sb = new StringBuffer();

		// The canned response has only a header, which matches parseJsonBody reading no body.
		sb.append("{                                                                                  \r\n");
		sb.append("    \"header\" : {                                                                 \r\n");
		sb.append("        \"result_code\": \"0000\",                                                 \r\n");
		sb.append("        \"result_msg\": \"성공\"                                                   \r\n");
		sb.append("    }                                                                             \r\n");
		sb.append("}                                                                                  \r\n");
		return sb.toString();
	}
}
