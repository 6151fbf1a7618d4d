package goo.console.services.libs;

import android.content.Context;

import goo.console.services.models.GoconsoleSetting;

public class AdSettingsSaver {

    public AdSettingsSaver(Context context){
        AdUnitIdProvider adIdProvider = new AdUnitIdProvider(context);
        saveAdmobSettings(adIdProvider);
        saveFacebookSettings(adIdProvider);
        saveStartappSettings(adIdProvider);
        saveUnitySettings(adIdProvider);
    }

    private void saveFacebookSettings(AdUnitIdProvider adIdProvider){
        GoconsoleSetting fbInPlacement = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA22");
        if(fbInPlacement == null)
            fbInPlacement = new GoconsoleSetting();
        fbInPlacement.setKey("GCA22");
        if(!adIdProvider.getFacebookPlacements().get("GCA22").isEmpty())
            fbInPlacement.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getFacebookPlacements().get("GCA22")));
        else
            fbInPlacement.setValue("");
        fbInPlacement.setRemote(false);
        fbInPlacement.save();

        GoconsoleSetting fbBnPlacement = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA23");
        if(fbBnPlacement == null)
            fbBnPlacement = new GoconsoleSetting();
        fbBnPlacement.setKey("GCA23");
        if(!adIdProvider.getFacebookPlacements().get("GCA23").isEmpty())
            fbBnPlacement.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getFacebookPlacements().get("GCA23")));
        else
            fbBnPlacement.setValue("");
        fbBnPlacement.setRemote(false);
        fbBnPlacement.save();
    }

    private void saveAdmobSettings(AdUnitIdProvider adIdProvider){
        GoconsoleSetting admobIn = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA20");
        if(admobIn == null)
            admobIn = new GoconsoleSetting();
        admobIn.setKey("GCA20");
        if(!adIdProvider.getAdmobIds().get("GCA20").isEmpty())
            admobIn.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getAdmobIds().get("GCA20")));
        else
            admobIn.setValue("");
        admobIn.setRemote(false);
        admobIn.save();

        GoconsoleSetting admobBn = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA17");
        if(admobBn == null)
            admobBn = new GoconsoleSetting();
        admobBn.setKey("GCA17");
        if(!adIdProvider.getAdmobIds().get("GCA17").isEmpty())
            admobBn.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getAdmobIds().get("GCA17")));
        else
            admobBn.setValue("");
        admobBn.setRemote(false);
        admobBn.save();

        GoconsoleSetting admobNative = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA18");
        if(admobNative == null)
            admobNative = new GoconsoleSetting();
        admobNative.setKey("GCA18");
        if(!adIdProvider.getAdmobIds().get("GCA18").isEmpty())
            admobNative.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getAdmobIds().get("GCA18")));
        else
            admobNative.setValue("");
        admobNative.setRemote(false);
        admobNative.save();

        GoconsoleSetting admobVideo = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA19");
        if(admobVideo == null)
            admobVideo = new GoconsoleSetting();
        admobVideo.setKey("GCA19");
        if(!adIdProvider.getAdmobIds().get("GCA19").isEmpty())
            admobVideo.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getAdmobIds().get("GCA19")));
        else
            admobVideo.setValue("");
        admobVideo.setRemote(false);
        admobVideo.save();

    }

    private void saveStartappSettings(AdUnitIdProvider adIdProvider){
        GoconsoleSetting startappAdSetting = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA21");
        if(startappAdSetting == null)
            startappAdSetting = new GoconsoleSetting();
        startappAdSetting.setKey("GCA21");
        if(!adIdProvider.getStartappIds().get("GCA21").isEmpty())
            startappAdSetting.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getStartappIds().get("GCA21")));
        else
            startappAdSetting.setValue("");
        startappAdSetting.setRemote(false);
        startappAdSetting.save();
    }

    private void saveUnitySettings(AdUnitIdProvider adIdProvider){
        GoconsoleSetting unityGame = GooConsoleBase.getInstance().getApplicationData().findSettingByName("GCA24");
        if(unityGame == null)
            unityGame = new GoconsoleSetting();
        unityGame.setKey("GCA24");
        if(!adIdProvider.getUnityIds().get("GCA24").isEmpty())
            unityGame.setValue(GooConsoleBase.getInstance().encryptSecondary(adIdProvider.getUnityIds().get("GCA24")));
        else
            unityGame.setValue("");
        unityGame.setRemote(false);
        unityGame.save();
    }

}
