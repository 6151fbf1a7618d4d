package goo.console.services.libs;

import android.Manifest;
import android.app.Activity;
import android.location.Location;

import androidx.ads.identifier.AdvertisingIdClient;
import androidx.ads.identifier.AdvertisingIdInfo;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

public class AdvertisingLocationCollector {

    private Activity activity;
    private FusedLocationProviderClient locationClient;

    public AdvertisingLocationCollector(Activity activity){
        this.activity = activity;
        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        if(GooConsoleBase.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && GooConsoleBase.getInstance().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
            loadLastLocation();
        collectAdvertisingId();
    }

    public void collectAdvertisingId(){
        if(AdvertisingIdClient.isAdvertisingIdProviderAvailable(activity)){
            Futures.addCallback(AdvertisingIdClient.getAdvertisingIdInfo(this.activity),
                    new FutureCallback<AdvertisingIdInfo>() {
                        public void onSuccess(AdvertisingIdInfo adInfo) {
                            adInfo.getProviderPackageName();
                            adInfo.isLimitAdTrackingEnabled();
                            GooConsoleBase.getInstance().putString("GCA66", adInfo.getId());
                            if(ConsoleUtils.isTestMode())
                                ConsoleUtils.logInfo("AID : "+adInfo.getId());
                        }

                        public void onFailure(Throwable t) {
                            ConsoleUtils.logError("Failed to connect to Advertising ID provider.");
                        }
                    },
                    MoreExecutors.directExecutor());
        } else {
            ConsoleUtils.logError("No Advertising Id Provider Available");
        }
    }

    public void loadLastLocation(){
        locationClient.getLastLocation()
                .addOnSuccessListener(this.activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            GooConsoleBase.getInstance().putString("GCA64", ""+location.getLatitude());
                            GooConsoleBase.getInstance().putString("GCA65", ""+location.getLongitude());
                        }
                    }
                });
    }
}
