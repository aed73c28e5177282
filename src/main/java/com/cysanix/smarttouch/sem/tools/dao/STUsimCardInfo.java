package com.cysanix.smarttouch.sem.tools.dao;

/**
 * Body of the SEMS profile info reply, passed on to the app as it is. JSON fields (named as in the
 * app's GetUsimInfoProt): iccid, cpf_vendor, card_model_name, card_total_memory_size,
 * card_free_memory_size.
 */
public class STUsimCardInfo extends AbstractDao {
	protected String iccid = null;
	protected String cpf_vendor = null;
	protected String card_model_name = null;
	protected int card_total_memory_size = 0;
	protected int card_free_memory_size = 0;

	public String getIccid() {
		return iccid;
	}

	public String getCpfVendor() {
		return cpf_vendor;
	}

	public String getCardModelName() {
		return card_model_name;
	}

	public int getCardTotalMemorySize() {
		return card_total_memory_size;
	}

	public int getCardFreeMemorySize() {
		return card_free_memory_size;
	}
}
