/*
 * Confirms a main traffic card change and shows the loading dialog. If the transportation module
 * is ready, one fixed AID goes to requestLockTransportation and all others go to
 * requestEnableTransportation; otherwise the owner is asked to initialise the SE manager.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class MainTrafficChangeListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;
    
    MainTrafficChangeListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.writeDebugLog("[ChangeMainTrafficCard]\t\ud6c4\ubd88\uad50\ud1b5");
        this.owner.setLoadingDialog(true);
        // A non-null module in state 50 is the only case that calls directly; a null module also
        // goes to initialisation.
        if (this.owner.transportation != null && this.owner.transportation.getState() == 50)
        {
            if ("D4100000220001".equals(this.owner.pendingAid))
            {
                Logger.formatLog("[ChangeMainTrafficCard] onRequestEnableTransportation(m_strInstanceAID)");
                this.owner.requestLockTransportation(this.owner.pendingAid);
            }
            else
            {
                Logger.formatLog("[ChangeMainTrafficCard] onRequestEnableTransportation(m_strInstanceAID)");                            
                this.owner.requestEnableTransportation(this.owner.pendingAid);
            }
        }
        else
        {
            // The second byte follows the direct branch's choice: 56 for the lock AID and 50 for
            // every other AID.
            CardManageView.requestInitSEM(this.owner, (byte) 49, "D4100000220001".equals(this.owner.pendingAid) ? (byte) 56 : (byte) 50);
        }
    }
}
