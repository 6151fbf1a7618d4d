package goo.console.services.libs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdUnitIdProvider {

    private Context context;

    public AdUnitIdProvider(Context context){
        this.context = context;
    }

    public Map<String, String> getFacebookPlacements(){
        Map<String, String> settingKeys = new HashMap<String, String>();
        settingKeys.put("GCA22", ConsoleUtils.readMetaDataValue(this.context, "facebook_interstitial_placement"));
        settingKeys.put("GCA23", ConsoleUtils.readMetaDataValue(this.context, "facebook_banner_placement"));
        return settingKeys;
    }

    public Map<String, String> getAdmobIds(){
        Map<String, String> settingKeys = new HashMap<String, String>();
        settingKeys.put("GCA17", ConsoleUtils.readMetaDataValue(this.context, "admob_banner_id"));
        settingKeys.put("GCA20", ConsoleUtils.readMetaDataValue(this.context, "admob_interstitial_id"));
        settingKeys.put("GCA18", ConsoleUtils.readMetaDataValue(this.context, "admob_native_id"));
        settingKeys.put("GCA19", ConsoleUtils.readMetaDataValue(this.context, "admob_reword_video_id"));
        return settingKeys;
    }

    public Map<String, String> getStartappIds(){
        Map<String, String> settingKeys = new HashMap<String, String>();
        settingKeys.put("GCA21", ConsoleUtils.readMetaData(this.context, "startapp_ads_id"));
        return settingKeys;
    }

    public Map<String, String> getUnityIds(){
        Map<String, String> settingKeys = new HashMap<String, String>();
        settingKeys.put("GCA24", ConsoleUtils.readMetaData(this.context, "unity_app_id"));
        return settingKeys;
    }
}
