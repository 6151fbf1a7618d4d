/*
 * Each getter looks up one named setting through GooConsoleBase's application data. It returns
 * that value passed through decryptSecondary. The boolean is only forwarded to findSetting. If
 * findSetting returns null for a missing setting, getValue() throws NullPointerException.
 */
package goo.console.services.libs;

public class SettingsReader{
	
	public SettingsReader(){}
	
	public String getFacebookBanner(boolean doUpdate){

		
		// Getters differ only in the setting code they pass; the result is whatever
		// decryptSecondary yields for the stored value.
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA23", doUpdate).getValue());
	}
	
	public String getFacebookInterstitial(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA22", doUpdate).getValue());
	}
	
	public String getAdmobBanner(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA17", doUpdate).getValue());
	}
		
	
	
	public String getAdmobInterstitial(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA20", doUpdate).getValue());
	}
	
	public String getAdmobNative(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA18", doUpdate).getValue());
	}
	
	public String getAdmobRewarded(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA19", doUpdate).getValue());
	}
	
	public String getStartappId(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA21", doUpdate).getValue());
	}
	
	
	public String getUnityApp(boolean doUpdate){

		
		return GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA24", doUpdate).getValue());
	}
	 

}
