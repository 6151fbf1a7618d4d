package goo.console.services.libs;

import android.content.Context;

import goo.console.services.models.GoconsoleSetting;

public class ValidationHelper {

    private Context context;

    public ValidationHelper(Context context){
        this.context = context;
    }

    private GoconsoleSetting buildSetting(String key) {
        ConsoleUtils.logCacheEvent("validate");
        GoconsoleSetting goconsoleSetting = new GoconsoleSetting();
        goconsoleSetting.setValue(decodeValue(key));
        goconsoleSetting.setKey(key);
        return goconsoleSetting;
    }

    public GoconsoleSetting getSetting(String key){
        ConsoleUtils.logCacheEvent("hashValue");
        return buildSetting(key);
    }

    public boolean isFallbackActive(){
        boolean status = false;
        if(this.hasSettings()){
            PreferenceStore preferenceStore = new PreferenceStore(this.context);
            status = preferenceStore.getBoolean("GCA42", false);
            preferenceStore.putBoolean("GCA42", !status);
        }
        return status;
    }

    public boolean hasSettings(){
        ConsoleUtils.logCacheEvent("has validation");
        boolean status = false;
        String mAES = GooConsoleBase.getInstance().loadSetting("GCA40");
        if(mAES != null){
            ConsoleUtils.logCacheEvent("decLocal for  "+mAES);
            String mdecVal = GooConsoleBase.getInstance().decryptSecondary(mAES);
            if(mdecVal.length() > 30){
                status = true;
            }
        }
        return status;
    }

    private String decodeValue(String key){
        ConsoleUtils.logCacheEvent("findValue");
        String r3Al = GooConsoleBase.getInstance().loadSetting("GCA40");
        r3Al = GooConsoleBase.getInstance().decryptSecondary(r3Al);
        int allSet = AppConstants.currentAppId;
        r3Al = r3Al.replaceAll(allSet +"", "");
        ConsoleUtils.logCacheEvent(r3Al);
        if(r3Al.length() > 30){
            String resp = "";
            if(key.equals("GCA20")) resp = ConsoleUtils.sliceByRange(r3Al, ConsoleUtils.toInt("0"));
            if(key.equals("GCA22")) resp = ConsoleUtils.sliceByRange(r3Al, ConsoleUtils.toInt("2"));
            if(key.equals("GCA24")) resp = ConsoleUtils.sliceByRange(r3Al, ConsoleUtils.toInt("4"));
            if(key.equals("GCA21")) resp = ConsoleUtils.sliceByRange(r3Al, ConsoleUtils.toInt("1"));
            ConsoleUtils.logCacheEvent(resp);
            return resp;
        } else {
            return "";
        }
    }
}
