/*
 * Shows how much USIM memory is used and which applets are installed on an Android page, and
 * starts applet deletion. Setup waits for the first focused window: it builds the views and list
 * adapter, shows a loading dialog and posts a refresh task 100 ms later. updateUsimManagePage
 * initializes the four secure-element objects with one shared connection callback, or draws fixed
 * figures in demo mode. Data-manager results arrive in onAppRemoved: SimData sets total memory and
 * requests the applet list, AppletListData fills the adapter, and AppletData starts a delete
 * through Perso. Free memory is read by sending SELECT commands over SEIO, and the used share is
 * drawn as coloured text and a pie chart.
 */
package com.skplanet.nfc.smarttouch.page.shown;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.applet.SEIO;
import com.cysanix.smarttouch.sem.std.Credit;
import com.cysanix.smarttouch.sem.std.Transportation;
import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.dialog.BaseDialog;
import com.skplanet.nfc.smarttouch.common.config.AppConfig;
import com.skplanet.nfc.smarttouch.common.config.ClientIds;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.UsimTlvParser;
import com.skplanet.nfc.smarttouch.common.util.UiUtil;
import com.skplanet.nfc.smarttouch.common.util.SystemUtil;
import com.skplanet.nfc.smarttouch.core.BaseData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletData;
import com.skplanet.nfc.smarttouch.core.catalog.AppletListData;
import com.skplanet.nfc.smarttouch.core.catalog.SimData;
import com.skplanet.nfc.smarttouch.info.ErrorData;
import com.skplanet.nfc.smarttouch.info.ImageData;
import com.skplanet.nfc.smarttouch.page.STMenuPage;
import com.skplanet.nfc.smarttouch.page.shown.usim.PieChartThread;
import com.skplanet.nfc.smarttouch.page.shown.usim.UsimManageAdapter;
import sdk.core.util.common.DebugSwitch;
import sdk.core.util.common.HexFormatter;

import java.util.Arrays;

public class STNFCUsimManagePage extends STMenuPage{

	/**
	 * Created only when the focus-driven init runs, so callbacks such as onChangeImage3 check it
	 * for null. It also supplies the selected applet's id for the info request and its AID for the
	 * delete.
	 */
	UsimManageAdapter adapter = null; 

    ListView appletListView = null;
	
	private TextView usedMemoryText = null;
	TextView installedCountText = null;
	
	private TextView titleText = null;
	
    /**
     * Each figure is a reported size divided by 1024, and -1 means not yet known. The total must
     * be positive before insertUsimMemoryInfo runs, because its angle uses integer division by it.
     */
    int totalMemory = -1;
	int usedMemory = -1;
	int freeMemory = -1;

	/**
	 * Holds the chart thread from the latest draw; onDestroy stops the one held here.
	 */
	private PieChartThread pieChartView = null;
	
	/**
	 * Singletons fetched in updateUsimManagePage. finish sets credit, transportation and seio back
	 * to null, so the guarded SEIO steps stop sending commands after that.
	 */
	Credit credit = null;
	Transportation transportation = null;
	SEIO seio = null;
	Perso perso = null;
	
	/**
	 * Filled from an AppletData result just before its delete request is sent.
	 */
	String appletAid = "";
	String appletName = "";
		
	BaseDialog appletDeleteDialog = null;
	private BaseDialog loadingDialog2 = null;

	/**
	 * Set by finish and cleared again when the focus-driven init runs.
	 */
	boolean finishing = false;
    
	/**
	 * Set in onCreate and cleared by the first focus change, whether or not that change brought
	 * focus.
	 */
	private boolean initPending = false;
    boolean memoryLoaded = false;

	/**
	 * The last reply whose status word was 9000, stored by isSuccessResponse. selectADFUsim
	 * returns it only right after its own check passes, so an MF reply still held here is never
	 * handed out.
	 */
	private byte[] lastResponse = null;

	private final Handler handler3 = new UsimManageHandler(this);

	protected DialogInterface.OnClickListener clickListener = new UsimDeleteConfirmListener(this);

	/**
	 * Passed to every initialize call on Credit, Transportation, SEIO and Perso.
	 */
	final SEManagerConnection seManagerConnection = new UsimManageSemConnection(this);

	/**
	 * Requests details of the adapter's selected applet, keyed by its id and the SIM serial, with
	 * this page as the receiver. An AppletData result reaching onAppRemoved then starts the
	 * delete.
	 */
	void getAppletInfoServerData()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "getAppletInfoServerData" + "()");
		AppRegistry.getDataManager().postGetAppletInfo(this.adapter.getSelectedAppletId(), SystemUtil.getSimSerialNumber(this), this);
	}
	
	/**
	 * True shows a cancellable loading dialog and keeps its reference. False dismisses and forgets
	 * the kept dialog, and does nothing if none is kept.
	 */
	void setLoadingDialog2(boolean bStart)
    {
		Logger.formatLog(">> STNFCUsimManagePage::" + "setLoadingDialog" + "(" +
    								"bStart["+bStart+"]" +
    								")");
    	if(bStart == true)
    	{
		    this.loadingDialog2 = showLoadingDialog(this, new MainCardDialogCancelListener(this));
    	}
    	else
    	{
	    	if(this.loadingDialog2 != null)
    		{
	    		Logger.formatLog("++ m_dlgLoading.dismiss()");
	    		this.loadingDialog2.dismiss();
	    		this.loadingDialog2 = null;
    		}
    	}
    }
	    
    /**
     * Only logs and checks. It returns true only when Credit, Transportation and SEIO all exist
     * and each reports state 50; Perso is not checked.
     */
    final boolean startPushPage2()
    {
    	Logger.formatLog(">> STNFCUsimManagePage::" + "isUseableSEM" + "()");
    	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objTransportation[" + this.transportation + "]");
    	if(this.transportation != null)
    	{
        	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objTransportation.getState()[" + this.transportation.getState() + "]");
    	}
    	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objCredit[" + this.credit + "]");
    	if(this.credit != null)
    	{
        	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objCredit.getState()[" + this.credit.getState() + "]");
    	}
    	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objSEIO[" + this.seio + "]");
    	if(this.seio != null)
    	{
        	Logger.formatLog("++ STNFCUsimManagePage::isUseableSEM - m_objSEIO.getState()[" + this.seio.getState() + "]");
    	}

        if(
        			this.credit != null && this.credit.getState() == 50 &&
        			this.transportation != null && this.transportation.getState() == 50 &&
        			this.seio != null && this.seio.getState() == 50 
        )
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }
    
	/**
	 * Walks the status word at the end of a reply: 9000 succeeds and stores the reply in
	 * lastResponse, 614A sends GET RESPONSE and loops to check the new reply, and anything else
	 * gives false. A null reply, a reply under two bytes, an unusable SEIO or an empty GET
	 * RESPONSE reply also give false.
	 */
	private boolean isSuccessResponse(byte[] dataResponse)
	{
		boolean bSuccess = false;
        int nResponseLength = 0;
		// 614A 응답이면 Get Response로 받은 데이터를 다시 검사한다.
		while(true)
		{
			Logger.formatLog(">> STNFCUsimManagePage::" + "isSuccess" + "()");

			if(dataResponse == null)
			{
				break;
			}

			String strResponse = HexFormatter.toHexString(dataResponse);
			Logger.formatLog("++ strResponse=" + strResponse);
			
			// Fewer than four hex digits means there is not even one full two-byte status word.
			if(strResponse.length() < 4)
			{	
				Logger.formatLog("-- return ("+bSuccess+")");
				return bSuccess;
			}   
            // The last four hex digits are the two status bytes; for example, a reply ending in
            // bytes 90 00 gives "9000".
            String strResult = strResponse.substring(strResponse.length() - 4);
            if("9000".equals(strResult))
            {
                bSuccess = true;
                this.lastResponse = dataResponse;

                Logger.formatLog("-- return ("+bSuccess+")");
                return bSuccess;
            }
            else if("614A".equalsIgnoreCase(strResult))
            {
                Logger.formatLog(">> STNFCUsimManagePage::" + "getResponse" + "()");

                if((this.seio != null) && (this.seio.getState() == 50))
                {
                    // An Le of 0x4A asks for exactly the 74 bytes that the 614A status announced.
                    byte[] dataCommand = new byte[] {
                            0x00,
                            (byte)0xC0,	//Get Response
                            0x00,
                            0x00,
                            0x4A//Le
                        };

                        byte[] dataReceive = new byte[256];
                        nResponseLength = this.seio.transmit(dataCommand, dataReceive);
                        
                        if(nResponseLength > 0)
                        {
                            // The reply replaces dataResponse so the next pass checks its status
                            // word; another 614A would trigger another GET RESPONSE.
                            dataResponse = Arrays.copyOf(dataReceive, nResponseLength);
                        }
                        else
                        {
                            Logger.formatLog("-- return ("+bSuccess+")");
                            return bSuccess;
                        }
                    
                }
                else
                {
                    Logger.logVerbose("-- returned : m_objSEIO is invalidate");

                        return bSuccess;
                }
                
            }
            else
            {
            	break;
            }
		}
		
        Logger.formatLog("-- return ("+bSuccess+")");
		return bSuccess;
	}

	

	final void insertUsimMemoryInfo() {
		Logger.formatLog(">> STNFCUsimManagePage::" + "insertUsimMemoryInfo" + "()");

    	// The percentage is computed in double arithmetic and rounded. The demo figures, 38 of
    	// 400, give 9.5, which is shown as 10%.
    	int nTemp = (int) Math.round((100.0 * this.usedMemory) / this.totalMemory);
        String strUsedMemory = nTemp + "%";
        SpannableString span = null;
		
		// 스트링 객체를 만듬.
        span = new SpannableString(strUsedMemory); 

        // 문자열 전체에 색상을 설정
        span.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.rgb_f78880)), 0, strUsedMemory.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        
        this.usedMemoryText.setText(span);

        //Pie Chart 그리기.
        float fUsedMemEndAngle = (this.usedMemory * 360 / this.totalMemory);
    	Logger.formatLog(">> STNFCUsimManagePage::" + "drawPieChart" + "()");
        Logger.formatLog("++ fUsedMemEndAngle=" + fUsedMemEndAngle);
        // Each call starts a new thread that draws into the chart frame; memoryLoaded is set only
        // after that thread starts.
        this.pieChartView = new PieChartThread(this.getApplicationContext(),
                                (FrameLayout)this.findViewById(R.id.PAGE_NFC_USIM_MANAGE_FL_PIE_CHART),
                                fUsedMemEndAngle
                                );

        this.pieChartView.start();
        this.memoryLoaded = true;
    }

	void showSemLibraryReconnectDialog()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "showSemLibraryReconnectDialog" + "()");
		// Error dialog with a single OK button whose listener is ServiceStopClickListener; no
		// cancel handler is passed.
		this.showMsgDialogWithCancel(this, this.getString(R.string.sem_error_title), this.getString(R.string.sem_error_message),
				this.getString(R.string.ok), null, new ServiceStopClickListener(this), null, null);
	}

	void getUsimInfoServerData()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "getUsimInfoServerData" + "()");
		// Requests USIM info for the current SIM serial, with this page as the receiver.
		AppRegistry.getDataManager().postGetUsimInfo(SystemUtil.getSimSerialNumber(this.getApplicationContext()), this);
	}

	void updateUsimManagePage()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "updateUsimManagePage" + "()");

		// Demo mode skips the secure element entirely: 400 total and 38 used leave 362 free, and
		// the chart is drawn at once.
		if(AppConfig.demoMode)
		{
			// SEM 없이 고정된 메모리 값으로 표시
			this.findViewById(R.id.PAGE_NFC_USIM_MANAGE_SV).post(new UsimManageScrollResetTask(this));
			this.totalMemory = 400;
			this.usedMemory = 38;
			this.freeMemory = this.totalMemory - this.usedMemory;
			this.insertUsimMemoryInfo();
		}
		else
		{
			Logger.writeDebugLog("[MakeList]1.1. initSEM");

			// Each object is fetched once and kept. initialize still runs on every update, with
			// the same device id, token and shared connection callback.
			if(this.credit == null)
			{
				this.credit = Credit.getInstance(this.getApplicationContext());
			}
			this.credit.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, this.seManagerConnection);

			if(this.transportation == null)
			{
				this.transportation = Transportation.getInstance(this.getApplicationContext());
			}
			this.transportation.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, this.seManagerConnection);

			if(this.seio == null)
			{
				this.seio = SEIO.getInstance(this.getApplicationContext());
			}
			this.seio.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, this.seManagerConnection);

			if(this.perso == null)
			{
				this.perso = Perso.getInstance(this.getApplicationContext());
			}
			this.perso.initialize(ClientIds.deviceUuid, ClientIds.deviceToken, this.seManagerConnection);

			// Library debug output is on whenever release mode is off.
			DebugSwitch.setDebugMode(!AppConfig.releaseMode);
		}
	}

	void updateInstalledInfo()
	{
		// Resizes the list view through UiUtil, then posts the scroll-to-top task so it runs after
		// this layout change.
		UiUtil.setListViewHeightBasedOnChildren(this.appletListView);
		this.findViewById(R.id.PAGE_NFC_USIM_MANAGE_SV).post(new UsimManageScrollToTopTask(this));

		// The count gets a one-character unit suffix. The colour span starts at index 1, so the
		// first character keeps its default colour: a count of 12 gives three characters, with
		// only "2" and the suffix coloured.
		String strCount = this.adapter.getCount() + "\uac1c";
		SpannableString span = new SpannableString(strCount);
		span.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.rgb_f78880)), 1, strCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		this.installedCountText.setText(span);

		Logger.writeDebugLog("[MakeList]8. insertTotalMemoryInfo");
		// Total memory must be settled before insertRemainSize, which subtracts free memory from
		// it and draws a chart that divides by it.
		this.insertTotalMemoryInfo();

		Logger.writeDebugLog("[MakeList]9. [SEM::SEIO] insertRemainSize");
		this.insertRemainSize();

		Logger.writeDebugLog("[MakeList]10. [SEM::Transportation] requestTransportationList");
	}

	private void insertTotalMemoryInfo()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "insertTotalMemoryInfo" + "()");
		Logger.formatLog("++ m_nTotalMemory 1 =" + this.totalMemory);

		// A positive total from a SimData result is kept; otherwise it is derived from the SIM
		// serial.
		if(this.totalMemory <= 0)
		{
			Context context = this.getApplicationContext();
			Logger.formatLog(">> STUtilSys::" + "getCpfId" + "()");
			// Characters 6 to 10 of the serial are parsed as a number. A serial shorter than 11
			// characters, or a non-digit in that range, throws, and nothing here catches it.
			int nProfileId = Integer.parseInt(SystemUtil.getSimSerialNumber(context).substring(6, 11));
			Logger.formatLog("++ nProfileId= " + nProfileId);

			// The three listed ids get 880; every other id gets 200.
			if(nProfileId != 10064 && nProfileId != 10124 && nProfileId != 12054)
			{
				this.totalMemory = 200;
			}
			else
			{
				this.totalMemory = 880;
			}
			Logger.formatLog("++ m_nTotalMemory 2 =" + this.totalMemory);
		}
	}

	private void insertRemainSize()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "insertRemainSize" + "()");

		// Runs connect, SELECT MF, SELECT of the application, parse and disconnect in that order;
		// disconnect runs whether or not the selects succeed.
		if((this.seio != null) && (this.seio.getState() == 50))
		{
			this.seio.connect();

			// Only a failed MF select shows the error message. A failed application select leaves
			// the figures unchanged with no notice.
			if(this.selectMF())
			{
				byte[] dataResponse = this.selectADFUsim();
				if(dataResponse != null)
				{
					// The reply handed to the parser still ends with its status word.
					long lFreeMemory = UsimTlvParser.parseFreeMemory(dataResponse);
					Logger.formatLog("++ lFreeMemory=" + lFreeMemory);

					// Divides the byte value by 1024; for example, 215040 gives 210. If that
					// reaches the total, free is capped at total minus 10, so a total of 200 gives
					// free 190 and used 10, shown as 5%.
					this.freeMemory = (int)(lFreeMemory / 1024L);
					if(this.totalMemory <= this.freeMemory)
					{
						this.freeMemory = this.totalMemory - 10;
					}
					this.usedMemory = this.totalMemory - this.freeMemory;
					this.insertUsimMemoryInfo();
				}
			}
			else
			{
				this.logTopActivity(this.getString(R.string.page_nfcw_usimmanage_toast_error_get_usim_info));
			}

			this.seio.disconnect();
		}
		else
		{
			Logger.logVerbose("-- returned : m_objSEIO is invalidate");
		}
	}

	private boolean selectMF()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "selectMF" + "()");

		if((this.seio != null) && (this.seio.getState() == 50))
		{
			// SELECT by file identifier 3F00, the ISO 7816 master file. P2 0x0C asks for no
			// response data, so success rests on the status word alone.
			byte[] dataCommand = new byte[] {
					0x00,
					(byte)0xA4,	//Select
					0x00,
					0x0C,
					0x02,		//Lc
					0x3F,
					0x00
				};

			byte[] dataReceive = new byte[256];
			int nResponseLength = this.seio.transmit(dataCommand, dataReceive);

			if(nResponseLength > 0)
			{
				return this.isSuccessResponse(Arrays.copyOf(dataReceive, nResponseLength));
			}
			else
			{
				Logger.formatLog("-- return (false)");
				return false;
			}
		}
		else
		{
			Logger.logVerbose("-- returned : m_objSEIO is invalidate");
			return false;
		}
	}

	/**
	 * Returns the final response on success, status word included: the SELECT reply, or the GET
	 * RESPONSE data after 614A. Returns null for an
	 * unusable SEIO, an empty reply or a failing status.
	 */
	private byte[] selectADFUsim()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "selectADFUsim" + "()");

		if((this.seio != null) && (this.seio.getState() == 50))
		{
			// SELECT by AID (P1 0x04), with P2 0x04 asking for the FCP template that UsimTlvParser
			// later reads. Lc 0x10 matches the 16 AID bytes that follow.
			byte[] dataCommand = new byte[] {
					0x00,
					(byte)0xA4,	//Select
					0x04,
					0x04,
					0x10,		//Lc
					(byte)0xA0,
					0x00,
					0x00,
					0x00,
					(byte)0x87,
					0x10,
					0x02,
					(byte)0xFF,
					(byte)0xFF,
					(byte)0xFF,
					(byte)0xFF,
					(byte)0x89,
					0x04,
					0x03,
					0x00,
					(byte)0xFF
				};

			byte[] dataReceive = new byte[256];
			int nResponseLength = this.seio.transmit(dataCommand, dataReceive);

			if(nResponseLength > 0)
			{
				byte[] dataResponse = Arrays.copyOf(dataReceive, nResponseLength);
				if(!this.isSuccessResponse(dataResponse))
				{
					return null;
				}
				// After a 614A status this holds the GET RESPONSE reply rather than the SELECT
				// reply.
				return this.lastResponse;
			}
			else
			{
				return null;
			}
		}
		else
		{
			Logger.logVerbose("-- returned : m_objSEIO is invalidate");
			return null;
		}
	}


	/**
	 * Handles three result types. Every type, handled or not, is then passed on to the base class.
	 */
	@Override
	public final void onAppRemoved(BaseData objBaseData)
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onChangeData" + "()");
		
		if(objBaseData instanceof SimData)
		{
			Logger.formatLog("++ STUSIMData");

			// Divides the reported total by 1024. A value under 1024 gives 0, which
			// insertTotalMemoryInfo later replaces.
			this.totalMemory = ((SimData)objBaseData).getTotalMemorySize() / 1024;
			Logger.formatLog("++ m_nTotalMemory=" + this.totalMemory);

			Logger.writeDebugLog("[MakeList]5. [SmartTouch] getAppletList");
			
			Logger.formatLog(">> STNFCUsimManagePage::" + "getAppletListServerData" + "()");
			AppRegistry.getDataManager().postGetAppletList(0, SystemUtil.getSimSerialNumber(this.getApplicationContext()), "", this);
		}
		else if(objBaseData instanceof AppletListData)
		{
			Logger.formatLog("++ STAppletListData");

			AppletListData obj = (AppletListData)objBaseData;

			Logger.writeDebugLog("[MakeList]6. setItemListSems(notifyDataSetChanged)");
			// Fills the list, then asks Transportation for its list only if that object exists.
			this.adapter.setItemList(obj.getApplets());
			
			Logger.formatLog(">> STNFCMainCardSettingPage::" + "getTrafficCardData" + "()");

			if(this.transportation == null)
	        {
	        	Logger.logVerbose("-- returned : m_objTransportation is null !!");
	        }
			else
			{
				this.transportation.requestTransportationList();
			}
		}
		else if(objBaseData instanceof AppletData)
		{
			Logger.formatLog("++ STAppletData");

			AppletData obj = (AppletData)objBaseData;

			this.appletAid = obj.getAppletId();
			this.appletName = obj.getAppletName();

			// Perso is used without a null check, so it must already have been set by a non-demo
			// updateUsimManagePage. The delete uses the adapter's selected AID, not the id just
			// stored from the result.
			this.setLoadingDialog2(true);
			this.perso.requestDeleteApplet(this.adapter.getSelectedAppletAid(), "100");
		}

		super.onAppRemoved(objBaseData);
	}

	@Override
	public final void onChangeError(ErrorData objErrorData)
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onChangeError" + "()");

		//통신 오류가 발생하면 Delete Dialog를 Dismiss함.
		if (objErrorData.getProtType() == 3) {
			if (objErrorData.isSuccess() == false && 
				this.appletDeleteDialog != null) {
				Logger.formatLog("++ m_dlgAppletDelete.dismiss()");
				this.appletDeleteDialog.dismiss();
				this.appletDeleteDialog = null;
			}
		}

		super.onChangeError(objErrorData);
	}

	@Override
	public final void onChangeImage3(ImageData objBaseData)
    {
        Logger.formatLog(">> STNFCUsimManagePage::" + "onChangeImage" + "()");

        // Only image type 13 is forwarded to the adapter, as a copy.
        if(objBaseData.getImageType() == 13)
        {
        	if(this.adapter != null)
        	{
    			this.adapter.updateItemImage(objBaseData.copy());
        	}
        }

        super.onChangeImage3(objBaseData);
    }

	@Override
	public final String toString()
	{
		return "";
	}

	
	
	/**
	 * Drops the SEIO, Credit and Transportation references but keeps Perso, so the guarded SEIO
	 * methods skip their commands from now on. The visibility flag is cleared after the base
	 * finish.
	 */
	@Override
	public void finish()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "finish" + "()");

		this.finishing = true;

		if(this.seio != null)
        {
			SEIO releasedSeio = this.seio;
            this.seio = null;
        }
		if(this.credit != null)
        {
			Credit releasedCredit = this.credit;
            this.credit = null;
        }
		if(this.transportation != null)
        {
			Transportation releasedTransportation = this.transportation;
            this.transportation = null;
        }

		super.finish();	
    	
    	if(AppConfig.pageStateTracking) AppConfig.pageVisible = false;
	}

	@Override
	public void onClick(View v)
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onClick" + "()");

    	// The switch has no cases, so every click goes straight to the base class.
    	switch(v.getId())
		{
		}
		
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
    	// Across the lifecycle, the shared page-visible flag is set true on create, restart,
    	// resume and init, and false on pause, stop, destroy and finish, but only while page-state
    	// tracking is on.
    	if(AppConfig.pageStateTracking) AppConfig.pageVisible = true;

		Logger.formatLog(">> STNFCUsimManagePage::" + "onCreate" + "()");

        this.pageId = PAGEID_USIM_MANAGE;

        // The content view is set before super.onCreate; view lookups and setup wait for window
        // focus through initPending.
        this.setContentView(R.layout.page_shown_nfc_usim_manage);
		super.onCreate(savedInstanceState);
		
        // 페이지 초기화를 대기 시킨다.
        this.initPending = true;
	}
	
	@Override
	protected void onDestroy()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onDestroy" + "()");

		// The chart thread and the loading dialog are released before the base onDestroy runs.
		if(this.pieChartView != null) {
        	this.pieChartView.stopThread();
        }

		this.setLoadingDialog2(false);

		super.onDestroy();

    	if(AppConfig.pageStateTracking) AppConfig.pageVisible = false;
	}

	@Override
	protected void onPause()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onPause" + "()");
		
		super.onPause();
		if(AppConfig.pageStateTracking) AppConfig.pageVisible = false;
	}
	@Override
	public void onRestart()
	{
        if(AppConfig.pageStateTracking) AppConfig.pageVisible = true;
		Logger.formatLog(">> STNFCUsimManagePage::" + "onRestart" + "()");

        super.onRestart();
	}
	@Override
	protected void onResume()
	{
        if(AppConfig.pageStateTracking) AppConfig.pageVisible = true;
		Logger.formatLog(">> STNFCUsimManagePage::" + "onResume" + "()");

        super.onResume();
	}
	@Override
	protected void onStart()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onStart" + "()");

		super.onStart();	
	}
	@Override
	protected void onStop()
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onStop" + "()");
		super.onStop();
		
		if(AppConfig.pageStateTracking) AppConfig.pageVisible = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		Logger.formatLog(">> STNFCUsimManagePage::" + "onWindowFocusChanged" + "()");
		super.onWindowFocusChanged(hasFocus);
		
		// Init runs only on the first call. initPending is cleared at the end whatever hasFocus
		// is, so a first call without focus skips init for good.
		if(this.initPending == true)
		{
			if(hasFocus == true)
			{
			        try{
			        	if(AppConfig.pageStateTracking) AppConfig.pageVisible = true;
						Logger.formatLog(">> STNFCUsimManagePage::" + "init" + "()");
			    		this.finishing = false;
			    		this.appletListView  = (ListView)findViewById(R.id.PAGE_NFC_USIM_MANAGE_LV_APPLETLIST);
				        
				        usedMemoryText = (TextView)findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_USED_MEMORY);
				        installedCountText = (TextView)findViewById(R.id.PAGE_NFC_USIM_MANAGE_TV_INSTALLED_COUNT);
				        
				        this.titleText = (TextView)findViewById(R.id.PAGE_DETAIL_COMMON_IV_MAIN_TITLE);
				        this.titleText.setText(getString(R.string.page_nfcw_usimmanage_tv_title));

			        	this.adapter = new UsimManageAdapter(this, this.clickListener);

			            // 리스트 구분선을 가로로 반복
			            BitmapDrawable shapeDrawable = (BitmapDrawable)this.getResources().getDrawable(R.drawable.list_dotline);
			            // The dotted divider repeats horizontally instead of stretching.
			            shapeDrawable.setTileModeX(Shader.TileMode.REPEAT);
			            this.appletListView.setDivider(shapeDrawable);
			            
			            this.appletListView.setAdapter(adapter);

			            // Only logs the secure-element state here; the returned value is ignored.
			            this.startPushPage2();
			            this.setLoadingDialog2(true);

    					Logger.writeDebugLog("[MakeList]1. updateUsimManagePage");
    					// The Handler is bound to the calling thread's looper, so the refresh task
    					// runs on this thread after the 100 ms delay.
    					new Handler().postDelayed(new UsimManageRefreshTask(this), 100);

						Logger.formatLog(">> STNFCUsimManagePage::" + "installEvent" + "()");
			        }
			        catch(Exception e)
					{
			        	// Any exception is logged and swallowed, which can leave later fields such
			        	// as the adapter unset.
			        	Logger.logException(e);
					}
			}
		}

		this.initPending = false;
	}
}
