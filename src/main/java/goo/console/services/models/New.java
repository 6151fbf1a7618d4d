/*
 * An ActiveAndroid model persisted in the goconsole_news table that holds a news item's title,
 * body, two image fields, a link, an update date and a translation payload. Its id_goconsole
 * column is stored apart from the Model row id. getTitle and getBody read the "title" or "body"
 * entry of the translation column through ConsoleUtils.getTranslation, and use the raw columns
 * only when that entry is empty. The setters assign fields directly and never touch the
 * translation. No persistence call is made here, so changes reach the table only when save() from
 * Model is invoked.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;

import java.io.Serializable;
import java.util.Date;

@Table(name = "goconsole_news")
public class New extends Model implements Serializable {

	private static final long serialVersionUID = -8939378226603364308L;
	@Column(name = "id_goconsole")
	private Long idGoconsole;
	@Column(name = "title")
	private String title;
	@Column(name = "body")
	private String body;
	@Column(name = "image")
	private String image;
	@Column(name = "image_pub")
	private String image_pub;
	@Column(name = "updated")
	private Date updated;
	@Column(name = "link")
	private String link;
	@Column(name = "translation")
	private String translation;

	/**
	 * Prefers the translated body. An empty string from the lookup means there is no translation,
	 * and the raw body column is returned.
	 */
	public String getBody() {
		String translatedBody = ConsoleUtils.getTranslation(this.translation, "body");
		return !translatedBody.equals("") ? translatedBody : body;
	}

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public String getImage() {
		return image;
	}

	public String getImage_pub() {
		return image_pub;
	}

	public String getLink() {
		return link;
	}

	/**
	 * Same fallback as getBody, keyed on "title".
	 */
	public String getTitle() {
		String translatedTitle = ConsoleUtils.getTranslation(this.translation, "title");
		return !translatedTitle.equals("") ? translatedTitle : title;
	}

	public String getTranslation() {
		return translation;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImage_pub(String image_pub) {
		this.image_pub = image_pub;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	/**
	 * Lists the raw title, body, both image fields and the link. The update date and the
	 * translation payload are left out.
	 */
	@Override
	public String toString() {
		String resume = "";
		resume += "NEW : " + this.title + " -- ";
		resume += this.body + " -- ";
		resume += this.image + " -- ";
		resume += this.image_pub + " -- ";
		resume += this.link;
		return resume;
	}

}
