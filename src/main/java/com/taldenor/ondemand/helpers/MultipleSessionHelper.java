/*
 * Shows a security alert that cannot be cancelled and sends the user either to logout through
 * LogoutHelper or to LoginActivity. When the logged user has an activation code, it is passed
 * along to LoginActivity. A single AlertDialog field is kept across calls, so the logout and
 * no-logout variants replace each other on the same holder.
 */
package com.taldenor.ondemand.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserSession;

public class MultipleSessionHelper {

  /**
   * The dialog belongs to the activity passed when it was built, and showLoginDialog reuses it
   * even when it is later called with another activity.
   */
  private AlertDialog multipleAccountsLoginDialog;

  public void showLoginDialog(Activity activity) {
    // The dialog is built once and reused. showLoginDialog keeps whatever dialog already exists,
    // while disableOptionOfLogoutInDialog always replaces it with the version without logout.
    if (multipleAccountsLoginDialog == null) {
      multipleAccountsLoginDialog =
          new AlertDialog.Builder(activity)
              .setCancelable(false)
              .setTitle(R.string.security_alert_title_dialog)
              .setMessage(R.string.security_alert_message_dialog)
              .setPositiveButton(
                  R.string.security_alert_accept_option,
                  (dialog, which) -> {
                    dialog.dismiss();
                    LogoutHelper.performLogout(
                        activity, UserSession.getUserInstance().getLoggedUser());
                  })
              .setNegativeButton(
                  R.string.security_alert_reactivate_option,
                  (dialog, which) -> {
                    dialog.dismiss();
                    performReactiveAccountClick(activity);
                  })
              .create();
    }
    // This guard stops repeated calls from calling show on a dialog that is already visible.
    if (!multipleAccountsLoginDialog.isShowing()) {
      multipleAccountsLoginDialog.show();
    }
  }

  private void performReactiveAccountClick(Activity activity) {
    UserModel loggedUser = UserSession.getUserInstance().getLoggedUser();
    Intent intent = new Intent(activity, LoginActivity.class);
    // TextUtils.isEmpty treats null and "" alike, so a user with either value gets the plain login
    // screen without extras.
    if (TextUtils.isEmpty(loggedUser.getActivationCode())) {
      // Redirect to login
      activity.startActivity(intent);
    } else {
      // Redirect to login with activation data
      Bundle bundle = new Bundle();
      // The receiving activity must read these extras with exactly these string keys, together
      // with the activation code and the cluster URL.
      bundle.putBoolean("validate_session_dialog", true);
      bundle.putString(
          "ACTIVATION_CODE_KEY", loggedUser.getActivationCode());
      bundle.putString(
          "ACTIVATION_CODE_CLUSTER_URL_KEY",
          loggedUser.getActivationCodeClusterURL());
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
  }

  /**
   * This builds the no-logout version of the dialog and only shows it again if the previous
   * dialog was on screen. Otherwise a later showLoginDialog call displays it.
   */
  public void disableOptionOfLogoutInDialog(Activity activity) {
    // This is captured before the field is reassigned, because after that the old dialog can no
    // longer be checked.
    boolean wasShowing =
        multipleAccountsLoginDialog != null && multipleAccountsLoginDialog.isShowing();
    if (wasShowing) {
      multipleAccountsLoginDialog.dismiss();
    }
    {
      // This variant has a single reactivate button, and setCancelable(false) blocks back-press
      // and outside taps, so choosing reactivate is the only way to close it.
      multipleAccountsLoginDialog =
          new AlertDialog.Builder(activity)
              .setCancelable(false)
              .setTitle(R.string.security_alert_title_dialog)
              .setMessage(R.string.security_alert_message_dialog_in_route)
              .setPositiveButton(
                  R.string.security_alert_reactivate_option,
                  (dialog, which) -> {
                    dialog.dismiss();
                    performReactiveAccountClick(activity);
                  })
              .create();
    }
    if (wasShowing) {
      // The new dialog is shown only when it replaces one that was visible.
      multipleAccountsLoginDialog.show();
    }
  }
}
