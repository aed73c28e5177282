/*
 * Describes one image by type code, URL, display order and an optional loaded Drawable.
 * imageTypeName turns a type code into a text label. init resets type, URL and order and detaches
 * the Drawable's callback but keeps the Drawable itself. finalize drops the Drawable first and
 * then calls init. duplicate delegates to copy, which returns the concrete type and shares the
 * same Drawable with the clone.
 */
package com.skplanet.nfc.smarttouch.info;

import android.graphics.drawable.Drawable;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.core.BaseData;

public final class ImageData extends BaseData
{
    /*********************************************************
     * Field.
     *********************************************************/
    protected int      imageType = -1;
    protected String   url       = "";
    protected int      order     = -1;
    protected Drawable drawable  = null;
    
    /**
     * Several codes share a label: 11 and 12 both give "THUMBNAIL_APPLICATION", and 13 to 18 all
     * give "THUMBNAIL_APPLET". Any code without a case, such as 19 or 0, returns "UNKNOWN". -1,
     * the default of imageType, gives "NONE".
     */
    public static String imageTypeName(final int type)
    {
        String ret = "";
        switch (type)
        {
            case -1:
                ret = "NONE";
                break;
            case 10:
                ret = "THUMBNAIL";
                break;
            case 11:
                ret = "THUMBNAIL_APPLICATION";
                break;
            case 12:
                ret = "THUMBNAIL_APPLICATION";
                break;
            case 13:
                ret = "THUMBNAIL_APPLET";
                break;
            case 14:
                ret = "THUMBNAIL_APPLET";
                break;
            case 15:
                ret = "THUMBNAIL_APPLET";
                break;
            case 16:
                ret = "THUMBNAIL_APPLET";
                break;
            case 17:
                ret = "THUMBNAIL_APPLET";
                break;
            case 18:
                ret = "THUMBNAIL_APPLET";
                break;
            case 20:
                ret = "BANNER";
                break;
            case 30:
                ret = "PREVIEW";
                break;                
            default:
                ret = "UNKNOWN";
                break;
        }        
        return ret;
    }

    /*********************************************************
     * Setter/Getter
     *********************************************************/
    public final void setImageType(final int imageType) { this.imageType = imageType; }
    public final void setUrl(final String url)          { this.url       = url;       }
    public final void setOrder(final int order)         { this.order     = order;     }
    public final void setDrawable(final Drawable drawable)       { this.drawable  = drawable;  }

    public final int getImageType()                   { return this.imageType;  }
    public final String getUrl()                      { return this.url;        }
    public final int getOrder()                       { return this.order;      }
    public final Drawable getDrawable()                     { return this.drawable;   }


    /*********************************************************
     * Override Method : Initialize.
     *********************************************************/
    @Override
    public final void init()
    {
        super.init();

        Logger.formatLog(">> STImageData::init()");

        this.imageType = -1;
        this.url = "";
        this.order = -1;
        // setCallback(null) detaches the Drawable from whatever View it last drew into. The
        // Drawable itself stays set, so getDrawable still returns it after init.
        if (this.drawable != null)
        {
            this.drawable.setCallback(null);
        }        
    }

    /*********************************************************
     * Override Method : Dump.
     *********************************************************/
    @Override
    public final String describe(String indent)
    {
        StringBuffer sb = new StringBuffer();
        Logger.formatLog(">> STImageData::toString()");    
        
        sb.append(super.describe(indent));
        sb.append("++ " + indent + "m_nImageType=" + this.imageType + "\r\n");
        sb.append("++ " + indent + "m_strImageURL=" + this.url + "\r\n");
        sb.append("++ " + indent + "m_nOrder=" + this.order + "\r\n");
        sb.append("++ " + indent + "m_dw=" + this.drawable + "\r\n");
        
        return sb.toString();
    }
    
    /*********************************************************
     * Override Method : Clone.
     *********************************************************/  
    @Override
    public final BaseData duplicate()
    {
        BaseData ret = null;
        // Both clone paths run through copy, so a new field needs copying only there.
        ret = this.copy();
        
        return ret;
    }    
    
    /*********************************************************
     * Clone.  
     *********************************************************/
    public final ImageData copy() 
    {
        ImageData dataClone = null;
        Logger.formatLog(">> STImageData::clone()");          
        dataClone = new ImageData();
        super.copyTo(dataClone);
        
        Logger.formatLog(">> STImageData::copy()");
        dataClone.imageType = this.imageType;
        dataClone.url       = this.url;
        dataClone.order     = this.order;
        // The clone gets the same Drawable instance, so calling init on either object clears the
        // callback for both.
        dataClone.drawable  = this.drawable;
        
        return dataClone;
    }    
    
    /*********************************************************
     * Override Method : Finalize.
     *********************************************************/      
    @Override
    protected final void finalize()
    {
        Logger.formatLog(">> STImageData::finalize()");  
        
        // Nulling the Drawable first means the following init skips its setCallback step during
        // finalisation.
        this.drawable = null;
        this.init();
    }
}
