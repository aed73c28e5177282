/*
 * Confirms a post-pay main traffic card change and shows the loading dialog. If the transportation
 * module reports state 50, one fixed AID is locked and any other goes to changeTrafficMainCard;
 * otherwise the owner is asked to initialise the SE manager.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.cardmanage;

import android.content.DialogInterface;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

final class PostPayChangeListener implements DialogInterface.OnClickListener
{
    final CardManageView owner;
    
    PostPayChangeListener(CardManageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.writeDebugLog("[ChangeMainTrafficCard]\t\ud6c4\ubd88\uad50\ud1b5");
        // Shown before either branch; result handlers and service disconnects close it.
        this.owner.setLoadingDialog(true);
        if (this.owner.transportation != null && this.owner.transportation.getState() == 50)
        {
            if ("D4100000220001".equals(this.owner.pendingAid))
            {
                Logger.formatLog("[ChangeMainTrafficCard] onRequestEnableTransportation(m_strInstanceAID)");                            
                this.owner.requestLockTransportation(this.owner.pendingAid);
            }
            else
            {
                Logger.formatLog("[ChangeMainTrafficCard] onSetPostPayTransportation(m_strInstanceAID);");
                owner.changeTrafficMainCard(this.owner.pendingAid);
            }
        }
        else
        {
            // Unlike MainTrafficChangeListener, the second byte is 51 for every pendingAid,
            // including the lock AID.
            CardManageView.requestInitSEM(this.owner, (byte) 49, (byte) 51);
        }
    }
}
