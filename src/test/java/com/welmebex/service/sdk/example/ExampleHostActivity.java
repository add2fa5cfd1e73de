package com.welmebex.service.sdk.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenretix.sdk.wepay.interfaces.AuthType;
import com.fenretix.sdk.wepay.kernel.installer.WbxContext;
import com.welmebex.service.sdk.instance.ValueAddedServices;
import com.welmebex.service.sdk.interfaces.ValueAddServiceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The value-added services SDK's example host: installs the wallet SDK, sets the services
 * callback and evokes the value-added page for the merchant, wallet, token and auth type its
 * intent names; prints each callback and keeps it.
 */
public class ExampleHostActivity extends AppCompatActivity implements ValueAddServiceCallBack {

    public static final String MERCHANT_ID = "merchantId";
    public static final String WALLET_ID = "walletId";
    public static final String TOKEN = "token";
    public static final String AUTH_TYPE = "authType";

    /** The callbacks received, "authType status orderInfo". */
    public final List<String> callbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WbxContext.getInstance().install(this);
        ValueAddedServices.setServicePayCallback(this);
        ValueAddedServices.evoke(getIntent().getStringExtra(MERCHANT_ID), getIntent().getStringExtra(WALLET_ID),
                getIntent().getStringExtra(TOKEN), getIntent().getStringExtra(AUTH_TYPE), this);
    }

    @Override
    public void callback(AuthType authType, String status, String orderInfo) {
        String line = authType + " " + status + " " + orderInfo;
        System.out.println("callback: " + line);
        callbacks.add(line);
    }
}
