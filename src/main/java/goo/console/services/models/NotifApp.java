package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;

import java.util.Date;

@Table(name = "goconsole_notifications")
public class NotifApp extends Model {

	@Column(name = "id_goconsole")
	private Long idGoconsole;
	@Column(name = "title")
	private String title;
	@Column(name = "body")
	private String body;
	@Column(name = "type")
	private String type;
	@Column(name = "image")
	private String image;
	@Column(name = "link")
	private String link;
	@Column(name = "updated")
	private Date updated;
	@Column(name = "translation")
	private String translation;
	@Column(name = "clicked")
	private boolean clicked = false;

	public String getBody() {
		String translatedBody = ConsoleUtils.getTranslation(this.translation, "body");
		return !translatedBody.equals("") ? translatedBody : body;
	}

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		String translatedTitle = ConsoleUtils.getTranslation(this.translation, "title");
		return !translatedTitle.equals("") ? translatedTitle : title;
	}

	public String getType() {
		return type;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public void setImage(String image) {
		this.image = image;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
}
