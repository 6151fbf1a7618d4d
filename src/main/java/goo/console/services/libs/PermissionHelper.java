package goo.console.services.libs;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.go.console.R;

import goo.sweet.alert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    public static void request(Activity context) {
        List<String> not_granted_permissions = new ArrayList<>();
        List<String> permissions = getManifestPermissions(context);
        int manifest_permission_size = permissions.size();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                not_granted_permissions.add(permission);
            }
        }

        if (!not_granted_permissions.isEmpty()) {
            String[] permissions_to_request = not_granted_permissions.toArray(new String[not_granted_permissions.size()]);
            ActivityCompat.requestPermissions(context, permissions_to_request, 5412);
        } else {
            int[] all_granted = new int[manifest_permission_size];
            Arrays.fill(all_granted, PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onResult(context, 5412, permissions.toArray(new String[permissions.size()]), all_granted);
            }
        }
    }

    private static List<String> getManifestPermissions(Activity context) {

        List<String> result = new ArrayList<>();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    result.add(p);
                }
            }
        } catch(Exception e) {
            GooConsoleBase.getInstance().logException(e, false);
        }
        return result;
    }

    public static void onResult(final Activity context, int requestCode, String[] permissions, int[] grantResults) {
        boolean anyRefused = false;
        // Remember granted permissions; note whether any other than SYSTEM_ALERT_WINDOW was refused
        if (requestCode == 5412) {
            for (int i = permissions.length - 1; i >= 0; --i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    GooConsoleBase.getInstance().getGrantedPermissions().add(permissions[i]);
                } else {
                    if (!permissions[i].equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                        anyRefused = true;
                    }
                }
            }
        }

        // Ask the user again when a permission was refused
        if(anyRefused && GooConsoleBase.getInstance().isEnabled("716")){
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText(ConsoleUtils.getStringRes(context, R.string.com_goconsole_we_need_permission_title));
            sweetAlertDialog.setContentText(ConsoleUtils.getStringRes(context, R.string.com_goconsole_we_need_permission_message));
            sweetAlertDialog.setConfirmText(ConsoleUtils.getStringRes(context, R.string.com_goconsole_alert_no_internet_try_again));
            sweetAlertDialog.setCancelText(ConsoleUtils.getStringRes(context, R.string.com_goconsole_dialog_cancel));

            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    request(context);
                }
            });

            sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            });

            sweetAlertDialog.show();
        }
    }
}
