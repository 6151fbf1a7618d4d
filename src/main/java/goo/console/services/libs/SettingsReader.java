package goo.console.services.libs;

public class SettingsReader{
	
	public SettingsReader(){}
	
	public String getSetting23(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA23", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getSetting22(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA22", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getSetting17(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA17", doUpdate).getValue());

		
		return processedValue;
		
		
	}
		
	
	
	public String getSetting20(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA20", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getSetting18(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA18", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getSetting19(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA19", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	public String getSetting21(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA21", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	
	
	public String getSetting24(boolean doUpdate){

		
		String processedValue =GooConsoleBase.getInstance().decodeSetting(GooConsoleBase.getInstance().getApplicationData().findSetting("GCA24", doUpdate).getValue());

		
		return processedValue;
		
		
	}
	 

}
