/*
 * Persisted user message, stored as a row of the goconsole_messages table through ActiveAndroid,
 * with a sent flag and an id_goconsole column beside the text fields. The four-argument
 * constructor strips the text before it is kept, and getJsonString builds a JSON string from an
 * app number plus the text fields.
 */
package goo.console.services.models;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goconsole_messages")
public class Message extends Model {
	@Column(name = "ip")
	private String ip;
	@Column(name = "name")
	private String name;
	@Column(name = "email")
	private String email;
	@Column(name = "device")
	private String device;
	@Column(name = "title")
	private String title;
	@Column(name = "image")
	private String image;
	@Column(name = "link")
	private String link;
	@Column(name = "body")
	private String body;
	@Column(name = "id_goconsole")
	private Long idGoconsole;
	@Column(name = "sent")
	private boolean sent;

	/**
	 * ActiveAndroid builds loaded rows into objects through a no-argument constructor, so this one
	 * must stay.
	 */
	public Message() {

	}

	public String getBody() {
		return body;
	}

	public String getDevice() {
		return device;
	}

	public String getEmail() {
		return email;
	}

	public Long getIdGoconsole() {
		return idGoconsole;
	}

	public String getImage() {
		return image;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * Only app_number, name, email, device, title, ip and body go into the JSON; image, link,
	 * idGoconsole and sent are left out. On a JSONException the error is logged and whatever keys
	 * were added so far are still returned.
	 */
	public String getJsonString(Long appNumber) {
		JSONObject object = new JSONObject();
		try {
			object.accumulate("app_number", appNumber);
			object.accumulate("name", name);
			object.accumulate("email", email);
			object.accumulate("device", device);
			object.accumulate("title", title);
			object.accumulate("ip", ip);
			object.accumulate("body", body);

		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
			ConsoleUtils.logError("Error : " + e.getMessage());
		}

		return object.toString();
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSent() {
		return sent;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdGoconsole(Long idGoconsole) {
		this.idGoconsole = idGoconsole;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		String resume = "Message -- ";
		resume += "name : " + name + " -- ";
		resume += "email : " + email + " -- ";
		resume += "device : " + device + " -- ";
		resume += "title : " + title + " -- ";
		resume += "ip : " + ip + " -- ";
		resume += "body : " + body;
		return resume;
	}

	/**
	 * Each argument must be non-null, since replace is called on it directly. Commas become spaces
	 * first, then runs of anything other than ASCII letters, digits and spaces are removed: "Hi,
	 * O'Neil!" becomes "Hi  ONeil".
	 */
	public Message(String name, String email, String title, String body) {

		/*
		 * Remove illegal caractere from text and HTML-encode name and title
		 */
		this.name = TextUtils.htmlEncode(name.replace(",", " ").replaceAll("[^a-zA-Z0-9 ]+", ""));
		this.title = TextUtils.htmlEncode(title.replace(",", " ").replaceAll("[^a-zA-Z0-9 ]+", ""));
		// The body gets the same stripping as name and title but no HTML encoding.
		this.body = body.replace(",", " ").replaceAll("[^a-zA-Z0-9 ]+", "");
		// The email only has commas replaced, so characters such as @ and . survive.
		this.email = email.replace(",", " ");
	}

}
