/*
 * Registers the sync account's type with Android by binding an authenticator that does no
 * authentication. When the system binds the service, onCreate has already built the single
 * Authenticator, and onBind hands out its binder. GetAccount builds the account value that other
 * code uses for that type. The authenticator answers the credential and feature calls by throwing
 * UnsupportedOperationException, and answers adding or confirming an account by returning null, so
 * it never shows any UI.
 */
package com.taldenor.ondemand.services;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import timber.log.Timber;

/**
 * Bound service behind the app's sync account. The sync framework only runs a sync adapter for an
 * account whose type has an authenticator, so this one exists to own the account type; it keeps no
 * credentials (the backend session lives in the user's unique hash).
 */
public class AccountService extends Service {

    private static final String TAG = "AccountService";
    /**
     * Name and type together identify the account, so changing either one means the existing
     * account no longer matches GetAccount.
     */
    public static final String ACCOUNT_NAME = "TaldenorAccount";
    public static final String ACCOUNT_TYPE = "com.taldenor.ondemand.authenticator";

    /**
     * Built once in onCreate. Every bind returns this same instance's binder.
     */
    private Authenticator mAuthenticator;

    /**
     * The one account the sync adapter runs for, the same name and type as
     * res/xml/authenticator.xml and res/xml/syncadapter.xml declare.
     */
    public static Account GetAccount() {
        // A new object is created on each call, but Account equality compares only name and type,
        // so every result matches the stored account.
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        Timber.tag(TAG).d("Service created");
        // Android calls onCreate before the first onBind, so mAuthenticator is never null when
        // onBind runs.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This binder is the channel AccountManager uses to reach the authenticator methods below.
        return mAuthenticator.getIBinder();
    }

    /**
     * An authenticator with nothing to authenticate: the account is added by SyncUtils with
     * AccountManager.addAccountExplicitly, never through the system's account screens.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns no bundle and never touches AccountManager, so nothing in this method
            // creates an account.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            // Also returns no bundle: there are no credentials to confirm.
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
