/*
 * Maps one row of the goconsole_actions table through ActiveAndroid, holding the id_goconsole and
 * notification_id columns as Long values read and written through plain accessors.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "goconsole_actions")
public class ActionApp extends Model
{
	/**
	 * Both fields start at 0L, so a new record returns 0 until a setter runs.
	 */
	@Column(name = "id_goconsole")
	private Long idGoconsole = 0L; 
	
	@Column(name = "notification_id")
	private Long notificationId = 0L;
	
	
	/**
	 * id Goconsole
	 * @return idGoconsole
	 */
	public Long getIdGoconsole()
	{
		return idGoconsole;
	}
	
	
	
	/**
	 * notification ID
	 * @return notificationId
	 */
	public Long getNotificationId()
	{
		return notificationId;
	}
	
	/**
	 * id goconsole
	 * @param idGoconsole
	 */
	public void setIdGoconsole(Long idGoconsole)
	{
		this.idGoconsole = idGoconsole;
	}
	
	
	/**
	 * notification ID
	 * @param notification_id
	 */
	public void setNotificationId(Long notification_id)
	{
		// No null check: null replaces the 0L default here.
		this.notificationId = notification_id;
	}
}
