/*
 * An ActiveAndroid model persisted in the goconsole_mailform table that holds a mail form's title,
 * body, language, translation payload, update date, a used flag and a reward value kept as text.
 * getTitle and getBody first ask ConsoleUtils.getTranslation for the matching entry inside the
 * translation column, and return the raw stored text only when that lookup yields an empty string.
 * The setters write raw columns only. So once translation holds a non-empty title entry, setTitle
 * no longer changes what getTitle returns until setTranslation replaces that payload.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;

import java.io.Serializable;
import java.util.Date;

@Table(name = "goconsole_mailform")
public class Mailform extends Model implements Serializable {

    private static final long serialVersionUID = -8939378226605664308L;

    /**
     * Static accessor exposing the serialization constant declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    /**
     * Column id_goconsole is kept apart from the row id that ActiveAndroid's Model assigns on
     * save.
     */
    @Column(name = "id_goconsole")
    private Long idGoconsole;
    @Column(name = "title")
    private String title;
    @Column(name = "body")
    private String body;
    @Column(name = "lang")
    private String lang;
    @Column(name = "translation")
    private String translation;
    @Column(name = "updated")
    private Date updated;
    @Column(name = "used")
    private boolean used;
    /**
     * A new instance reads "0" here until setRewardedValue is called, rather than null.
     */
    @Column(name = "rewarded_value")
    private String rewardedValue = "0";

    /**
     * Looks up the "body" key in the translation payload; for example an empty lookup result
     * returns the stored body unchanged.
     */
    public String getBody() {
        String translatedBody = ConsoleUtils.getTranslation(translation, "body");
        return !translatedBody.equals("") ? translatedBody : body;
    }

    public Long getIdGoconsole() {
        return idGoconsole;
    }

    public String getLang() {
        return lang;
    }

    public String getRewardedValue() {
        return rewardedValue;
    }

    public String getTitle() {
        String translatedTitle = ConsoleUtils.getTranslation(translation, "title");
        return !translatedTitle.equals("") ? translatedTitle : title;
    }

    public String getTranslation() {
        return translation;
    }

    public Date getUpdated() {
        return updated;
    }

    public boolean isUsed() {
        return used;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIdGoconsole(Long idGoconsole) {
        this.idGoconsole = idGoconsole;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRewardedValue(String rewardedValue) {
        this.rewardedValue = rewardedValue;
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

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Uses the raw title and body fields rather than the translated getters, joined by " -- ",
     * e.g. "NEW : Hi -- Text -- en -- <Date.toString()> -- false".
     */
    @Override
    public String toString() {
        String resume = "";
        resume += "NEW : " + this.title + " -- ";
        resume += this.body + " -- ";
        resume += this.lang + " -- ";
        resume += this.updated + " -- ";
        resume += this.used + "";
        return resume;
    }
}
