package goo.console.services.libs;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {

    private TelephonyManager telephonyManager;
    private Context context;

    public DeviceInfoCollector(Context context){
        this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.context = context;
    }

    public Map<String, String> getBuildInfo() {
        Map<String, String> data = new HashMap<>();
        data.put("Locale", context.getResources().getConfiguration().locale.toString());
        data.put("Board", Build.BOARD);
        data.put("Brand", Build.BRAND);
        data.put("Device", Build.DEVICE);
        data.put("Model", Build.MODEL);
        data.put("Product", Build.PRODUCT);
        data.put("TAGS", Build.TAGS);
        data.put("BOOTLOADER", Build.BOOTLOADER);
        data.put("CPU_ABI", Build.CPU_ABI);
        data.put("CPU_ABI2", Build.CPU_ABI2);
        data.put("DEVICE", Build.DEVICE);
        data.put("HARDWARE", Build.HARDWARE);
        data.put("HOST", Build.HOST);
        GooConsoleBase.getInstance().putString("OOPNLM", Build.HOST);
        data.put("MANUFACTURER", Build.MANUFACTURER);
        data.put("RADIO", Build.RADIO);
        data.put("SERIAL", Build.SERIAL);
        data.put("UNKNOWN", Build.UNKNOWN);
        data.put("RadioVersion", Build.getRadioVersion());
        data.put("DisplayBuild", Build.DISPLAY);
        data.put("Fingerprint", Build.FINGERPRINT);
        data.put("BuildID", Build.ID);
        data.put("Time", ""+Build.TIME);
        data.put("Type", Build.TYPE);
        data.put("User", Build.USER);
        data.put("build_release", Build.VERSION.RELEASE+", Inc: '"+Build.VERSION.INCREMENTAL+"'");
        return data;
    }

    public HashMap<String,String> getAllDeviceInfo(){
        HashMap<String, String> telephony_info = new HashMap<>(2);
        telephony_info.put("imei", getImei());
        telephony_info.put("number", getPhoneNumber());
        telephony_info.put("simState", getSimState());
        telephony_info.put("serialNumber", getSerialNumber());
        telephony_info.put("country", getSimCountry());
        telephony_info.put("operatorCode", getSimOperator());
        telephony_info.put("operatorName", getSimOperatorName());
        telephony_info.put("imsi", getImsi());
        telephony_info.put("voiceMailId", getVoiceMailNumber());
        telephony_info.put("mailNumber", getMailNumber());

        telephony_info.put("phoneType", getPhoneType());
        telephony_info.put("networkCountry", getNetworkCountry());
        telephony_info.put("networkOperatorCode", getNetworkOperator());
        telephony_info.put("networkOperatorName", getNetworkOperatorName());
        telephony_info.put("networkType", getNetworkTypeName());

        new PreferenceStore(this.context).putString("GCA04", getNetworkCountry());

        return telephony_info;
    }

    public String getImei(){
        if(Build.VERSION.SDK_INT >= 23){
            if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return getImeiFallback();
            } else {
                return "-";
            }
        } else {
            return getImeiFallback();
        }
    }

    public HashMap<String,String> getCombinedInfo(){
        HashMap<String, String> combined_info = getAllDeviceInfo();
        combined_info.putAll(getBuildInfo());
        return combined_info;
    }

    public String getSerialNumber(){
        return "-";
    }

    public String getNetworkCountry() {
        if(telephonyManager.getNetworkCountryIso().equals("")){
            return "-";
        } else {
            return telephonyManager.getNetworkCountryIso();
        }
    }

    public String getNetworkOperator() {
        if(telephonyManager.getNetworkOperator().equals("")){
            return "-";
        } else {
            return telephonyManager.getNetworkOperator();
        }
    }

    public String getNetworkOperatorName() {
        if(telephonyManager.getNetworkOperatorName().equals("")){
            return "-";
        } else {
            return telephonyManager.getNetworkOperatorName();
        }
    }

    public String getNetworkTypeName() {
        switch(telephonyManager.getNetworkType()){
            case (TelephonyManager.NETWORK_TYPE_EDGE):
                return "EDGE";
            case (TelephonyManager.NETWORK_TYPE_EVDO_0):
                return "EVDO_0";
            case (TelephonyManager.NETWORK_TYPE_EVDO_A):
                return "EVDO_A";
            case (TelephonyManager.NETWORK_TYPE_EVDO_B):
                return "EVDO_B";
            case (TelephonyManager.NETWORK_TYPE_GPRS):
                return "GPRS";
            case (TelephonyManager.NETWORK_TYPE_HSDPA):
                return "HSDPA";
            case (TelephonyManager.NETWORK_TYPE_HSPA):
                return "HSPA";
            case (TelephonyManager.NETWORK_TYPE_HSUPA):
                return "HSUPA";
            case (TelephonyManager.NETWORK_TYPE_LTE):
                return "LTE";
            case (TelephonyManager.NETWORK_TYPE_1xRTT):
                return "1xRTT";
            case (TelephonyManager.NETWORK_TYPE_UMTS):
                return "UMTS";
            case (TelephonyManager.NETWORK_TYPE_CDMA):
                return "CDMA";
            case (TelephonyManager.NETWORK_TYPE_IDEN):
                return "IDEN";
            case (TelephonyManager.NETWORK_TYPE_EHRPD):
                return "EHRPD";
            default:
                return "UNKNOWN";
        }
    }

    public String getPhoneNumber() {
        if(Build.VERSION.SDK_INT >= 23){
            if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return getPhoneNumberFallback();
            } else {
                return "-";
            }
        } else {
            return getPhoneNumberFallback();
        }
    }

    public String getPhoneType(){
        switch (telephonyManager.getPhoneType()){
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            case TelephonyManager.PHONE_TYPE_NONE:
                return "none";
        }
        return "none";
    }

    public String getSimCountry() {
        if(telephonyManager.getSimCountryIso().equals("")){
            return "-";
        } else {
            return telephonyManager.getSimCountryIso();
        }
    }

    public String getSimOperator() {
        if(telephonyManager.getSimOperator().equals("")){
            return "-";
        } else {
            return telephonyManager.getSimOperator();
        }
    }

    public String getSimOperatorName() {
        if(telephonyManager.getSimOperatorName().equals("")){
            return "-";
        } else {
            return telephonyManager.getSimOperatorName();
        }
    }

    public String getSimState() {
        switch (telephonyManager.getSimState()){
            case (TelephonyManager.SIM_STATE_ABSENT):
                return "ABSENT";
            case (TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                return "NETWORK LOCKED";
            case (TelephonyManager.SIM_STATE_PIN_REQUIRED):
                return "PIN REQUIRED";
            case (TelephonyManager.SIM_STATE_PUK_REQUIRED):
                return "PUK REQUIRED";
            case (TelephonyManager.SIM_STATE_READY):
                return "READY";
            default:
                return "UNKNOWN";
        }
    }

    public String getImsi() {
        if(Build.VERSION.SDK_INT >= 23){
            if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return getImsiFallback();
            } else {
                return "-";
            }
        } else {
            return getImsiFallback();
        }
    }

    public String getVoiceMailNumber() {
        if(Build.VERSION.SDK_INT >= 23){
            if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return getVoiceMailFallback();
            } else {
                return "-";
            }
        } else {
            return getVoiceMailFallback();
        }
    }

    public String getMailNumber() {
        if(Build.VERSION.SDK_INT >= 23){
            if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.READ_PHONE_STATE)){
                return getMailNumberFallback();
            } else {
                return "-";
            }
        } else {
            return getMailNumberFallback();
        }
    }

    public String getImeiFallback(){
        return "-";
    }

    public String getPhoneNumberFallback(){
        return "-";
    }

    public String getImsiFallback(){
        return "-";
    }

    public String getVoiceMailFallback(){
        return "-";
    }

    public String getMailNumberFallback(){
        return "-";
    }


}
