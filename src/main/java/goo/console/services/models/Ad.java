/*
 * Ad is one row of the goconsole_ads table, mapped by ActiveAndroid through the class and field
 * annotations, so each annotated field is a column that Model persists and reloads. Most members
 * plainly get or set one column. The exceptions are getTitle and getDescription. They first ask
 * ConsoleUtils.getTranslation for a value from the stored translation string, and use the plain
 * column only when that answer is empty. Setters change only the object in memory, and the row
 * changes only when the inherited Model save path runs.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;

import java.util.Date;

@Table(name = "goconsole_ads")
public class Ad extends Model
{
	/**
	 * Keeps its own id column, apart from the row id that ActiveAndroid's Model manages, so a
	 * lookup by this value and one by getId can point to different numbers.
	 */
	@Column(name = "id_goconsole")
	private Long idGoconsole; 
	
	@Column(name = "title")
	private String title;
	
	@Column(name = "description")
	private String description;
	
	@Column(name = "link")
	private String link;
	
	@Column(name = "background_color")
	private String backgroundColor;
	
	@Column(name = "title_color")
	private String titleColor;
	
	@Column(name = "description_color")
	private String descriptionColor;
	
	@Column(name = "updated")
	private Date updated;
	
	/**
	 * Raw text handed to ConsoleUtils.getTranslation together with a field key ("title" or
	 * "description"), so whatever format that helper expects must be kept here.
	 */
	@Column(name = "translation")
	private String translation;

	@Column(name = "image_link")
	private String image_link;

	@Column(name = "image_size")
	private String image_size;

	@Column(name = "type")
	private String type;

	@Column(name = "orientation")
	private String orientation;

	@Column(name = "packagename")
	private String packagename;

	@Column(name = "cpa_offer_id")
	private String cpaOfferId;

	/**
	 * A primitive boolean, so a new Ad starts as not completed and the getter can never return
	 * null.
	 */
	@Column(name = "completed")
	private boolean completed;

	/**
	 * Kept as text, so the default is the string "0" and callers must parse it themselves to use
	 * it as a number.
	 */
	@Column(name = "rewarded_value")
	private String rewardedValue = "0";

	/**
	 * Starts at 0 on a new instance and changes only through setDisplayed, since nothing in this
	 * class increments it.
	 */
	@Column(name = "displayed")
	private int displayed = 0;

	@Column(name = "target_type")
	private String targetType;

	/**
	 * Like rewardedValue, a numeric-looking string whose default is "0" and not null.
	 */
	@Column(name = "passed_time")
	private String passedTime = "0";
	
	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getCpaOfferId() {
		return cpaOfferId;
	}

	/**
	 * getDescription GET the description Ad, from the special translation Model if
	 * it exists
	 * 
	 * @return
	 */
	public String getDescription()
	{
		// Calls .equals on the helper's result, so this line assumes getTranslation returns a
		// String object for an absent key, which is then treated as no translation.
		String trDesc = ConsoleUtils.getTranslation(this.translation, "description");
		// A non-empty translation wins, for example "Bonjour" beats a stored title of "Hello". An
		// empty result falls back to the untranslated column, which may itself be null.
		if (!trDesc.equals(""))
			return trDesc;
		else
			return description;
	}

	public String getDescriptionColor()
	{
		return descriptionColor;
	}
	
	
	public int getDisplayed() {
		return displayed;
	}
	
	public Long getIdGoconsole()
	{
		return idGoconsole;
	}
	
	/**
	 * @return the image_link
	 */
	public String getImage_link()
	{
		return image_link;
	}
	
	/**
	 * @return the image_size
	 */
	public String getImage_size()
	{
		return image_size;
	}
	
	/**
	 * @return the link
	 */
	public String getLink()
	{
		return link;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getPassedTime() {
		return passedTime;
	}

	public String getRewardedValue() {
		return rewardedValue;
	}

	public String getTargetType() {
		return targetType;
	}
	

	public String getTitle()
	{
		// GET the title Ad, from the special translation Model if it exists
		String trTitle = ConsoleUtils.getTranslation(this.translation, "title");
		// Same rule as getDescription with the "title" key, so setTitle has no visible effect
		// while a non-empty translated title exists.
		if (!trTitle.equals(""))
			return trTitle;
		else
			return title;
	}

	public String getTitleColor()
	{
		return titleColor;
	}

	
	/**
	 * getTranslation
	 * 
	 * @return the translation attribut
	 */
	public String getTranslation()
	{
		return this.translation;
	}

	/**
	 * getType
	 * 
	 * @return the Ad Type
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * getUpdated
	 * 
	 * @return
	 */
	public Date getUpdated()
	{

		return updated;
	}

	/**
	 * isCompleted
	 * 
	 * @return completed
	 */
	public boolean isCompleted() {
		return completed;
	}


	
	
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setCpaOfferId(String cpaOfferId) {
		this.cpaOfferId = cpaOfferId;
	}
	
	/**
	 * setDescription
	 * 
	 * @param description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @param descriptionColor
	 *            the descriptionColor to set
	 */
	public void setDescriptionColor(String descriptionColor)
	{
		this.descriptionColor = descriptionColor;
	}
	
	public void setDisplayed(int displayed) {
		this.displayed = displayed;
	}

	/**
	 *  idGoconsole
	 */
	public void setIdGoconsole(Long idGoconsole)
	{
		this.idGoconsole = idGoconsole;
	}

	/**
	 * @param image_link
	 *            the image_link to set
	 */
	public void setImage_link(String image_link)
	{
		this.image_link = image_link;
	}

	/**
	 * @param image_size
	 *            the image_size to set
	 */
	public void setImage_size(String image_size)
	{
		this.image_size = image_size;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link)
	{
		this.link = link;
	}
	
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	
    public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
    
    public void setPassedTime(String passedTime) {
		this.passedTime = passedTime;
	}

    public void setRewardedValue(String rewardedValue) {
		this.rewardedValue = rewardedValue;
	}

    public void setTargetType(String targetType) {
		this.targetType = targetType;
	}	

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTitleColor(String titleColor)
	{
		this.titleColor = titleColor;
	}
	
	
	/**
	 * setTranslation
	 * 
	 * @param translation
	 */
	public void setTranslation(String translation)
	{
		this.translation = translation;
	}

	/**
	 * setType
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * setUpdated
	 * 
	 * @param updated
	 */
	public void setUpdated(Date updated)
	{
		this.updated = updated;
	}

	@Override
	public String toString()
	{
		// Prints the raw title and description columns and not the translated ones that the
		// getters return, so log output can differ from what is shown to users.
		return "AD : title : " + title + " -- description : " + description
				+ " -- link : " + link + " -- image_link : " + image_link
				+ " -- image_size : " + image_size;
	}
	}
