/*
 * Implements the board-list request and its response for a JSON protocol. The instance holds the
 * request's page number, page size and board division. toJsonBody writes these as the body text,
 * and makeDummy2 uses the division to pick a canned response. parseJsonBody reads a response body
 * into a new BoardListData and hands each element of its boards array to parseJsonBoardList, which
 * fills defaults for optional keys. Parsing never updates the request fields, and any exception
 * turns the result into an ErrorData, so callers must check the runtime type of the returned
 * BaseData.
 */
package com.skplanet.nfc.smarttouch.common.d.board;

import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.board.BoardData;
import com.skplanet.nfc.smarttouch.board.BoardListData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.common.protocol.JsonProtocol;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//==============================
// GetBoardList Protocol Class
//==============================
public final class GetBoardListProt extends JsonProtocol{
	
	/**
	 * Page number written into the request body; it is 1 after construction, and resetPageNo is
	 * the only method here that changes it, setting it to 0.
	 */
	protected int m_nPageNo;
	/**
	 * Page size written into the request body; it is 100 after construction and again after
	 * resetPageSize.
	 */
	protected int m_nPageSize;
	/**
	 * Board division written as board_div and tested by makeDummy2; it starts empty, so until
	 * setBoardDiv is called the dummy response takes its last branch.
	 */
	protected String m_strBoardDiv;
	
	/**
	 * Leaves the object ready to serialize with page 1, size 100 and an empty division.
	 */
	public GetBoardListProt(){
		super();
		Logger.formatLog(">> STGetBoardListProt::STGetBoardListProt()");
		
		m_nPageNo = 1;
		m_nPageSize = 100;
		m_strBoardDiv = "";
		
		// protocol code of the board list request
		protocolId = 9;
	}
	

	/**
	 * Appends one BoardData per array element, in array order, to boardData's item list, without
	 * clearing it first; an empty array adds nothing. The keys no_seq, board_title, board_cont and
	 * register_date are required, and a missing one throws JSONException. That aborts the loop and
	 * propagates to parseJsonBody, which then returns an error, so one bad element discards the
	 * whole list.
	 */
	private final static void parseJsonBoardList(JSONArray jsonAyBoard, BoardListData boardData) throws JSONException
	{
		Logger.formatLog(">> STGetBoardListProt::parseJsonBoardList()");	
		
		int nSeq;
		String strTitle, strContent, strRegisterDate;
		
		JSONObject jsonBoard;
		
		Logger.formatLog("++ jsonAyBoard.length()=" + jsonAyBoard.length() );
		
		for(int i = 0; i < jsonAyBoard.length(); i++)
		{
			Logger.formatLog("++ jsonAyBoard[" + i + "]");		
			
			jsonBoard = jsonAyBoard.getJSONObject(i);

			nSeq = jsonBoard.getInt("no_seq");
			// Calling toString on a String returns the same value, so each of these reads is just
			// the field text.
			strTitle = jsonBoard.getString("board_title").toString();
			strContent = jsonBoard.getString("board_cont").toString();
			strRegisterDate = jsonBoard.getString("register_date").toString();			
			
			// optional fields fall back to defaults for every board item
			String strExposure = "Y";
			String strAgreeOrder = "";
			String strAgreeKind = "";
			String strFileURL = "";
			String strApplyDate = "";
			
			// Each optional key is read only when present, so an item without exposure_yn keeps
			// the default "Y" and is treated as exposed.
			if ( true == jsonBoard.has("exposure_yn") )
				strExposure = jsonBoard.getString("exposure_yn").toString();
			if ( true == jsonBoard.has("agree_order") )
				strAgreeOrder = jsonBoard.getString("agree_order").toString();
			if ( true == jsonBoard.has("agree_kind") )
				strAgreeKind = jsonBoard.getString("agree_kind").toString();
			if ( true == jsonBoard.has("file_url") )
				strFileURL = jsonBoard.getString("file_url").toString();
			if ( true == jsonBoard.has("apply_date") )
				strApplyDate = jsonBoard.getString("apply_date").toString();
			
			Logger.formatLog("++     nSeq           =" + nSeq);
			Logger.formatLog("++     strTitle       =" + strTitle);
			Logger.formatLog("++     strContent     =" + strContent);		
			Logger.formatLog("++     strExposure    =" + strExposure);		
			Logger.formatLog("++     strAgreeOrder  =" + strAgreeOrder);				
			Logger.formatLog("++     strAgreeKind   =" + strAgreeKind);				
			Logger.formatLog("++     strFileURL     =" + strFileURL);				
			Logger.formatLog("++     strApplyDate   =" + strApplyDate);								
			Logger.formatLog("++     strRegisterDate=" + strRegisterDate);
			
			BoardData boardItem = new BoardData();
			int nAgreeOrder;
			boolean bnExposure;		
			
			// For example, "3" gives 3. Any value that StringUtil.isInteger rejects gives -1,
			// which marks a missing or non-numeric agree order.
			if ( true == StringUtil.isInteger(strAgreeOrder) )
				nAgreeOrder = Integer.parseInt(strAgreeOrder);					
			else					
				nAgreeOrder = -1;
			
			// This test ignores case, so "Y" or "y" gives true, while "N", an empty string or any
			// other text gives false.
			if ("Y".equalsIgnoreCase(strExposure))
				bnExposure = true;
			else
				bnExposure = false;			
			
			// Every value set here was read or defaulted above, so a BoardData never keeps a field
			// unset from this path.
			boardItem.setSeq(nSeq);
			boardItem.setTitle(strTitle);
			boardItem.setContent(strContent);
			boardItem.setExposure(bnExposure);				
			boardItem.setAgreeOrder(nAgreeOrder);				
			boardItem.setAgreeKind(strAgreeKind);					
			boardItem.setFileUrl(strFileURL);				
			boardItem.setApplyDate(strApplyDate);							
			boardItem.setRegisterDate(strRegisterDate);
			
			boardData.getItems().add(boardItem);
		}		
	}


	/**
	 * jsonMsg must be the body object itself, with page_no, page_size, board_div and boards at its
	 * top level, not a message that wraps them under "body". The method returns a filled
	 * BoardListData on success and an ErrorData on any failure.
	 */
	@Override
	public final BaseData parseJsonBody(JSONObject jsonMsg)
	{
		Logger.formatLog(">> STGetBoardListProt::parseJsonBody()");	
		
		BoardListData boardData = new BoardListData();
		
		int nPageNo = 1, nPageSize =0;
		String strBoardDiv = "";
		
		JSONObject jsonBody;
		JSONArray  jsonAyBoard;

		try
		{
			jsonBody = jsonMsg;

			// The response's page values go only into boardData; m_nPageNo, m_nPageSize and
			// m_strBoardDiv keep the values that were sent.
			nPageNo = jsonBody.getInt("page_no");
			nPageSize = jsonBody.getInt("page_size");
			strBoardDiv = jsonBody.getString("board_div").toString();	
			
			Logger.formatLog("++ nPageNo    =" + nPageNo);
			Logger.formatLog("++ nPageSize  =" + nPageSize);								
			Logger.formatLog("++ strBoardDiv=" + strBoardDiv);	
			
			boardData.setPageNo(nPageNo);
			boardData.setPageSize(nPageSize);
			boardData.setBoardDiv(strBoardDiv);
			
			// If boards is missing, this throws after the page fields are already set on
			// boardData, and that partly filled object is dropped in the catch.
			jsonAyBoard = jsonBody.getJSONArray("boards");
			
			parseJsonBoardList(jsonAyBoard, boardData);
			
		}
		catch (Exception e) 
		{
			// 예외처리
			Logger.logException(e);	
			// Catching Exception also covers a null jsonMsg, where getInt throws
			// NullPointerException, and any failure inside parseJsonBoardList. The error message
			// carries the exception text.
			ErrorData errorData = new ErrorData();
			errorData.setParseErrCode("json parse error \"getBoardList\"");
			errorData.setErrMsg(e.toString());
			return errorData;					
		}				
		
		return boardData;
	}

	/**
	 * Returns only the "body" member as text, with no enclosing braces, so it is valid JSON only
	 * once placed inside an object. For example, after setBoardDiv("F") and no resets it writes
	 * page_no 1, page_size 100 and board_div "F".
	 */
	@Override
	public final String toJsonBody() 
	{		
		Logger.formatLog(">> STGetBoardListProt::toJsonHeader()");	
		
		StringBuffer sbBody = new StringBuffer();
		
		sbBody.append("    \"body\" : {                                               \r\n");
		sbBody.append("        \"page_no\"   :   " + m_nPageNo + ",   \r\n");
		sbBody.append("        \"page_size\" :   " + m_nPageSize + ",   \r\n");
		// board_div is the last key, so it has no trailing comma; adding a key after it needs a
		// comma here.
		sbBody.append("        \"board_div\" : \"" + m_strBoardDiv + "\"  \r\n");
		sbBody.append("    }                                                          \r\n");

		return sbBody.toString();
	}	


	//==========================
	// public 기능 함수들
	//==========================
	
	@Override
	public final String toDebugString(String strPrefix)
	{
		Logger.formatLog(">> STGetBoardListProt::toString()");		
		
		StringBuffer sbReturn = new StringBuffer();
		
		// The base class output comes first, then this class's three fields, each line starting
		// with "++ " and the prefix and ending in CRLF.
		sbReturn.append(super.toDebugString(strPrefix));
		
		sbReturn.append("++ " + strPrefix + "m_nPageNo     =" + m_nPageNo + "\r\n");
		sbReturn.append("++ " + strPrefix + "m_nPageSize   =" + m_nPageSize + "\r\n");
		sbReturn.append("++ " + strPrefix + "m_strBoardDiv =" + m_strBoardDiv + "\r\n");		
		
		return sbReturn.toString();
	}	

	/**
	 * Builds a complete response document with a header whose result_code is "0000" and a body
	 * chosen by m_strBoardDiv using case-sensitive equals. The body uses the same keys that
	 * parseJsonBody and parseJsonBoardList read, so once the header is stripped it can be parsed
	 * by this class.
	 */
	@Override
	public final String makeDummy2() 
	{
		Logger.formatLog(">> STGetBoardListProt::makeDummy()");	
		
		StringBuffer sbDummy = new StringBuffer();
		
		sbDummy.append("{                                                                                      \r\n");
		sbDummy.append("    \"header\" : {                                                                     \r\n");
		sbDummy.append("        \"result_code\": \"0000\",                                                     \r\n");
		sbDummy.append("        \"result_msg\": \"성공\"                                                       \r\n");
		sbDummy.append("    },                                                                                 \r\n");
		
		// "N" yields two items that carry only the required keys plus exposure_yn "Y", so after
		// parsing both have agree order -1 and empty agree kind, file URL and apply date.
		if ("N".equals(m_strBoardDiv))
		{
			sbDummy.append("    \"body\" : {                                                                   \r\n");			
			sbDummy.append("        \"page_no\": 1,                                                            \r\n");
			sbDummy.append("        \"page_size\": 100,                                                        \r\n");	
			sbDummy.append("        \"board_div\": \"N\",                                                      \r\n");						
			sbDummy.append("        \"boards\": [                                                              \r\n");					
			sbDummy.append("            {                                                                      \r\n");							
			sbDummy.append("                \"no_seq\": 1,                                                     \r\n");						
			sbDummy.append("                \"board_title\": \"공지사항 제목1입니다.\",                          \r\n");											
			sbDummy.append("                \"board_cont\": \"공지사항 내용물1입니다.\",                         \r\n");			
			sbDummy.append("                \"exposure_yn\": \"Y\",                                            \r\n");
			sbDummy.append("                \"register_date\": \"20120910\"                                    \r\n");
			sbDummy.append("            },                                                                     \r\n");
			sbDummy.append("            {                                                                      \r\n");
			sbDummy.append("                \"no_seq\": 2,                                                     \r\n");
			sbDummy.append("                \"board_title\": \"공지사항 제목2입니다.\",                          \r\n");
			sbDummy.append("                \"board_cont\": \"공지사항 내용물2입니다.\",                         \r\n");			
			sbDummy.append("                \"exposure_yn\": \"Y\",                                            \r\n");									
			sbDummy.append("                \"register_date\": \"20120901\"                                    \r\n");									
			sbDummy.append("            }                                                                      \r\n");										
			sbDummy.append("         ]                                                                         \r\n");										
			sbDummy.append("    }                                                                              \r\n");				
		}
		else if ("F".equals(m_strBoardDiv))
		{
			sbDummy.append("    \"body\" : {                                                                   \r\n");						
			sbDummy.append("        \"page_no\": 1,                                                            \r\n");
			sbDummy.append("        \"page_size\": 100,                                                        \r\n");
			sbDummy.append("        \"board_div\": \"F\",                                                      \r\n");						
			sbDummy.append("        \"boards\": [                                                              \r\n");											
			sbDummy.append("            {                                                                      \r\n");										
			sbDummy.append("                \"no_seq\": 1,                                                     \r\n");						
			sbDummy.append("                \"board_title\": \"FAQ 제목1입니다.\",                              \r\n");															
			sbDummy.append("                \"board_cont\": \"FAQ 내용물1입니다.\",                             \r\n");										
			sbDummy.append("                \"exposure_yn\": \"Y\",                                            \r\n");
			sbDummy.append("                \"register_date\": \"20120830\"                                    \r\n");			
			sbDummy.append("            },                                                                     \r\n");
			sbDummy.append("            {                                                                      \r\n");
			sbDummy.append("                \"no_seq\": 2,                                                     \r\n");			
			sbDummy.append("                \"board_title\": \"FAQ 제목2입니다.\",                              \r\n");				
			sbDummy.append("                \"board_cont\": \"FAQ 내용물2입니다.\",                             \r\n");							
			sbDummy.append("                \"exposure_yn\": \"Y\",                                            \r\n");															
			sbDummy.append("                \"register_date\": \"20120829\"                                    \r\n");												
			sbDummy.append("            },                                                                     \r\n");					
			sbDummy.append("            {                                                                      \r\n");
			sbDummy.append("                \"no_seq\": 3,                                                     \r\n");			
			sbDummy.append("                \"board_title\": \"FAQ 제목3입니다.\",                              \r\n");				
			sbDummy.append("                \"board_cont\": \"FAQ 내용물3입니다.\",                             \r\n");
			sbDummy.append("                \"exposure_yn\": \"N\",                                            \r\n");																		
			sbDummy.append("                \"register_date\": \"20120829\"                                    \r\n");													
			sbDummy.append("            }                                                                      \r\n");					
			sbDummy.append("         ]                                                                         \r\n");											
			sbDummy.append("    }                                                                              \r\n");										
		}
		else
		{
			// Any other value lands here, including the constructor's empty string and lowercase
			// "n" or "f", and the response always reports board_div "U". Its single item omits
			// agree_order, so parsing gives agree order -1, while agree_kind, file_url and
			// apply_date are filled.
			sbDummy.append("    \"body\" : {                                                                   \r\n");						
			sbDummy.append("        \"page_no\": 1,                                                            \r\n");
			sbDummy.append("        \"page_size\": 100,                                                        \r\n");
			sbDummy.append("        \"board_div\": \"U\",                                                      \r\n");						
			sbDummy.append("        \"boards\": [                                                              \r\n");	
			sbDummy.append("            {                                                                      \r\n");	
			sbDummy.append("                \"no_seq\": 1,                                                     \r\n");	
			sbDummy.append("                \"board_title\": \"이용약관 제목입니다.\",                           \r\n");	
			sbDummy.append("                \"board_cont\": \"이용약관 내용물입니다.\",                          \r\n");	
			sbDummy.append("                \"exposure_yn\": \"Y\",                                            \r\n");	
			sbDummy.append("                \"agree_kind\": \"M\",                                             \r\n");	
			sbDummy.append("                \"file_url\": \"http: //userpoc.example/usage_term.htm\",    \r\n");	
			sbDummy.append("                \"apply_date\": \"20120717\",                                      \r\n");	
			sbDummy.append("                \"register_date\": \"20120829\"                                    \r\n");	
			sbDummy.append("            }                                                                      \r\n");	
			sbDummy.append("         ]                                                                         \r\n");	
			sbDummy.append("    }                                                                              \r\n");						
		}
		
		// Closes the outer object, so, unlike toJsonBody, the result is a full JSON document.
		sbDummy.append("}                                                                                      \r\n");						

		return sbDummy.toString();
	}

	/**
	 * The value is not checked; null or any string is stored and used as is by toJsonBody and
	 * makeDummy2.
	 */
	public final void setBoardDiv(String boardDiv) 
	{
		m_strBoardDiv = boardDiv;
	}

	/**
	 * Sets 0 rather than the constructor's 1, so the next toJsonBody writes "page_no" : 0.
	 */
	public final void resetPageNo() 
	{
		m_nPageNo = 0;
	}

	/**
	 * Restores the constructor's page size of 100.
	 */
	public final void resetPageSize() 
	{
		m_nPageSize = 100;
	}
}
