package goo.console.services.libs;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import goo.console.services.models.Application;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ConsentManager {

    private ConsentForm consentForm;

    public ConsentManager(final Activity mContext){
        this(mContext, true);
    }

    /** askAgain false: a consent that the user already gave or refused is kept, and the form is not shown */
    public ConsentManager(final Activity mContext, final boolean askAgain){

        if(GooConsoleBase.getInstance().isAdsAllowed() && GooConsoleBase.getInstance().isAdsActive()){

            List<?> ads = GooConsoleBase.getInstance().getApplication().getActivatedAdsList();
            if(ads != null && ads.size() > 0)
            {
                if(GooConsoleBase.getInstance().getLong("GDPR_CHECK_REQUEST_LOCATION", 0L) > 0L){
                    ConsentInformation.getInstance(mContext).addTestDevice(ConsoleUtils.getAndroidIdHash(mContext));
                    ConsentInformation.getInstance(mContext).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
                }

                consentForm = buildConsentForm(mContext);
                String publisherId = getAdPublisherId();
                if(publisherId != null){
                    ConsentInformation consentInformation = ConsentInformation.getInstance(mContext);
                    String[] publisherIds = {publisherId};
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            ConsoleUtils.logCacheEvent("User's consent status successfully updated");
                            if(askAgain || consentStatus == ConsentStatus.UNKNOWN){
                                loadConsentForm();
                            } else {
                                saveConsentStatus(consentStatus);
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            ConsoleUtils.logCacheEvent("User's consent status failed to update");
                            loadConsentForm();
                        }
                    });
                } else {
                    loadConsentForm();
                }
            }
        }
    }

    private void loadConsentForm(){
        if(consentForm != null){
            consentForm.load();
        }
    }

    private String getAdPublisherId(){
        String unitKey = GooConsoleBase.getInstance().getApplication().getAdmobInterstitial();

        if(unitKey == null || unitKey.isEmpty()){
            return null;
        }

        return unitKey.split("/")[0].replaceAll("ca-app-", "");
    }

    private void saveConsentStatus(ConsentStatus consentStatus){
        if(consentStatus != ConsentStatus.PERSONALIZED){
            GooConsoleBase.getInstance().putBoolean("GCD17ADS", false);
        } else {
            GooConsoleBase.getInstance().putBoolean("GCD17ADS", true);
        }
    }

    private ConsentForm buildConsentForm(final Activity mContext){

        URL privacyUrl = null;
        try {
            Application application =  GooConsoleBase.getInstance().getApplication();

            if(application != null && application.getPolicyLink() != null && !application.getPolicyLink().equals("")) {
                privacyUrl = new URL(application.getPolicyLink());
            }
        } catch (MalformedURLException e) {
            GooConsoleBase.getInstance().logException(e);
        }
        if(privacyUrl == null){
            // the form cannot be built without the app's privacy policy
            return null;
        }

        ConsentFormListener consentFormListener = new ConsentFormListener() {
            @Override
            public void onConsentFormOpened() {
                // Consent form was displayed.
                ConsoleUtils.logCacheEvent("onConsentFormOpened");
            }

            @Override
            public void onConsentFormClosed(
                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
                ConsoleUtils.logCacheEvent("onConsentFormClosed");
                saveConsentStatus(consentStatus);
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Consent form error.
                ConsoleUtils.logCacheEvent("onConsentFormError");
            }

            @Override
            public void onConsentFormLoaded() {
                // Consent form loaded successfully.
                ConsoleUtils.logCacheEvent("onConsentFormLoaded");
                try {
                    consentForm.show();
                } catch (Exception e) {
                    GooConsoleBase.getInstance().logException(e, true);
                }
            }
        };
        return new ConsentForm.Builder(mContext, privacyUrl)
                .withListener(consentFormListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
    }
}
