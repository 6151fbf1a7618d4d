/*
 * AdZone is a plain, unpersisted holder for one ad slot's settings, set and read only through its
 * getters and setters, with no checks on values.
 */
package goo.console.services.models;

public class AdZone {

	private String name;
	private String typeAds;
	private String bannerType;
	private int emplacement;
	private boolean activated;
	private int elementId;
	/**
	 * Null until setNetwork is called, so callers must handle a zone that has no network.
	 */
	private String network = null;

	/**
	 * Sets the numbers to 0 and activated to false, the same values Java would give by default.
	 * The string fields stay null, so a fresh zone is inactive and unnamed.
	 */
	public AdZone(){
		this.emplacement = 0;
		this.elementId = 0;
		this.activated = false;
	}

	public String getBannerType() {
		return bannerType;
	}

	public int getElementId() {
		return elementId;
	}

	public int getEmplacement() {
		return emplacement;
	}

	public String getName() {
		return name;
	}
	public String getNetwork() {
		return network;
	}

	public String getTypeAds() {
		return typeAds;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public void setEmplacement(int emplacement) {
		this.emplacement = emplacement;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setNetwork(String network) {
		this.network = network;
	}

	public void setTypeAds(String typeAds) {
		this.typeAds = typeAds;
	}
}
