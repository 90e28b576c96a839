/*
 * Holds one member entry as strings: serial number, name, member id, sponsor id and level, behind
 * plain accessors. The class also inherits from Serializer.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

import com.library.util.Serializer;

public class GeneologyModel extends Serializer {
    String SrNo;
    String Name;
    String MemberId;
    /**
     * Nothing here links this value to another instance's MemberId; any tree of members has to be
     * assembled by callers.
     */
    String SponsorId;
    String memLevel;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSponsorId() {
		return SponsorId;
	}

	public void setSponsorId(String sponsorId) {
		SponsorId = sponsorId;
	}

	public String getMemberId() {
		return MemberId;
	}

	public String getMemLevel() {
		return memLevel;
	}

	/**
	 * The field and the parameter share a name here, so the this prefix is needed.
	 */
	public void setMemLevel(String memLevel) {
		this.memLevel = memLevel;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getSrNo() {
		return SrNo;
	}

	public void setSrNo(String srNo) {
		SrNo = srNo;
	}




}
