package goo.console.services.libs;

public class SettingsReader{
	
	public SettingsReader(){}
	
	public String getFacebookBanner(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA23", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getFacebookInterstitial(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA22", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getAdmobBanner(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA17", doUpdate).getValue());

		
		return processedValue;
		
		
	}
		
	
	
	public String getAdmobInterstitial(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA20", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getAdmobNative(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA18", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getAdmobRewarded(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA19", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getStartappId(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA21", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	
	public String getUnityApp(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decryptSecondary(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA24", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	 

}
